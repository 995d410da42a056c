/*
 * Instrumentation tests that send two requests through HtUtils.req, each with a method name and
 * String parameters. One logs the raw reply; the other asserts that the parsed CommodityBean
 * carries code 200.
 */
package com.veltabex.appscan.test;

import android.test.AndroidTestCase;

import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.request.HtUtils;
import com.lidroid.xutils.http.ResponseInfo;

import frame.utils.LogU;

import java.util.HashMap;
import java.util.Map;

public class InterfaceTest extends AndroidTestCase {

	/** 产品详情 */
	public void testProductDetails() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "produceinfo");
		params.put("productid", "388");
		params.put("lat", "40.12345");
		params.put("lng", "127.12345");

		HtUtils.req("/goods.php", params, CommodityBean.class,
				new HtUtils.OnReqSuccess() {

					@Override
					public void onReqSuccess(ResponseInfo<String> resinfo,int resCode) {
						LogU.d("结果==" + resinfo.result);
					}
				});
	}

	/** 分享礼品圈 */
	public void testShareGiftCircle() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "sharegift");
		params.put("gid", "112");
		params.put("uid", "232");

		HtUtils.req("/share.php", params, CommodityBean.class,
				new HtUtils.OnReqSuccess() {

					@Override
					public void onReqSuccess(ResponseInfo<String> resinfo,
							int resCode) {
						// The bean is cast to CommodityBean, so the class passed to req must match
						// for this cast to succeed.
						assertEquals(200, ((CommodityBean) resinfo.bean).getCode());
					}
				});
	}
}
