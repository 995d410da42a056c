/*
 * Base for request classes: load checks connectivity with checkNetState and, when that allows,
 * hands the parameter map to the subclass's loadData; otherwise it shows a toast and returns null.
 * Subclasses use the static helpers to build a signed POST body from the map, share one cookie
 * store across requests, and turn the JSON reply into a BaseBean.
 */
package com.veltabex.appscan.request.protocols;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.PreferencesCookieStore;

import frame.model.BaseBean;
import frame.utils.LogU;
import frame.utils.StringUtils;
import frame.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * 发送网络请求的基类
 */
public abstract class BaseProtocol {

	public static final String HOST = "http://www.shop.example/shopapi/";

	/**
	 * Defaults to false, so unless a subclass sets it, any available network is enough for load to
	 * proceed.
	 */
	protected boolean needWifi;

	public BaseBean load(Map<String, Object> params) {
		BaseBean bean = null;
		int netState = checkNetState(needWifi);

		// Loads only when some network is found and, if WiFi is required, only when it is WiFi;
		// for example, needWifi true on mobile data gives STATE_GSM, so the toast branch runs and
		// null is returned.
		if (netState > 0 && !(needWifi && netState == STATE_GSM)) {
			bean = loadData(params);
		} else {
			switch (netState) {
			case STATE_GSM:
				UIUtils.showToastSafe("当前为非WiFi网络！");
				break;
			case STATE_NONE:
				UIUtils.showToastSafe("请检查网络");
				break;
			}
		}
		return bean;
	}

	abstract protected BaseBean loadData(Map<String, Object> params);

	protected static final int STATE_NONE = 0;
	protected static final int STATE_WIFI = 1;
	protected static final int STATE_GSM = 2;

	/**
	 * 判断网络状态
	 * 
	 * @param needWifi 是否只允许WiFi
	 * @return 0：无可用网络  1：WiFi已连接  2：有可用网络
	 */
	protected int checkNetState(boolean needWifi) {
		// Without needWifi this never returns STATE_WIFI: any available active network, WiFi
		// included, reports STATE_GSM.
		int state = STATE_NONE;
		// 得到连接管理器对象
		ConnectivityManager connectivityManager = (ConnectivityManager) UIUtils
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		if (needWifi) {
			NetworkInfo networkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			State wifiState = networkInfo.getState();

			if (wifiState == State.CONNECTED){
				state = STATE_WIFI;
			} else if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
				state = STATE_GSM;
			}
		} else {
			if (activeNetworkInfo != null && activeNetworkInfo.isAvailable())  {
				state = STATE_GSM;
			} 
		}
		return state;
	}

	protected static BaseBean parseObejct(String result,
			Class<? extends BaseBean> c) {
		BaseBean bean = null;
		try {
			// Any parse exception is printed and swallowed, so callers must treat null as failure.
			bean = JSON.parseObject(result, c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 给xUtils添加post请求参数
	 * 
	 * @param paramsPairs
	 *            请求参数
	 * @return 附带sign的请求参数
	 */
	protected static RequestParams createRequestParams(
			Map<String, Object> paramsPairs) {
		// A null map yields null rather than an empty body.
		if (paramsPairs != null) {
			RequestParams requestParams = new RequestParams();
			List<String> strParams=new ArrayList<String>();
			// 签名密钥
			String key = "SIGN_KEY_PLACEHOLDER";
			// The key joins the list so it is sorted and hashed with the values, yet it is never
			// sent as a parameter; with an empty map the sign is the MD5 of the key alone.
			strParams.add(key);
			
			//只有String和Integer参数参与签名
			for (Map.Entry<String, Object> entry : paramsPairs.entrySet()) {
				key = entry.getKey();
				Object value = entry.getValue();
				// Only values enter the signature, never keys; Files are sent but not signed, and
				// any other type is logged and left out of both the body and the sign.
				if(value instanceof String||value instanceof Integer){
					requestParams.addBodyParameter(key, value + "");
					LogU.i("HtUtils", "参数key=" + key + " value=" + value);
					strParams.add(value+"");
				}else if(value instanceof File){
					requestParams.addBodyParameter(key, (File)value);
					LogU.i("HtUtils", "参数key=" + key + " value=" + value);
				}else{
					LogU.e("HtUtils", "参数错误!! key=" + key + " value=" + value);
				}
			}
			
			//排序：两个都是不相等的非零数字时按数值，否则按字典序
			Collections.sort(strParams,new Comparator<String>() {
				@Override
				public int compare(String str1, String str2) {
					try {
						float f1=Float.parseFloat(str1);
						float f2=Float.parseFloat(str2);
						// This gives ascending numeric order, so "9" sorts before "10" although
						// "10" is smaller as text; if either string is not a number, is zero, or
						// both are equal, plain string order applies, e.g. "9" before "abc".
						if(f1!=0&&f2!=0&&f1!=f2){
							return f2-f1>0?-1:1;
						}
						return str1.compareTo(str2);
						
					} catch (Exception e) {
						return str1.compareTo(str2);
					}
				}
			});
			//拼接签名串
			String sign="";
			for (String string : strParams) {
				sign+=string;
			}
			// The sorted strings are joined with no separator, so the sign depends on the sorted
			// values and not on map iteration order.
			sign=StringUtils.md5(sign);
			LogU.i("HtUtils", "sign=" + sign); 
			requestParams.addBodyParameter("sign", sign);
			
			return requestParams;
		}
		return null;
	}

	private static PreferencesCookieStore preferencesCookieStore;

	protected static PreferencesCookieStore makeCookieStore() {
		// Created lazily on the first call and reused by every later request; it is seeded once
		// with a fixed cookie scoped to the host's domain and all paths.
		if (preferencesCookieStore == null) {
			preferencesCookieStore = new PreferencesCookieStore(
					UIUtils.getContext());
			BasicClientCookie clientCookie = new BasicClientCookie("gagabuy","123");
			clientCookie.setDomain(".shop.example");
			clientCookie.setPath("/");
			preferencesCookieStore.addCookie(clientCookie);
		}
		return preferencesCookieStore;
	}

}
