/*
 * Sends form-encoded POST requests through xUtils HttpUtils, either blocking and returning an
 * HtResp, or asynchronously through a RequestCallBack, after first checking that a network (and
 * optionally Wi-Fi) is connected. Both paths build their body with createRequestParams, which
 * appends an MD5 "sign" field computed from the sorted parameter values. Both also share one
 * lazily created cookie store kept in a static field. The OnUpdateLiser overloads wrap the
 * listener in a RequestCallBack and delegate to the public async method. Connectivity failures are
 * reported with HtResp's negative codes and nothing is sent.
 */
package com.veltabex.appscan.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.PreferencesCookieStore;

import frame.utils.LogU;
import frame.utils.StringUtils;
import frame.utils.UIUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.http.impl.cookie.BasicClientCookie;

public class HtPostBodyReq {

	/**
	 * Built on the first makeCookieStore call and then handed to every HttpUtils instance, so
	 * cookies persist across all requests from both the sync and async paths.
	 */
	private static PreferencesCookieStore preferencesCookieStore;

	public static interface OnUpdateLiser {
		void onSuccess(ResponseInfo<String> responseInfo);

		void onFailure(HttpException error, String msg);
	}

	/**
	 * Runs the whole request on the calling thread and returns only after the body has been read;
	 * the nolyWifi flag adds a Wi-Fi-only check.
	 */
	public static HtResp postBodySyncReq(boolean nolyWifi, String url,
	      Map<String, Object> params) {
		HtResp resp;
		final ConnectivityManager connectMgr = (ConnectivityManager) UIUtils
		      .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
		// With no active or available network the method returns at once; the HtResp then holds
		// the message itself as resultString and an error whose exception code is CODE_NO_NETWORK.
		if (mNetworkInfo == null || !mNetworkInfo.isAvailable()) {
			String msg = "网络连接不可用";
			HttpException error = new HttpException(HtResp.CODE_NO_NETWORK, msg);
			resp = new HtResp(msg, error);
			return resp;
		}

		// Only the Wi-Fi interface state is checked, so a connected mobile network alone still
		// fails here with CODE_NO_WIFI.
		if (nolyWifi) {
			NetworkInfo mWiFiNetworkInfo = connectMgr
			      .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo.State nState = mWiFiNetworkInfo.getState();
			if (nState != NetworkInfo.State.CONNECTED) {
				String msg = "WiFi连接不可用";
				HttpException error = new HttpException(HtResp.CODE_NO_WIFI, msg);
				resp = new HtResp(msg, error);
				return resp;
			}
		}

		// If sending or reading throws, error is set and resultString stays empty, so callers must
		// test getError rather than the string.
		HttpException error = null;
		String resultString = "";

		HttpUtils http = new HttpUtils();
		http.configCookieStore(makeCookieStore());

		try {
			LogU.d("HtUtils", "url==" + url);
			ResponseStream responseStream = http.sendSync(HttpRequest.HttpMethod.POST, url,
			      createRequestParams(params));
			resultString = responseStream.readString();
		} catch (HttpException e) {
			e.printStackTrace();
			error = new HttpException(e);
		} catch (IOException e) {
			e.printStackTrace();
			String errorMsg = "数据异常，请稍后重试，或联系我们。";
			// An IOException while reading the stream is replaced by a user-facing message, with
			// the cause attached.
			error = new HttpException(errorMsg, e);
		}
		resp = new HtResp(resultString, error);
		return resp;
	}

	/**
	 * Same as the nolyWifi overload with the Wi-Fi check turned off.
	 */
	protected static HttpHandler<String> postBodyReq(final String url,
	      Map<String, Object> params, final OnUpdateLiser liser) {
		return postBodyReq(false, url, params, liser);
	}

	protected static HttpHandler<String> postBodyReq(boolean nolyWifi,
	      final String url, final Map<String, Object> params,
	      final OnUpdateLiser liser) {
		// A null listener is allowed; results are then simply discarded.
		return postBodyReq(nolyWifi, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (liser != null) {
					liser.onSuccess(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (liser != null) {
					liser.onFailure(error, msg);
				}
			}
		});
	}

	/**
	 * Returns the handler from HttpUtils.send, or null when a connectivity check fails. In that
	 * case callBack.onFailure has already run synchronously on the calling thread.
	 */
	public static HttpHandler<String> postBodyReq(boolean nolyWifi,
	      final String url, final Map<String, Object> params,
	      RequestCallBack<String> callBack) {
		HttpHandler<String> result = null;
		final ConnectivityManager connectMgr = (ConnectivityManager) UIUtils
		      .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
		if (mNetworkInfo == null || !mNetworkInfo.isAvailable()) {
			String msg = "网络连接不可用";
			if (callBack != null) {
				HttpException error = new HttpException(HtResp.CODE_NO_NETWORK, msg);
				callBack.onFailure(error, msg);
			}
			return result;
		}

		if (nolyWifi) {
			NetworkInfo mWiFiNetworkInfo = connectMgr
			      .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo.State nState = mWiFiNetworkInfo.getState();
			if (nState != NetworkInfo.State.CONNECTED) {
				String msg = "WiFi连接不可用";
				if (callBack != null) {
					HttpException error = new HttpException(HtResp.CODE_NO_WIFI, msg);
					callBack.onFailure(error, msg);
				}
				return result;
			}
		}

		HttpUtils http = new HttpUtils();
		http.configCookieStore(makeCookieStore());
		LogU.d("HtUtils", "url==" + url);
		result = http.send(HttpRequest.HttpMethod.POST, url,
		      createRequestParams(params), callBack);

		return result;
	}

	/**
	 * Returns null for a null map. Only String and Integer values enter the signature; File values
	 * are sent but not signed. Values of any other type are logged and dropped. Keys never enter
	 * the signature.
	 */
	private static RequestParams createRequestParams(
	      Map<String, Object> paramsPairs) {
		if (paramsPairs != null) {
			RequestParams params = new RequestParams();
			List<String> strParams = new ArrayList<String>();
			// This fixed entry is sorted along with the values, so its position in the signed
			// string depends on the comparator.
			strParams.add("SIGN_SALT_PLACEHOLDER");
			for (Map.Entry<String, Object> en : paramsPairs.entrySet()) {
				String key = en.getKey();
				Object value = en.getValue();
				if (value instanceof String || value instanceof Integer) {
					params.addBodyParameter(key, "" + value);
					LogU.i("HtUtils", "参数key=" + key + " value=" + value);
					strParams.add("" + value);
				} else if (value instanceof File) {
					params.addBodyParameter(key, (File) value);
					LogU.i("HtUtils", "参数key=" + key + " value=" + value);
				} else {
					LogU.e("HtUtils", "参数错误!! key=" + key + " value=" + value);
				}
			}

			// sign
			Collections.sort(strParams, new Comparator<String>() {
				// Two strings that both parse as floats, are non-zero and are unequal sort
				// numerically: "9" comes before "10", whereas string order would put "10" first.
				// If either value is zero, the two are equal numbers, or parsing throws (as for
				// "abc"), plain String.compareTo decides.
				public int compare(String o1, String o2) {
					try {
						float ri = Float.parseFloat(o1);
						float rj = Float.parseFloat(o2);
						if (!(ri == 0 || rj == 0 || ri == rj)) {
							return (rj - ri) > 0 ? -1 : 1;
						}
					} catch (Exception e) {
					}
					return o1.compareTo(o2);
				}
			});

			// Sorted values are concatenated with no separator before hashing, so ["a","bc"] and
			// ["ab","c"] give the same input.
			String sign = "";
			for (String val : strParams) {
				sign += val;
			}
			sign = StringUtils.md5(sign);
			LogU.i("HtUtils", "sign=" + sign);
			// Added after hashing, so the sign value is not part of its own input.
			params.addBodyParameter("sign", sign);

			return params;
		}
		return null;
	}

	/**
	 * UIUtils.getContext must be ready on the first call. The seed cookie for the domain and path
	 * "/" is added only when the store is created, once per process.
	 */
	private static PreferencesCookieStore makeCookieStore() {
		if (preferencesCookieStore == null) {
			preferencesCookieStore = new PreferencesCookieStore(
			      UIUtils.getContext());
			BasicClientCookie c = new BasicClientCookie("gagabuy", "123");
			c.setDomain(".store.example");
			c.setPath("/");
			preferencesCookieStore.addCookie(c);
		}
		return preferencesCookieStore;
	}

}
