/*
 * Search request: loadData adds method=dosearch to the caller's map, changing it in place, POSTs
 * the signed parameters synchronously to dosearch.php under HOST with the shared cookie store, and
 * parses the reply as a CommodityBean.
 */
package com.veltabex.appscan.request.protocols;

import com.veltabex.appscan.model.CommodityBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

import frame.utils.LogU;

import java.util.Map;

public class HomeProtocol extends BaseProtocol {

	@Override
	protected CommodityBean loadData(Map<String, Object> params) {
		String url = HOST + "dosearch.php";
		LogU.d("home", "url==" + url);
		
		params.put("method", "dosearch");
		
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCookieStore(makeCookieStore());

		 CommodityBean bean = null;
		try {
			ResponseStream responseStream = httpUtils.sendSync(HttpRequest.HttpMethod.POST,
					url, createRequestParams(params));
			String result = responseStream.readString();
			LogU.d("home", "" + result);
			bean = (CommodityBean) parseObejct(result, CommodityBean.class);
		} catch (Exception e) {
			// Network and parse failures both end here, leaving bean null.
			e.printStackTrace();
		}
		return bean;
	}

}
