/*
 * Bottom menu with shake, scan, camera, gallery and cancel entries. Camera, gallery and scan send
 * a user who is not logged in to the login screen. Otherwise they start a screen for a result
 * under one request code. Any result that comes back is copied as this screen's own result and the
 * menu closes, so its caller sees the inner screen's outcome.
 */
package com.veltabex.appscan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veltabex.appscan.config.Config;
import com.umeng.analytics.MobclickAgent;

import frame.base.ActManager;
import frame.utils.UIUtils;

/**
 * Bottom pop-up offering shake, scan, camera and gallery. It closes itself two seconds after
 * opening while it is still the screen in front; once an entry's screen is open it stays, and passes
 * that screen's result on.
 */
public class MainPlusActivity extends MyActionBarActivity {
	/**
	 * Shared by all three screens started for a result; onActivityResult does not check which one
	 * answered.
	 */
	public static final int CODE_REQ_TO_SCAN = 30001;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.layout_bottom_pop_dialog);

		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.llCamera).setOnClickListener(this);
		findViewById(R.id.llGallery).setOnClickListener(this);
		findViewById(R.id.btnScanPicture).setOnClickListener(this);
		findViewById(R.id.btnShakePhone).setOnClickListener(this);

		UIUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Comparing with the foreground activity stops the timer from closing the menu
				// after another screen has opened over it.
				if (ActManager.getForegroundActivity() == MainPlusActivity.this)
					MainPlusActivity.this.finish();
			}
		}, 2000);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnShakePhone:
			UIUtils.startAct(ShakePhoneActivity.class);
			MobclickAgent.onEvent(ActManager.getForegroundActivity(),
					"0211_clk_search");
			break;
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.llCamera:
			if (Config.userInfo() == null) {
				UIUtils.startAct(MainLoginActivity.class);
			}else {

				Intent intent = new Intent(UIUtils.getContext(), CaptureResultActivity.class);
				// Camera and gallery open the same result screen with empty data; only
				// "base_in_from" (1 or 2) tells them apart.
				intent.putExtra("base_in_data", "");
				intent.putExtra("base_in_from", 1);
				UIUtils.startActForRes(intent, CODE_REQ_TO_SCAN);
			}
			break;
		case R.id.llGallery:
			if (Config.userInfo() == null) {
				UIUtils.startAct(MainLoginActivity.class);
			}else {
				Intent intent = new Intent(UIUtils.getContext(), CaptureResultActivity.class);
				intent.putExtra("base_in_data", "");
				intent.putExtra("base_in_from", 2);
				UIUtils.startActForRes(intent, CODE_REQ_TO_SCAN);
			}

			break;
		case R.id.btnScanPicture:
			if (Config.userInfo() == null) {
				UIUtils.startAct(MainLoginActivity.class);
			}else {

				Intent intent = new Intent(UIUtils.getContext(), CaptureActivity.class);
				UIUtils.startActForRes(intent, CODE_REQ_TO_SCAN);
			}
			// This event is logged whether the user reached the scanner or was sent to login.
			MobclickAgent.onEvent(ActManager.getForegroundActivity(),
					"0210_clk_scan");
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards every result, whatever its request or result code, then closes the menu.
		setResult(resultCode, data);
		finish();
		super.onActivityResult(requestCode, resultCode, data);
	}

}
