/*
 * Base bean that typed answers such as UserInfoBean extend, so callers check getCode() and read
 * getMsg() the same way for any answer.
 */
package com.veltabex.appscan.model;

import frame.model.BaseBean;

/**
 * The fields every backend answer carries: code (200 = OK), msg and pageCount.
 */
public class ResultBean extends BaseBean {

    private static final long serialVersionUID = 4613206311924617331L;

    public int code;
    private String msg;
    /**
     * HomeExchangePage keeps pull-up enabled while its current page is below this.
     */
    private int pageCount;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
