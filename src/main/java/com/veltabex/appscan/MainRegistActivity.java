/*
 * First step of registration or password reset, proving the phone number with an SMS code.
 * getVerifyCode asks /userset.php to send a code and locks its button for a countdown.
 * doVerifyCode checks the entered code and then opens MainRegistComActivity for a result, passing
 * the phone and the mode. While the screen is resumed an SMS content observer can post a received
 * code through mHandler into the code field. A 200 result from the next step is handed back and
 * closes this screen.
 */
package com.veltabex.appscan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltabex.appscan.model.ResultBean;
import com.veltabex.appscan.request.HtUtils;
import com.veltabex.appscan.test.SmsObersver;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import frame.model.Prefer;
import frame.utils.StringUtils;
import frame.utils.UIUtils;
import frame.utils.VerifyUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册/忘记密码 第一步
 */
public class MainRegistActivity extends MyActionBarActivity {

	/**
	 * Holds the SMS verification code; mHandler fills it from received messages.
	 */
	@ViewInject(R.id.etPhone)
	private EditText etPhone;
	@ViewInject(R.id.etPass)
	private EditText etPass;
	/**
	 * Also shows the countdown while a new request is locked out.
	 */
	@ViewInject(R.id.btnGetCode)
	private TextView btnGetCode;

	/**
	 * Only closes this screen; in password-reset mode its label becomes "去登录".
	 */
	@ViewInject(R.id.btnLogin)
	private TextView btnLogin;

	/**
	 * Mode value in "base_in_from" for password reset; any other value means registration, and it
	 * also picks the title and the is_forget flag.
	 */
	public static final int FROM_FORGET_PASS = 1;
	private static final int REQ_FILL_PASSWORD = 3001;

	private int mFrom;
	private SmsObersver mObersvier;

	public static final int MESSAGE_CODE = 1;

	/**
	 * Countdown length in seconds; timeLeave counts down from it and is reset to it when the
	 * countdown ends.
	 */
	private int timeTotal = 59;

	private int timeLeave = timeTotal;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main_regist);
		ViewUtils.inject(this);
		initData();
		mFrom = getIntent().getIntExtra("base_in_from", 0);
		String phone = getIntent().getStringExtra("base_in_data");
		String pSave = Prefer.getInstense().getString("Key_user_phone", "");
		// The passed phone fills the field unless it is empty, or in registration mode it equals
		// the phone saved under "Key_user_phone". In reset mode any non-empty phone is filled in.
		if (StringUtils.isEmpty(phone)
				|| (mFrom != FROM_FORGET_PASS && phone.equals(pSave))) {
			// do nothing
		}else {
			etPhone.setText(phone);
		}
		if (mFrom == FROM_FORGET_PASS) {
			btnLogin.setText("去登录");
		}
		setTitle(mFrom == FROM_FORGET_PASS ? "忘记密码" : "用户注册");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Uri uri = Uri.parse("content://sms");
		// Registered with notifyForDescendants true on resume and removed on pause, so codes are
		// only picked up while the screen is in front.
		getContentResolver().registerContentObserver(uri, true, mObersvier);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getContentResolver().unregisterContentObserver(mObersvier);
	}

	private void initData() {
		// mHandler is a field initializer, so it already exists when initView creates the
		// observer.
		mObersvier = new SmsObersver(MainRegistActivity.this, mHandler);
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only MESSAGE_CODE messages are used, and their obj must be the code as a String.
			if (msg.what == MESSAGE_CODE) {
				String code = (String) msg.obj;
				etPass.setText(code);
			}
		}

	};

	@Override
	protected void setLiser() {
		findViewById(R.id.ivTopRight).setOnClickListener(this);
		findViewById(R.id.ivTopLeft).setOnClickListener(this);
		findViewById(R.id.btnReg).setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		btnGetCode.setOnClickListener(this);
		super.setLiser();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopRight:
			clickRight();

			break;
		case R.id.ivTopLeft:
			finish();

			break;
		case R.id.btnLogin:
			finish();
			break;
		case R.id.btnReg:// 验证码注册
			doVerifyCode();
			break;
		case R.id.btnGetCode:
			getVerifyCode();
			
			break;
		}
		super.onClick(v);
	}

	private void clickRight() {
	}

	private void doVerifyCode() {
		final String phone = etPhone.getText().toString().trim();
		final String code = etPass.getText().toString().trim();

		// The phone is checked before the code, so a bad phone is reported even when the code is
		// also empty.
		if (StringUtils.isEmpty(phone)
				|| !VerifyUtils.isMobilePhoneVerify(phone)) {
			UIUtils.showToastSafe("请输入正确的手机号");
		} else if (StringUtils.isEmpty(code)) {
			UIUtils.showToastSafe("验证码不能空");
		} else {

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("method", "doverifycode");
			params.put("user", phone + "");
			params.put("code", code + "");
			show();
			HtUtils.req("/userset.php", params, ResultBean.class,
					new HtUtils.OnReqSuccess() {

						@Override
						public void onReqSuccess(ResponseInfo<String> resInfo,
								int resCode) {
							dismiss();
							// resCode 200 is checked first and the bean's own code second; both
							// must be 200 to move to the next step.
							if (resCode == 200) {
								ResultBean bean = (ResultBean) resInfo.bean;
								if (bean.getCode() == 200) {
									UIUtils.showToastSafe("验证成功");
									Intent intent = new Intent(UIUtils.getContext(),
											MainRegistComActivity.class);
									intent.putExtra("base_in_data", phone);
									// Passes the mode on, so the next step knows whether it is
									// registering or resetting.
									intent.putExtra("base_in_from", mFrom);

									UIUtils.startActForRes(intent,REQ_FILL_PASSWORD);
								} else {
									UIUtils.showToastSafe(bean.getMsg());
								}
							} else {
								UIUtils.showToastSafe("解析失败");
							}
						}
					});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQ_FILL_PASSWORD:
			// Result 200 from the next step is returned to this screen's caller and this screen
			// closes.
			if(resultCode == 200){
				setResult(200);
				finish();
			}
			// Runs in every case; for 200 it repeats the same value, and for other codes it
			// records that code while this screen stays open.
			setResult(resultCode);
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getVerifyCode() {
		final String phone = etPhone.getText().toString().trim();
		if (StringUtils.isEmpty(phone)
				|| !VerifyUtils.isMobilePhoneVerify(phone)) {
			UIUtils.showToastSafe("请输入正确的手机号");
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("method", "getverifycode");
			params.put("user", phone);
			params.put("type", "1");
			// Only the reset flow sends is_forget.
			if (mFrom == FROM_FORGET_PASS) {
				params.put("is_forget", "1");
			}

			show();
			HtUtils.req("/userset.php", params, ResultBean.class,
					new HtUtils.OnReqSuccess() {
						
						@Override
						public void onReqSuccess(ResponseInfo<String> resInfo,
								int resCode) {
							dismiss();
							if (resCode == 200) {
								ResultBean bean = (ResultBean) resInfo.bean;
								if (bean.getCode() == 200) {
									UIUtils.showToastSafe("发送成功");
									// The label shows the full 59 at once; the first tick comes
									// one second later, then one each second.
									btnGetCode.setText("剩余" + timeTotal + "秒");
									btnGetCode.setEnabled(false);
									final Timer t = new Timer();
									t.schedule(new TimerTask() {
										@Override
										public void run() {
											// Each tick runs on the Timer's own thread and hands
											// its view changes to UIUtils.post instead of changing
											// the button there.
											UIUtils.post(new Runnable() {

												@Override
												public void run() {
													// From 59, ticks 1 to 59 show 58 down to 0. Tick 60
													// restores the label, enables the button, resets
													// timeLeave and cancels the timer, so the lockout
													// lasts about 60 seconds.
													if (timeLeave > 0) {
														--timeLeave;
														btnGetCode
																.setText("剩余"
																		+ timeLeave
																		+ "秒");
													} else {
														btnGetCode
																.setText("获取验证码");
														btnGetCode
																.setEnabled(true);
														timeLeave = timeTotal;
														t.cancel();
													}
												}
											});

										}
									}, 1000, 1000);
								} else {
									UIUtils.showToastSafe(bean.getMsg());
								}
							} else {
								UIUtils.showToastSafe("解析失败");
							}
						}
					});
		}
	}
}
