// Replacement for xUtils' ResponseInfo (the library is not served): the body of an answer plus the bean callers parse from it.
package com.lidroid.xutils.http;

import frame.model.BaseBean;

public class ResponseInfo<T> {
    public T result;
    public BaseBean bean;
}
