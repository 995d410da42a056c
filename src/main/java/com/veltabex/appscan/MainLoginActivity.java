/*
 * Handles sign-in by phone and password and by WeChat, QQ or Sina, and ends every successful
 * sign-in the same way. That ending stores the user JSON in Prefer and hands the user to Config.
 * It also flags the home gift page for refresh, finishes with result 200 and registers the stored
 * client id against the user. Password login checks the fields, hashes the salted password and
 * posts a "login" request to /userset.php. Third-party login runs four steps in order: loginThree
 * authorizes if needed, getThreeInfo fetches the profile, and saveInfoFromThree posts it to the
 * server. When the returned account is empty, bindPhone collects a phone number and
 * saveLoginThreePhone sends it before the sign-in is completed.
 */
package com.veltabex.appscan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.frag.HomeGiftPage;
import com.veltabex.appscan.model.ResultBean;
import com.veltabex.appscan.model.UserInfoBean;
import com.veltabex.appscan.model.manager.DialogUtil;
import com.veltabex.appscan.request.HtUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import frame.base.ActManager;
import frame.model.Prefer;
import frame.utils.LogU;
import frame.utils.StringUtils;
import frame.utils.UIUtils;
import frame.utils.VerifyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainLoginActivity  extends MyActionBarActivity {
	/**
	 * Register and forgot-password both launch with this one request code, so onActivityResult
	 * cannot tell them apart; a 200 from either closes this screen.
	 */
	private static final int REQ_REGIST = 3001;

	@ViewInject(R.id.etPhone)
	private EditText etPhone;
	@ViewInject(R.id.etPass)
	private EditText etPass;

	/**
	 * A single social service instance is used for both authorization and profile fetch.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main_login);
		ViewUtils.inject(this);
		setTitle("登录");

		// Prefills the phone saved by the last successful password login; it stays empty until one
		// has happened.
		etPhone.setText(Prefer.getInstense().getString("Key_user_phone", ""));
	}

	@Override
	protected void setLiser() {
		TextView btnForget = getViewById(R.id.btnForget);
		btnForget.setOnClickListener(this);
		btnForget.setText(StringUtils.addBottomLine("忘记密码?"));

		findViewById(R.id.ivTopLeft).setOnClickListener(this);
		findViewById(R.id.btnReg).setOnClickListener(this);
		findViewById(R.id.btnLogin).setOnClickListener(this);


		// Three rows for WeChat, QQ and Sina login, dispatched in onClick.
		findViewById(R.id.ll01).setOnClickListener(this);
		findViewById(R.id.ll02).setOnClickListener(this);
		findViewById(R.id.ll03).setOnClickListener(this);
		super.setLiser();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ivTopLeft:
			finish();
			break;
		case R.id.btnForget:
			intent = new Intent(MainLoginActivity.this, MainRegistActivity.class);
			intent.putExtra("base_in_data", etPhone.getText().toString().trim());
			// The forgot flow differs from registration only by this extra; both pass the trimmed
			// phone as base_in_data.
			intent.putExtra("base_in_from", 1);
			UIUtils.startActForRes(intent, REQ_REGIST);
			break;
		case R.id.btnLogin:
			login();
			break;
		case R.id.btnReg:
			intent = new Intent(UIUtils.getContext(), MainRegistActivity.class);
			intent.putExtra("base_in_data", etPhone.getText().toString().trim());
			UIUtils.startActForRes(intent, REQ_REGIST);
			break;

		case R.id.ll01://微信登录
			// The second argument is the type code sent to the server (1 QQ, 2 Sina, 3 WeChat) and
			// also selects gender parsing in saveInfoFromThree.
			loginThree(SHARE_MEDIA.WEIXIN, 3);
			break;
		case R.id.ll02://qq登录
			loginThree(SHARE_MEDIA.QQ, 1);
			break;
		case R.id.ll03://新浪登录
			loginThree(SHARE_MEDIA.SINA, 2);
			break;

		default:
			break;
		}
		super.onClick(v);
	}


	/**第三方登录*/
	private void loginThree(final SHARE_MEDIA media , final int type){	
		//微信登录
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// The WeChat and QQ handlers are both added on every call, whatever media was tapped; Sina
		// gets no handler here.
		UMWXHandler wxHandler = new UMWXHandler(MainLoginActivity.this, appId, appSecret);
		wxHandler.addToSocialSDK();

		//qq登录
		String appId2 = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId2, appKey);
		qqSsoHandler.addToSocialSDK();

		//SHARE_MEDIA.QQ/Weixin...
		boolean authorized = OauthHelper.isAuthenticatedAndTokenNotExpired(UIUtils.getContext(), media);

		if (!authorized) {//未授权或授权已过期, 先授权，后获取信息
			mController.doOauthVerify(MainLoginActivity.this, media, new SocializeListeners.UMAuthListener() {
				@Override
				public void onStart(SHARE_MEDIA platform) {
					show();
				}

				@Override
				public void onError(SocializeException e, SHARE_MEDIA platform) {
					dismiss();
					UIUtils.showToastSafe(e.getMessage());
				}

				@Override
				public void onComplete(Bundle value, SHARE_MEDIA platform) {
					dismiss();
					// The uid only decides which toast is shown; getThreeInfo runs in both cases,
					// while onCancel and onError stop the flow.
					if (value != null && !StringUtils.isEmpty(value.getString("uid"))) {
						UIUtils.showToastSafe("授权成功.");
					} else {
						UIUtils.showToastSafe("授权失败.");
					}
					getThreeInfo(media, type);
				}

				@Override
				public void onCancel(SHARE_MEDIA platform) {
					dismiss();
				}
			});
		} else {//已授权
			getThreeInfo(media, type);
		}
	}

	/**
	 * 获取第三方新浪,qq,weixin 获取用户信息
	 * @param media
	 * @param type
	 */
	protected void getThreeInfo(SHARE_MEDIA media , final int type) {

		mController.getPlatformInfo(MainLoginActivity.this, media, new SocializeListeners.UMDataListener() {
			@Override
			public void onStart() {
				show();
			}
			@Override
			public void onComplete(int status, Map<String, Object> info) {
				dismiss();
				// Only status 200 with a non-null map reaches the server step; any status above
				// 500 also shows a toast, and other failures such as 404 are only logged.
				if(status == 200 && info != null){
					saveInfoFromThree(info, type);
				}
				else{
					if(status > 500){
						UIUtils.showToastSafe("平台服务器出错");
					}
					LogU.d("发生错误：" + status);
				}
			}
		});
	}

	/**
	 * 获取用户信息后到服务器进行登录或绑定
	 * @param info   用户信息
	 * @param type   第三方类型  1= qq ,2= 新浪 ，3=微信
	 */
	protected void saveInfoFromThree(Map<String, Object> info , final int type) {

		// Sex defaults to "1". QQ maps "男" to 1 and anything else to 2, and Sina maps "1" to 1 and
		// anything else to 2. For example, a QQ gender of "女" gives "2", while WeChat (type 3)
		// always keeps "1".
		String sex = "1";
		Object gender = info.get("gender");
		if(type ==1){
			if("男".equals(gender))
				sex = "1";
			else
				sex = "2";					
		}
		else if(type == 2){
			if("1".equals(gender))
				sex = "1";
			else
				sex = "2";
		}
		Object uid = info.get("uid");//返回用户用户
		Object location = info.get("location");//用户所在城市
		Object description = info.get("description");//微博描述
		Object screen_name = info.get("screen_name");//用户名
		Object profile_image_url = info.get("profile_image_url");//头像url		
		Object access_token = info.get("access_token");  //qq 的key
		Object openid = info.get("openid"); //qq微信的openid

		// Keys absent from the platform map are sent as null values, since which keys exist varies
		// by platform.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "gagaloginthird");
		params.put("uid", uid);
		params.put("screen_name", screen_name);
		params.put("profile_image_url", profile_image_url);
		params.put("sex", sex);	
		params.put("type", type);
		params.put("openid", openid);
		params.put("location", location);
		params.put("description", description);
		params.put("access_token", access_token);

		show();
		HtUtils.req("/userset.php", params, UserInfoBean.class, new HtUtils.OnReqSuccess() {
			@Override
			public void onReqSuccess(ResponseInfo<String> resInfo, int resCode) {
				dismiss();
				if(resCode == 200 && resInfo.bean != null){
					UserInfoBean bean = (UserInfoBean)resInfo.bean;
					if(bean.getCode() == 200){
						List<UserInfoBean.UserInfo> datas = bean.getDatas();
						if(datas != null && datas.size() > 0){
							UserInfoBean.UserInfo userInfo = datas.get(0);

							// An empty account means no phone is bound to this third-party
							// identity yet, so the user must bind one before login completes.
							if(StringUtils.isEmpty(userInfo.getUser())){//账号为空
								bindPhone(userInfo);
							}
							else{
								onLoginThreeComplete(userInfo);
							}
						}
					}
					// The server message is shown for success and failure codes alike.
					UIUtils.showToastSafe(bean.getMsg());
				}
				else{
					UIUtils.showToastSafe("请求错误");
				}
			}
		});
	}

	/**
	 * 第三方登录成功
	 * @param userInfo
	 */
	private void onLoginThreeComplete(UserInfoBean.UserInfo userInfo) {
		MobclickAgent.onEvent(ActManager.getForegroundActivity(), "0130_clk_login");
		// Unlike password login, Key_user_phone is not written here, so the login field prefill is
		// not updated by third-party sign-in.
		Prefer.getInstense().putString("Key_user_info", JSON.toJSONString(userInfo));

		Config.setUserInfo(userInfo);

		HomeGiftPage.needRefreshData = true;
		// The result is set before finish so the caller sees 200. finish does not end this method,
		// so the client-id request is still sent.
		setResult(200);
		finish();

		onLoginAndThreeComplete(userInfo.getId());
	}


	/**第三方登录没有绑定手机号*/
	protected void bindPhone(final UserInfoBean.UserInfo userInfo) {
		final Dialog mDialogChangeInfo = new Dialog(MainLoginActivity.this, R.style.MyDialog);
		View view = View.inflate(MainLoginActivity.this, R.layout.dlog_phone_edit, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_phone_edit_title);
		final EditText mEt_phone = (EditText) view.findViewById(R.id.etPhone);
		TextView btn_ok = (TextView) view.findViewById(R.id.btnConfirm);
		TextView btn_cancel = (TextView) view.findViewById(R.id.btnCancel);
		tv_title.setText("绑定手机号");
		mEt_phone.setHint("手机号");
		mEt_phone.setInputType(InputType.TYPE_CLASS_PHONE);

		//取消修改
		btn_cancel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				mDialogChangeInfo.dismiss();
			}
		});
		//确认修改
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phone = mEt_phone.getText().toString().trim();
				// An invalid number shows a toast and leaves the dialog open for another try.
				if(StringUtils.isEmpty(phone) || !VerifyUtils.isMobilePhoneVerify(phone)){
					UIUtils.showToastSafe("请输入正确的手机号");
					return;
				}
				saveLoginThreePhone(userInfo, phone, mDialogChangeInfo);
			}
		});
		mDialogChangeInfo.setContentView(view);
		DialogUtil.setDialogConfig(mDialogChangeInfo, getWindow(), 0.8F, 0.9F);
		mDialogChangeInfo.show();
	}

	/**
	 * 绑定手机号请求网络
	 * @param userInfo
	 * @param phone
	 * @param dialog 绑定成功后关闭
	 */
	protected void saveLoginThreePhone(final UserInfoBean.UserInfo userInfo, final String phone, final Dialog dialog) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "gagaupdateusername");
		// The server user id is sent here, not the platform uid.
		params.put("uid", userInfo.getId());
		params.put("user", phone);
		show();
		HtUtils.req("/userset.php", params, ResultBean.class, new HtUtils.OnReqSuccess() {
			@Override
			public void onReqSuccess(ResponseInfo<String> resInfo, int resCode) {
				dismiss();
				// Any failure leaves the dialog open, so the user can retry.
				if(resInfo != null && resInfo.bean != null && resInfo.bean instanceof ResultBean){
					ResultBean bean = (ResultBean)resInfo.bean;
					if(bean.code == 200){
						dialog.dismiss();
						// The bound phone is written into userInfo first, so the stored JSON
						// carries the new account.
						userInfo.setUser(phone);
						onLoginThreeComplete(userInfo);
					}
					UIUtils.showToastSafe(bean.getMsg());
				}
				else{
					UIUtils.showToastSafe("请求失败");
				}
			}
		});
	}

	/**登录网络请求*/
	private void login(){
		final String phone = etPhone.getText().toString().trim();
		final String pass = etPass.getText().toString().trim();

		// Each empty check carries its own message, and the first empty field returns before any
		// request is made.
		if(StringUtils.isEmpty(phone, "手机号不能空") 
				|| StringUtils.isEmpty(pass, "密码不能空")){
			return;
		}
		else if(!VerifyUtils.isMobilePhoneVerify(phone)){
			UIUtils.showToastSafe("请输入正确的手机号");
			return;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "login");
		params.put("user", phone);
		// A fixed suffix is appended to the trimmed password before MD5 hashing; the server must
		// use the same salt and hash, or every existing password stops matching.
		params.put("pass", StringUtils.md5(pass + "gagabuy123"));//盐值+md5

		params.put("type", "1");

		show();
		HtUtils.req("/userset.php", params, UserInfoBean.class, new HtUtils.OnReqSuccess() {
			@Override
			public void onReqSuccess(ResponseInfo<String> resInfo, int resCode) {
				dismiss();
				if(resCode == 200 && resInfo.bean != null){
					UserInfoBean bean = (UserInfoBean)resInfo.bean;
					if(bean.getCode() == 200){
						List<UserInfoBean.UserInfo> datas = bean.getDatas();
						if(datas != null && datas.size() > 0){
							HomeGiftPage.needRefreshData = true;
							MobclickAgent.onEvent(ActManager.getForegroundActivity(), "0130_clk_login");
							UserInfoBean.UserInfo userInfo = datas.get(0);
							// The typed phone becomes the account name in the stored user record.
							userInfo.setUser(phone);
							Prefer.getInstense().putString("Key_user_info", JSON.toJSONString(userInfo));
							// Read back by initView to prefill the phone field next time.
							Prefer.getInstense().putString("Key_user_phone", phone);

							Config.setUserInfo(userInfo);
							setResult(200);
							finish();

							onLoginAndThreeComplete(userInfo.getId());
						}
					}
					UIUtils.showToastSafe(bean.getMsg());
				}
				else{
					UIUtils.showToastSafe("请求错误");
				}
			}
		});
	}


	/**
	 * Sends the client id stored under Key_client_id together with the user id. It does nothing
	 * when no client id is stored, and the response is ignored.
	 */
	protected void onLoginAndThreeComplete(String id){
		String cid = Prefer.getInstense().getString("Key_client_id", "");
		if(!StringUtils.isEmpty(cid)){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("method", "insertclientid");
			params.put("uid", id);
			params.put("type", "1");
			params.put("client_id", cid);
			HtUtils.req("/userset.php", params, ResultBean.class, new HtUtils.OnReqSuccess() {
				@Override
				public void onReqSuccess(ResponseInfo<String> resInfo, int resCode) {
				}
			});
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQ_REGIST:
			// A 200 from the register or forgot screen means sign-in already finished there, so
			// this screen closes too; any other result keeps it open.
			if(resultCode == 200){//请求服务器结束登录业务
				finish();
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
