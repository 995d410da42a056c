// Replacement for xUtils' HttpException (the library is not served): a request failure with an HTTP status or caller code.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;

    private int exceptionCode;

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
