/*
 * Handles broadcasts from the push SDK, keyed by the bundle's "action" int. For a payload message
 * (10001) it sends a receipt. It then parses the payload text as comma-separated "key:value" pairs
 * and opens a screen chosen by the first value, passing the second value as an id. For a client id
 * (10002) it saves the id in preferences. It then registers it on /userset.php for the logged-in
 * user, or asks the server to delete it when nobody is logged in.
 */
package com.veltabex.appscan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.ResultBean;
import com.veltabex.appscan.model.UserInfoBean;
import com.veltabex.appscan.request.HtUtils;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.http.ResponseInfo;

import frame.model.Prefer;
import frame.utils.LogU;
import frame.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class MainPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		switch (bundle.getInt("action")) {
		// 透传消息
		case 10001:
			// 获取透传（payload）数据
			byte[] payload = bundle.getByteArray("payload");
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(
					context, taskid, messageid, 90001);
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
			if (payload != null) {
				String data = new String(payload);
				Log.d("GetuiSdkDemo", "Got 透传消息 Payload:" + data);

				try {
					// For a payload "type:1,id:25" the split gives ["type:1", "id:25"], so type is
					// "1" and id is "25"; only the text after the first colon of each pair is
					// used.
					String[] split = data.split(",");

					String type = split[0].split(":")[1];
					String id = "";
					// A payload with only one pair, or a second pair without a colon, leaves id as
					// the empty string.
					try {
						id = split[1].split(":")[1];
					} catch (Exception e) {

					}
					// Types 4 and 2, and any type not listed, open nothing.
					if ("4".equals(type)) {
						
					}else if ("3".equals(type)) {
						Bundle extras = new Bundle();
						// Type 3 opens product details with the id and from value 2.
						extras.putSerializable("base_in_data", id);
						extras.putInt("base_in_from", 2);
						UIUtils.startAct(ProductDetailsActivity.class, extras);
						
					}else if ("2".equals(type)) {
					}else if ("1".equals(type)) {
						Intent inNotice = new Intent(UIUtils.getContext(), MainNoticeDeActivity.class);
						// Type 1 opens the notice screen in push mode, which loads the notice by
						// this id.
						inNotice.putExtra("base_in_from", MainNoticeDeActivity.FROM_PUSH);
						inNotice.putExtra("base_in_data", id);
						UIUtils.startAct(inNotice);
						
					}
					else if ("12".equals(type)) {
						Intent inMain = new Intent(UIUtils.getContext(), MainActivity.class);
						inMain.putExtra("base_in_from", MainActivity.FROM_PUSH_NIGHT);
						UIUtils.startAct(inMain);
						
					}

				} catch (Exception e) {
					// Reached when the first pair is missing its colon; other failures while
					// starting screens also land here.
					UIUtils.showToastSafe("数据有误");
				}
			}
			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			LogU.d("GetuiSdkDemo", "clientid==" + cid);
			// Stored before the login check, so the latest client id is kept whether or not anyone
			// is logged in.
			Prefer.getInstense().putString("Key_client_id", cid);
			UserInfoBean.UserInfo info = Config.userInfo();
			// A logged-in user gets insertclientid with their uid; otherwise deleteclientid is
			// sent with no uid.
			if (info != null) {
				String id = info.getId();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("method", "insertclientid");
				params.put("uid", id);
				params.put("type", "1");
				params.put("client_id", cid);
				HtUtils.req("/userset.php", params,
						ResultBean.class, new HtUtils.OnReqSuccess() {

							@Override
							public void onReqSuccess(
									ResponseInfo<String> resInfo, int resCode) {
								if (resInfo != null)
									LogU.i("设置clientID==" + resInfo.result);
							}
						});
			}else {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("method", "deleteclientid");
				params.put("type", "1");
				params.put("client_id", cid);
				HtUtils.req("/userset.php", params,
						ResultBean.class, new HtUtils.OnReqSuccess() {
							
							@Override
							public void onReqSuccess(
									ResponseInfo<String> resInfo, int resCode) {
							}
						});
			}
			break;

		default:
			break;
		}
	}
}
