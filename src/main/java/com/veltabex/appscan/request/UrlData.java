/*
 * String constants for the server address and PHP endpoint paths. Each path starts with "/" and is
 * meant to be appended to the base by HtUtils's uri overloads, grouped under home, exchange, gift
 * and settings headings.
 */
package com.veltabex.appscan.request;

public class UrlData {
	/**
	 * 首页
	 */

	public final static String HOST = "http://www.store.example/";
	/**
	 * Same value as HtUtils's private base url.
	 */
	public final static String host_url = "http://www.store.example//api";
	public final static String URI_HOME_LIST = "/shop.php";
	public final static String URI_HOME_MORE_MISSION = "/task.php";
	public final static String URI_HOME_PRO_DETAILS = "/goods.php";
	public final static String URI_HOME_PAY = "/pay.php";
	public final static String URI_HOME_PICTURES = "/gshop.php";
	public final static String URI_HOME_SCHEDULE = "/schedule.php";
	public final static String URI_HOME_SEARCH = "/dosearch.php";

	/**
	 * Unlike the other constants this is already a full URL; passing it to a uri overload would
	 * prefix the base a second time.
	 */
	public final static String URI_HOME_PAY_NOTIFY = host_url
	      + "/zf/notify_url.php";

	/**
	 * 兑换
	 */
	public static final String URI_HOME_EXCHANGE = "/exchange.php";
	public static final String URI_HOME_EXCHANGE_ORDER = "/order.php";
	public static final String URI_HOME_EXCHANGE_ORDER_REC = "/Orderrecord.php";

	/**
	 * 赠送
	 */
	public static final String URI_HOME_GIFT = "/gift.php";
	public static final String URI_HOME_GIFT1 = "/gift1.php";
	public static final String URI_HOME_GIFT_SCAN = "/gift_scan.php";
	public static final String URI_HOME_GIFT_SHARE = "/share.php";
	public static final String URI_HOME_GIFT_SHARE1 = "/share1.php";

	/**
	 * 设置
	 */
	public static final String URI_HOME_USER_SET = "/userset.php";
	public static final String URI_HOME_USER_SET1 = "/userset1.php";
	public static final String URI_HOME_USER_FEEDBACK = "/feedback.php";
	public static final String URI_HOME_USER_UPDATE = "/update.php";

}
