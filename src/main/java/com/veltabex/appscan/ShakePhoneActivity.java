/*
 * Turns accelerometer readings into a shake trigger while the screen is resumed, then vibrates if
 * enabled, plays a split-image animation and asks the location client for one fix. A non-null fix
 * supplies the coordinates for a "doshakephone" query made through loadData, and its reply is
 * handled in a runnable posted through UIUtils.post. The animation end and a successful reply each
 * check the other's flag, isAnimRunning or isRequesting, so the result screen opens only once both
 * have finished, launched by whichever finishes last. isShaking blocks new triggers until the
 * round ends with a launch, an empty or failed reply, or a null fix.
 */
package com.veltabex.appscan;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.request.HtResp;
import com.veltabex.appscan.request.HtUtils;

import frame.model.BaseBean;
import frame.utils.LogU;
import frame.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShakePhoneActivity extends MyActionBarActivity implements SensorEventListener {
	/**
	 * Compared against getSpeed's scaled value, not a physical unit.
	 */
	private static final int SPEED_SHRESHOLD = 1000;
	// 两次检测的时间间隔
	private static final int UPTATE_INTERVAL_TIME = 70;
	/**
	 * Each animation half lasts 500 ms, so a full split-and-close takes 1000 ms.
	 */
	private static final int ANIM_DURATION = 500;
	// 传感器管理器
	private SensorManager mSensorManager;
	// 传感器
	private Sensor mSensor;
	// 重力感应器感应获得变化数据
	private float lastX;
	private float lastY;
	/**
	 * Start at 0, so the first accepted reading's deltas equal the raw axis values.
	 */
	private float lastZ;
	// 上一次检测时间
	private long mlastUpdateTime;
	// 震动
	private Vibrator mVibrator;
	private ImageView mImageViewHead;
	private ImageView mImageViewTail;

	// 防止重复摇动: cleared once the shake's query has answered (or its fix came back null)
	private boolean isShaking = false;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_container);
		setTitle("摇一摇");
		LinearLayout ll = new LinearLayout(this);
		ll.setBackgroundResource(R.drawable.bg_plus_shake_result);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		mImageViewHead = new ImageView(this);
		mImageViewHead.setImageResource(R.drawable.pic_shake_head);
		ll.addView(mImageViewHead, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mImageViewTail = new ImageView(this);
		mImageViewTail.setImageResource(R.drawable.pic_shake_tail);
		ll.addView(mImageViewTail, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		FrameLayout container = getViewById(R.id.container);
		container.addView(ll, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void setLiser() {
		findViewById(R.id.ivTopLeft).setOnClickListener(this);
		super.setLiser();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeft:
			finish();
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// On the first event mlastUpdateTime is 0, so the interval is the whole clock value and
		// the resulting speed is near zero, which keeps the first reading from triggering.
		long currentUpdateTime = System.currentTimeMillis();
		// 两次检测的时间间隔
		long timeInterval = currentUpdateTime - mlastUpdateTime;
		// 判断是否达到了检测时间间隔
		if (timeInterval < UPTATE_INTERVAL_TIME)
			return;
		// 现在的时间变成last时间
		mlastUpdateTime = currentUpdateTime;

		// 获得x,y,z坐标
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		// 获得x,y,z的变化值
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;

		// 将现在的坐标变成last坐标
		lastX = x;
		lastY = y;
		lastZ = z;

		// Speed is judged over the interval since the last accepted reading, which is at least 70
		// ms.
		double speed = getSpeed(deltaX, deltaY, deltaZ, timeInterval);
		// 达到速度阀值，发出提示
		if (speed >= SPEED_SHRESHOLD && !isShaking) {
			// Set before starting the round so further readings during the same round are ignored.
			isShaking = true;
			hasShakePhone();
		}
	}

	// 三轴变化量的合成值除以时间间隔，再放大10000倍作为摇动速度
	private double getSpeed(float x, float y, float z, long timeInterval) {
		// E.g. deltas (6, 8, 0) over 100 ms give 10 / 100 × 10000 = 1000, which just reaches the
		// threshold; (3, 4, 0) over the same time gives 500 and does not.
		return Math.sqrt(x * x + y * y + z * z) / timeInterval * 10000;
	}
	private double mLng;
	/**
	 * Written by the location listener and sent by loadDataNewThreads; both are 0 until a fix
	 * arrives.
	 */
	private double mLat;
	private LocationClient mLocationClient;
	private MyLocationLiser mMyLocationLiser;
	/**
	 * Together these decide which of the animation end and the reply handler opens the result
	 * screen.
	 */
	private boolean isAnimRunning = false;
	private boolean isRequesting = false;
	private static final int TIME_OUT_REQ_LOACTION = 3000;//3秒超时

	private void hasShakePhone() {
		// mVibrator is assigned in startListen before the sensor listener is registered, so it is
		// set whenever a shake reaches this call.
		if (Config.SysConfig.isVibratorOpen) {
			mVibrator.vibrate(100);
		}

		// Both flags are raised before their work starts so neither completion can see the other
		// as already done.
		isAnimRunning = true;
		startAnim();

		isRequesting = true;
		reqLocation();
	}

	private void reqLocation() {
		show();
		// 获取位置信息
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(UIUtils.getContext());
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
			option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
			option.setScanSpan(0); // 只定位一次
			option.setOpenGps(true);
			option.setIsNeedAddress(true);
			option.setNeedDeviceDirect(false);
			option.setTimeOut(TIME_OUT_REQ_LOACTION);
			mLocationClient.setLocOption(option);
		}

		// Registered once, so repeated shakes reuse the same listener on the same client.
		if (mMyLocationLiser == null) {
			mMyLocationLiser = new MyLocationLiser();
			mLocationClient.registerLocationListener(mMyLocationLiser);
		}
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	@Override
	protected void loadDataNewThreads() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "doshakephone");
		params.put("lat", "" + mLat);
		params.put("lng", "" + mLng);
		final HtResp htResp = HtUtils.reqSync("/shop.php", params, CommodityBean.class);
		UIUtils.post(new Runnable() {

			@Override
			public synchronized void run() {
				dismiss();
				BaseBean bean = htResp.getBean();
				if (bean != null && bean instanceof CommodityBean) {
					CommodityBean b = (CommodityBean) bean;
					List<CommodityBean.Commodity> datas = b.getDatas();
					if (datas != null && datas.size() > 0) {
						// The list is replaced rather than appended, so the result screen shows
						// only this round's products.
						mProducts.clear();
						mProducts.addAll(datas);
						// Cleared only for a non-empty reply, so an empty or failed reply never
						// lets the animation end open the result screen.
						isRequesting = false;
						// While the animation still runs, the launch is left to onAnimationEnd.
						if (!isAnimRunning) {
							isShaking = false;
							UIUtils.startAct(ShakeResultActivity.class, mProducts);
						}
					} else {
						isShaking = false;
						UIUtils.showToastSafe("没有摇到任何商品，请稍后重试");
					}
				} else {
					isShaking = false;
					UIUtils.showToastSafe("数据请求失败");
				}
			}
		});
	}

	private class MyLocationLiser implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix ends the round without a query, freeing the next shake.
			if (location == null) {
				isShaking = false;
				LogU.i("homeIndexPage 定位信息==null");
			} else {
				mLat = location.getLatitude();
				mLng = location.getLongitude();

				// The query starts before the client is stopped; the client is started again on
				// the next shake.
				loadData();
				mLocationClient.stop();
			}
		}
	}

	/**
	 * The head moves up by half its own height in the first 500 ms and back by the second move,
	 * delayed 500 ms; the tail mirrors this downward, which opens and closes the split image.
	 */
	private void startAnim() {
		AnimationSet as = new AnimationSet(true);
		TranslateAnimation tt0 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -0.5f);
		tt0.setDuration(ANIM_DURATION);
		TranslateAnimation tt1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
		tt1.setDuration(ANIM_DURATION);
		tt1.setStartOffset(ANIM_DURATION);
		as.addAnimation(tt0);
		as.addAnimation(tt1);

		mImageViewHead.startAnimation(as);

		AnimationSet as1 = new AnimationSet(true);
		TranslateAnimation tt0n = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
		tt0n.setDuration(ANIM_DURATION);
		TranslateAnimation tt1n = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -0.5f);
		tt1n.setDuration(ANIM_DURATION);
		tt1n.setStartOffset(ANIM_DURATION);
		as1.addAnimation(tt0n);
		as1.addAnimation(tt1n);
		mImageViewTail.startAnimation(as1);
		// Only the tail set has a listener; both sets last 1000 ms, so its end marks the end of
		// the whole animation.
		as1.setAnimationListener(new MyAnimLisener());
	}

	private class MyAnimLisener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public synchronized void onAnimationEnd(Animation animation) {
			isAnimRunning = false;
			// If the reply already cleared isRequesting, the animation end is the last step and
			// opens the result screen.
			if (!isRequesting) {
				isShaking = false;
				UIUtils.startAct(ShakeResultActivity.class, mProducts);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
	/**
	 * Filled by the reply handler and read by whichever of it or onAnimationEnd launches
	 * ShakeResultActivity.
	 */
	private ArrayList<CommodityBean.Commodity> mProducts = new ArrayList<CommodityBean.Commodity>();

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shake detection only runs between onResume and onPause.
		startListen();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopListen();
	}

	private void startListen() {
		mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// 获取加速度传感器对象
		if (mSensorManager != null) {
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);// 获取默认的加速感应器
		}
		// Without an accelerometer no listener is registered, so a shake can never trigger.
		if (mSensor != null) { // 注册监听事件
			mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onDestroy() {
		// A fix that arrives after the screen is gone starts no query.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	private void stopListen() {
		if (mSensorManager != null) // 取消注册
		{
			mSensorManager.unregisterListener(this);
		}
	}
}
