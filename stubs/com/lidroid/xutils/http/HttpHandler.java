// Replacement for xUtils' HttpHandler (the library is not served): returned by HttpUtils.send.
package com.lidroid.xutils.http;

public class HttpHandler<T> {

    // Nothing pauses or cancels a request here.
    public boolean isPaused() {
        return false;
    }

    public boolean isCancelled() {
        return false;
    }
}
