/*
 * Carries the outcome of a synchronous request: the body text (or the connectivity message), any
 * HttpException, the parsed bean and a status code that HtUtils.reqSync assigns.
 */
package com.veltabex.appscan.request;

import com.lidroid.xutils.exception.HttpException;

import frame.model.BaseBean;

public class HtResp {
	/**
	 * Used as HttpException exception codes when the connectivity checks fail; dealErrorMsg
	 * switches on them to decide how to toast.
	 */
	public static final int CODE_NO_NETWORK = -1;
	public static final int CODE_NO_WIFI = -2;

	private String resultString;
	private HttpException error;
	private BaseBean bean;
	/**
	 * Stays 0 until set; reqSync stores 3 for error or no bean and 5 for a parsed bean.
	 */
	private int code;

	public HtResp() {
		super();
	}

	public HtResp(String resultString, HttpException error) {
		super();
		this.resultString = resultString;
		this.error = error;
	}

	public BaseBean getBean() {
		return bean;
	}

	public void setBean(BaseBean bean) {
		this.bean = bean;
	}

	public String getResultString() {
		return resultString;
	}

	public void setResultString(String resultString) {
		this.resultString = resultString;
	}

	public HttpException getError() {
		return error;
	}

	public void setError(HttpException error) {
		this.error = error;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

}
