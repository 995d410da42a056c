/*
 * Collects a new password for the phone number passed in by the launching intent, checks it
 * locally, and sends it to the user service either as a registration or as a forgotten-password
 * reset. initView reads the phone and the mode from the intent and hides the registration-only
 * section in reset mode. setLiser wires the back and submit buttons, and onClick routes submit to
 * submitPassword. On a successful reply, the first returned user record is saved to preferences
 * and Config, result 200 is set and the screen closes.
 */
package com.veltabex.appscan;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.UserInfoBean;
import com.veltabex.appscan.request.HtUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import frame.base.ActManager;
import frame.model.Prefer;
import frame.utils.StringUtils;
import frame.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置登录密码
 * */

public class MainRegistComActivity extends MyActionBarActivity{

	/**
	 * Phone number from the "base_in_data" extra; it is sent as the "user" parameter and written
	 * into the saved user record.
	 */
	private String phone;
	@ViewInject(R.id.cbProtocol)private CheckBox cbProtocol;
	@ViewInject(R.id.btnProtocol)private TextView btnProtocol;
	/**
	 * 1 selects forgotten-password mode; any other value, including the default 0 when the extra
	 * is absent, selects registration. It decides the title, whether llReg is shown and which
	 * request method is sent.
	 */
	private int mFrom;
	
	@ViewInject(R.id.etPass)private EditText etPass;
	@ViewInject(R.id.etPassCon)private EditText etPassCon;
	@ViewInject(R.id.etInvite)private EditText etInvite;
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main_regist_com);
		ViewUtils.inject(this);
		phone = getIntent().getStringExtra("base_in_data");
		btnProtocol.setText(StringUtils.addBottomLine("同意买嘎嘎注册协议"));
		mFrom = 	getIntent().getIntExtra("base_in_from", 0);
		if(mFrom==1){
			findViewById(R.id.llReg).setVisibility(View.GONE);
		}
		setTitle(mFrom==1?"忘记密码":"用户注册");
	}

	@Override
	protected void setLiser() {
		findViewById(R.id.ivTopLeft).setOnClickListener(this);
		findViewById(R.id.btnReg).setOnClickListener(this);
		super.setLiser();
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeft:
			finish();
			break;
		case R.id.btnLogin:finish();
			break;
		case R.id.btnReg:submitPassword();
			break;
		default:
			break;
		}
		super.onClick(v);
	}
	
	private void submitPassword() {
		String pass = this.etPass.getText().toString().trim();
		String passCon = this.etPassCon.getText().toString().trim();
		String invite= this.etInvite.getText().toString().trim();
		// Checks run in order and stop at the first failure, so only one toast appears: empty
		// password, empty confirmation, mismatch, fewer than six characters after trimming, then
		// the unchecked agreement box. For example, "abc12" typed in both fields passes the first
		// three checks and fails only the length rule.
		if(StringUtils.isEmpty(pass)){
			UIUtils.showToastSafe("密码不能空哦");
		}else if(StringUtils.isEmpty(passCon)){
			UIUtils.showToastSafe("确认密码不能空");
		}else if(!StringUtils.isEquals(pass, passCon)){
			UIUtils.showToastSafe("两次密码不一致～");
		}else if(pass.length()<6){
			UIUtils.showToastSafe("密码最少六位哦");
		}else if(!cbProtocol.isChecked()){
			UIUtils.showToastSafe("请查看并同意使用协议");
		}else{
			Map<String, Object> params = new HashMap<String, Object>();
			if(mFrom==1){
				params.put("method", "forgetpassword");
			}else{
				params.put("method", "regist");
			}
			params.put("user", phone);
			// The server receives an MD5 hash of the trimmed password with a fixed suffix
			// appended, not the plain text; changing the suffix would change every hash sent.
			params.put("pass", StringUtils.md5(pass + "gagabuy123"));
			params.put("type", "1");
			params.put("invite_code", invite);
			// show() is paired with the dismiss() that runs first in the callback.
			show();
			HtUtils.req("/userset.php", params, UserInfoBean.class, new HtUtils.OnReqSuccess() {
				@Override
				public void onReqSuccess(ResponseInfo<String> resInfo, int resCode) {
					dismiss();
					// Four nested checks must all pass before the login state is saved and the
					// screen closed: response code 200, a parsed bean, business code 200, and at
					// least one user record.
					if (resCode == 200) {
						UserInfoBean bean = (UserInfoBean) resInfo.bean;
						if (bean != null) {
							if (bean.getCode() == 200) {
								List<UserInfoBean.UserInfo> datas = bean.getDatas();
								if(datas!=null&&datas.size()>0){
									MobclickAgent.onEvent(ActManager.getForegroundActivity(), "0120_clk_regist");
									UserInfoBean.UserInfo userInfo = datas.get(0);
									userInfo.setUser(phone);
									// The phone is set on the record first, so the stored JSON
									// includes it.
									Prefer.getInstense().putString("Key_user_info", JSON.toJSONString(userInfo));
									Prefer.getInstense().putString("Key_user_phone", phone);
									Config.setUserInfo(userInfo);
									setResult(200);
									finish();
								}
							}
							// Runs for any parsed bean, whether or not the save-and-finish branch
							// above ran, so the server message is toasted on both success and
							// failure.
							UIUtils.showToastSafe(bean.getMsg());
						}
					}
				}
			});
		}
	}
	
}
