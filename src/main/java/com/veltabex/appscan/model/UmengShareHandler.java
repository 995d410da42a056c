/*
 * Registers sharing handlers with the Umeng social SDK when constructed: QQ, QZone, SMS, email,
 * WeChat and WeChat moments. The shared social service is then used to ask a platform for OAuth
 * authorization.
 */
package com.veltabex.appscan.model;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import frame.base.ActManager;
import frame.utils.UIUtils;

public class UmengShareHandler {
	
	public UmengShareHandler() {
		initShareData();
	}
	
	/**
	 * QQ and QZone handlers take the current activity, while the WeChat ones take the application
	 * context, so an instance should be created while an activity is current.
	 */
	private void initShareData() {
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(ActManager.getCurrentActivity(),
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
	 
				// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(ActManager.getCurrentActivity(),
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
	 
				// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
	 
				// 添加email
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
		
		String appID = "YOUR_WX_APP_ID";
		String appSecret = "YOUR_WX_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(UIUtils.getContext(), appID, appSecret);
		wxHandler.addToSocialSDK();
		
		 // A second WeChat handler with the same id and secret, switched to moments by
		 // setToCircle(true) before it is registered.
		 UMWXHandler wxCircleHandler = new UMWXHandler(UIUtils.getContext(), appID, appSecret);
		 wxCircleHandler.setToCircle(true);
		 wxCircleHandler.addToSocialSDK();
	}
	
	
	/**
	 * Field initializers run before the constructor body, so this service exists before
	 * initShareData registers handlers.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	public void doShare() {
		
	}
	public void doOauthVerify(SHARE_MEDIA share_media) {
		// Authorization uses the application context; none of the listener callbacks below pass a
		// result back to the caller.
		mController.doOauthVerify(UIUtils.getContext(), share_media, new SocializeListeners.UMAuthListener() {
			
			@Override
			public void onStart(SHARE_MEDIA arg0) {				
			}
			
			@Override
			public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
			}
			
			@Override
			public void onComplete(Bundle arg0, SHARE_MEDIA arg1) {
			}
			
			@Override
			public void onCancel(SHARE_MEDIA arg0) {
			}
		});
	}
	
}
