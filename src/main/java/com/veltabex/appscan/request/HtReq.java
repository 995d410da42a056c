/*
 * Plain holder that pairs a request URL and parameter map with one of two listener kinds; it
 * performs no request itself.
 */
package com.veltabex.appscan.request;

import com.veltabex.appscan.request.HtPostBodyReq.OnUpdateLiser;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

public class HtReq<T> {
	/**
	 * This default survives only through the constructor that takes no url.
	 */
	private String url = "http://www.baidu.com";
	private Map<String, Object> params;
	private OnUpdateLiser liser;
	private RequestCallBack<T> callBack;

	/**
	 * Each constructor fills exactly one of liser or callBack and leaves the other null, so
	 * readers must check which one is set.
	 */
	public HtReq(String url, Map<String, Object> params, OnUpdateLiser liser) {
		super();
		this.url = url;
		this.params = params;
		this.liser = liser;
	}

	public HtReq(String url, Map<String, Object> params,
	      RequestCallBack<T> callBack) {
		super();
		this.url = url;
		this.params = params;
		this.callBack = callBack;
	}

	public HtReq(Map<String, Object> params, OnUpdateLiser liser) {
		super();
		this.params = params;
		this.liser = liser;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public OnUpdateLiser getLiser() {
		return liser;
	}

	public void setLiser(OnUpdateLiser liser) {
		this.liser = liser;
	}

	public RequestCallBack<T> getCallBack() {
		return callBack;
	}

	public void setCallBack(RequestCallBack<T> callBack) {
		this.callBack = callBack;
	}

}
