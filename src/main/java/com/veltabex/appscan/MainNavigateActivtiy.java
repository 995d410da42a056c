/*
 * Shows full-screen swipeable splash images and then opens MainActivity. The preference
 * KeyCfg_first_02 (default true) selects the set: four first-run images, or three others. The go
 * button, which is visible only on the last page, clears that flag. Back also leaves for
 * MainActivity but keeps the flag, so the first-run set shows again. The vibration setting is
 * loaded into Config before the layout.
 */
package com.veltabex.appscan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.view.CirclePageIndicator;

import frame.model.Prefer;
import frame.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MainNavigateActivtiy extends MyActionBarActivity {
	private ViewPager mViewPager;
	private CirclePageIndicator mIndicator;
	private List<Integer> resEs;
	private boolean isFirst;
	private Timer timer;

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Reads the vibration switch before the layout loads, defaulting to on when never saved.
		readConfigInfo();

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_viewpager);
		resEs = new ArrayList<Integer>();
		// A fresh install has no stored value, so the default true selects the four-image set.
		isFirst = Prefer.getInstense().getBoolean("KeyCfg_first_02", true);

		if(isFirst){
			resEs.add(R.drawable.pic_splash_01);
			resEs.add(R.drawable.pic_splash_02);
			resEs.add(R.drawable.pic_splash_03);
			resEs.add(R.drawable.pic_splash_04);
		}
		else{
			resEs.add(R.drawable.pic_splash_01_btn);
			resEs.add(R.drawable.pic_splash_act_02);
			resEs.add(R.drawable.pic_splash_act_03);
		}

		mViewPager = getViewById(R.id.viewPager);
		mIndicator = getViewById(R.id.indicator);
		mViewPager .setAdapter(new MyPagerAdater());
		mIndicator.setViewPager(mViewPager);

		final View btnGo = findViewById(R.id.btnGo);
		btnGo.setOnClickListener(this);

		// The layout decides btnGo's starting visibility; only page changes toggle it. For
		// example, with four images only position 3 shows it.
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if(position == resEs.size() - 1){
					btnGo.setVisibility(View.VISIBLE);
				}
				else{
					btnGo.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btnGo:
			intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP clears any activities stacked above an existing MainActivity instead of
			// stacking another on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			UIUtils.startAct(intent);
			// This is the only place the first-run flag is cleared, so later launches show the
			// three-image set.
			Prefer.getInstense().putBoolean("KeyCfg_first_02", false);
			finish();
			break;

		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onDestroy() {
		if(timer != null){
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back is handled on key down and leaves without clearing the first-run flag.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			UIUtils.startAct(intent);
			finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private class MyPagerAdater extends PagerAdapter{

		@Override
		public int getCount() {
			return resEs.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			RelativeLayout layout = new RelativeLayout(UIUtils.getContext());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

			// The last first-run page stacks two full-size images: the previous page's image
			// underneath and the last image on top. For example, with four images, position 3
			// draws index 2 below index 3.
			if(position == resEs.size() - 1 && isFirst){
				ImageView back = new ImageView(UIUtils.getContext());
				back.setScaleType(scaleType);
				back.setImageResource(resEs.get(resEs.size() - 2));
				layout.addView(back, 0, params);

				ImageView image = new ImageView(UIUtils.getContext());
				image.setScaleType(scaleType);
				image.setImageResource(resEs.get(resEs.size() - 1));
				layout.addView(image, 1, params);
			}
			else{
				ImageView iv = new ImageView(getApplicationContext());
				iv.setScaleType(scaleType);
				iv.setImageResource(resEs.get(position));
				layout.addView(iv, params);
			}

			// The returned layout is the page key; isViewFromObject matches it by identity, and
			// destroyItem removes the same view.
			container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return layout;
		}
	}


	/**读取本地配置信息*/
	private void readConfigInfo(){
		//震动
		Config.SysConfig.isVibratorOpen =  Prefer.getInstense().getBoolean("KeyCfg_isOpenVibrator", true);
	}
}
