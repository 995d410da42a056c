/*
 * Full-screen launch screen that logs an analytics event, shows a static image and loads the
 * vibration setting into Config. It then hands off to MainNavigateActivtiy and finishes itself.
 * The hand-off is queued through UIUtils rather than called directly, and every key press is
 * swallowed while the screen is shown.
 */
package com.veltabex.appscan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.view.FlakeView;
import com.umeng.analytics.MobclickAgent;

import frame.model.Prefer;
import frame.utils.UIUtils;

public class MainSplashActivity extends Activity {
	FlakeView flakeView ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(savedInstanceState);
	}

	protected void initView(Bundle savedInstanceState) {
		MobclickAgent.onEvent(this, "0105_to_splash");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);	// 去除标题状态栏
		setContentView(R.layout.activity_main_splash);
		
		addSnow();
		
		((ImageView)findViewById(R.id.image)).setImageResource(R.drawable.pic_splash_01);
		
		// The jump is wrapped twice: first posted with a zero delay, then posted again with post.
		UIUtils.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				UIUtils.post(new Runnable() {
					
					@Override
					public void run() {
						jumpActivity();
					}
				});
			}
		}, 0);
		readConfigInfo();
		
		
	}

	private void addSnow() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The null checks let the screen run with no FlakeView attached.
		if(flakeView!=null)flakeView.pause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(flakeView!=null)flakeView.resume();
	}
    
	private void jumpActivity() {
		// "KeyCfg_first_02" reads as true when it was never stored. Both branches start
		// MainNavigateActivtiy, one by class and one through an explicit Intent.
		boolean isFirst  =	Prefer.getInstense().getBoolean("KeyCfg_first_02", true);
		if(isFirst){
			UIUtils.startAct(MainNavigateActivtiy.class);
		}else{
			Intent startAct = new Intent(this, MainNavigateActivtiy.class);
			UIUtils.startAct(startAct);
		}
		finish();
	}
	
	private void readConfigInfo() {
		// Vibration defaults to on when the preference has never been saved.
		Config.SysConfig.isVibratorOpen = Prefer.getInstense().getBoolean("KeyCfg_isOpenVibrator", true);
	}
	
	 /**
	  * Returning true marks every key, including Back, as consumed, so the user cannot leave
	  * before the hand-off.
	  */
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // 启动页屏蔽所有按键
	        return true;
	    }
	
}
