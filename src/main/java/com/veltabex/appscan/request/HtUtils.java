/*
 * Builds on HtPostBodyReq by adding a base URL, fastjson parsing into a BaseBean subclass, and
 * toast reporting of errors. reqSync returns an HtResp whose code is 5 when a bean was parsed and
 * 3 otherwise. req wraps an OnReqSuccess through makeReqListener, which reports 200 when parsing
 * succeeds and 400 otherwise. On transport failure it also passes a null ResponseInfo.
 */
package com.veltabex.appscan.request;

import com.alibaba.fastjson.JSON;
import com.veltabex.appscan.config.Config;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;

import frame.model.BaseBean;
import frame.utils.LogU;
import frame.utils.StringUtils;
import frame.utils.UIUtils;

import java.util.Map;

public class HtUtils extends HtPostBodyReq {
	private final static String url = "http://www.store.example//api";

	public static HtResp reqSync(String uri, Map<String, Object> params,
	      Class<? extends BaseBean> clazz) {
		String u = url + uri;
		return reqSync(false, u, params, clazz);
	}

	/**
	 * Takes a complete URL, unlike the uri overload, which prefixes the base.
	 */
	public static HtResp reqSync(boolean nolyWifi, String u,
	      Map<String, Object> params, Class<? extends BaseBean> clazz) {

		HtResp htResp = postBodySyncReq(nolyWifi, u, params);
		LogU.i("HtUtils", "同步返回==" + htResp.getResultString());

		HttpException error = htResp.getError();
		if (error != null) {
			dealErrorMsg(error, "");
			htResp.setCode(3);
		} else {
			htResp.setBean(parseObejct(htResp.getResultString(), clazz));
			// parseObejct swallows parse exceptions and returns null, which also maps to code 3.
			htResp.setCode(htResp.getBean() == null ? 3 : 5);
		}
		return htResp;
	}

	private static BaseBean parseObejct(String resultString,
	      Class<? extends BaseBean> clazz) {
		BaseBean resBean = null;
		try {
			resBean = JSON.parseObject(resultString, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resBean;
	}

	public static HttpHandler<String> req(String uri,
	      Map<String, Object> params, Class<? extends BaseBean> clazz,
	      OnReqSuccess liser) {
		String u = url + uri;
		return req(false, u, params, clazz, liser);
	}

	public static HttpHandler<String> req(boolean nolyWifi, String u,
	      Map<String, Object> params, Class<? extends BaseBean> clazz,
	      OnReqSuccess liser) {

		return postBodyReq(nolyWifi, u, params, makeReqListener(liser, clazz));
	}

	private static OnUpdateLiser makeReqListener(final OnReqSuccess liser,
	      final Class<? extends BaseBean> clazz) {
		return new OnUpdateLiser() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String resp = responseInfo.result;
				LogU.i("HtUtils", "成功结果：" + resp);
				try {
					// The parsed bean is stored on the ResponseInfo itself, so the listener reads
					// it from there. On a parse exception the listener still gets the
					// ResponseInfo, with code 400.
					responseInfo.bean = JSON.parseObject(resp, clazz);
				} catch (Exception e) {
					if (liser != null)
						liser.onReqSuccess(responseInfo, 400);
					return;
				}
				if (liser != null)
					liser.onReqSuccess(responseInfo, 200);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dealErrorMsg(error, msg);
				LogU.e("HtUtils", "错误信息" + msg);
				if (liser != null) {
					// The listener receives null here and must check before touching the
					// ResponseInfo.
					liser.onReqSuccess(null, 400);
				}

			}
		};
	}

	/**
	 * With an empty msg the exception message is trimmed to the text after its last dot, e.g.
	 * "java.net.UnknownHostException" becomes "UnknownHostException". No-network and no-Wi-Fi
	 * toasts appear only once, because the Config flags are set and never cleared here.
	 */
	private static void dealErrorMsg(HttpException error, String msg) {
		if (StringUtils.isEmpty(msg)) {
			msg = error.getMessage();
			if (msg.contains(".")) {
				msg = msg.substring(msg.lastIndexOf(".") + 1, msg.length());
			}
		}
		switch (error.getExceptionCode()) {
		case HtResp.CODE_NO_NETWORK:
			if (!Config.ToastConfig.hasToastNetState) {
				Config.ToastConfig.hasToastNetState = true;
				UIUtils.showToastSafe(msg);
			}
			break;
		case HtResp.CODE_NO_WIFI:
			if (!Config.ToastConfig.hasToastWiFiState) {
				Config.ToastConfig.hasToastWiFiState = true;
				UIUtils.showToastSafe(msg);
			}
			break;
		default:
			UIUtils.showToastSafe(msg);
			break;
		}
	}

	public static interface OnReqSuccess {
		void onReqSuccess(ResponseInfo<String> responseInfo, int code);
	}

}
