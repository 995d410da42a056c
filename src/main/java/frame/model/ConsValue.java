/*
 * Grouped string constants used as intent extra keys, configuration and cache keys, broadcast
 * action names and first-run flags.
 */
package frame.model;

public class ConsValue {
	/**
	 * This key differs from the string in MineActivity.DATA, so a value put under one is not found
	 * under the other.
	 */
	public final static String IN_DATA = "base_in_data";
	public final static String IN_FROM = "base_in_from";

	/** 基本配置 */
	public static class Config {
		/** 设置的版本 */
		public final static String VERSION_JUMP = "KeyCfg_jumpVer";
		/** 首次安装 */
		public final static String FIRST_INSTALL = "KeyCfg_first_02";
		/** 震动开关状态 */
		public final static String VIBRATOR_STATUS = "KeyCfg_isOpenVibrator";

	}

	public static class KeyIntent {
		/** 向定位service中发送广播 */
		public static final String ACTION_BROAD_TO_GET_LOCATION = "com.veltabex.appscan.ACTION_GET_LOCATION";
		/**
		 * Both actions hold the same string, so a receiver registered for either one matches
		 * broadcasts sent with the other.
		 */
		public static final String ACTION_BROAD_GET_LOCATION = "com.veltabex.appscan.ACTION_GET_LOCATION";
	}

	public static class KeyFile {
		public final static String CACHE_FILE_NAME = "Key_cache_j_string";
		/** 用户的client_id */
		public final static String KEY_C_ID = "Key_client_id";
		/** 登陆的手机号 */
		public final static String KEY_LOGIN_PHONE = "Key_user_phone";
		/** 用户信息缓存 */
		public final static String KEY_USER_INFO = "Key_user_info";
		/** 定位的坐标 */
		public final static String MY_LOCATION_INFO = "Key_my_locInfo";
	}

	public static class First {
		/** 主页 */
		public final static String Main = "First_main_02";
		/** 更多 */
		public final static String More = "First_more_02";
		/** 图片识别 */
		public final static String SCAN_PIC = "First_scan_pic_02";
	}
}
