/*
 * Base activity like MineActivity, except that it never adds itself to ActManager. In onCreate it
 * takes a reference to ActManager's shared list and uses it for its static finish and lookup
 * helpers. It runs initView and then setListener, tracks the foreground state through ActManager,
 * and offers toast and jump helpers. The jump helpers start another MineFragActivity with a value
 * under the DATA extra.
 */
package frame.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class MineFragActivity extends FragmentActivity implements View.OnClickListener {

	public static String DATA = "intent_base_data"; // 传值用到
	public MineFragActivity mAct;
	/**
	 * This is the same list object that ActManager holds, and it is only assigned in onCreate. The
	 * static helpers below therefore need at least one instance to have been created first.
	 */
	private static List<Activity> mActivities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAct = this;
		mActivities = ActManager.getActivities();
		init(savedInstanceState);
	}

	@Override
	protected void onResume() {
		ActManager.setForegroundActivity(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		ActManager.setForegroundActivity(null);
		super.onPause();
	}

	private void init(Bundle savedInstanceState) {
		initView(savedInstanceState);
		setListener();
	}

	/** 初始化view */
	protected abstract void initView(Bundle savedInstanceState);

	protected void setListener() {
	}

	@Override
	public void onClick(View v) {
	}

	public void toast(int resId) {
		Toast.makeText(mAct, resId, Toast.LENGTH_SHORT).show();
	}

	public void toast(String content) {
		Toast.makeText(mAct, content, Toast.LENGTH_SHORT).show();
	}

	/** 页面跳转(传一个对象) */
	public void jump(Class<? extends MineFragActivity> clz, Serializable data) {
		Intent intent = new Intent(this, clz);
		// The receiving activity reads the value back from the DATA key; the Bundle overload
		// stores its value under the same key.
		intent.putExtra(DATA, data);
		startActivity(intent);
	}

	/** 页面跳转(传一个Bundle) */
	public void jump(Class<? extends MineFragActivity> clz, Bundle bundle) {
		Intent intent = new Intent(this, clz);
		intent.putExtra(DATA, bundle);
		startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getViewById(int resId) {
		return (T) findViewById(resId);
	}

	public static void finishAll() {
		List<Activity> copy;
		synchronized (mActivities) {
			copy = new ArrayList<Activity>(mActivities);
		}

		for (Activity activity : copy) {
			activity.finish();
		}
	}

	public static void finishAll(MineFragActivity except) {
		List<Activity> copy;
		synchronized (mActivities) {
			copy = new ArrayList<Activity>(mActivities);
		}

		for (Activity activity : copy) {
			// Compared by reference, so only that exact instance is kept; passing null finishes
			// every listed activity.
			if (activity != except)
				activity.finish();
		}
	}

	public static boolean hasActivity() {
		return mActivities.size() > 0;
	}

	public static Activity getForegroundActivity() {
		return ActManager.getForegroundActivity();
	}

	public static Activity getCurrentActivity() {
		List<Activity> copy;
		synchronized (mActivities) {
			copy = new ArrayList<Activity>(mActivities);
		}
		// Returns the last entry of the shared list, the newest registered activity, or null when
		// the list is empty.
		return copy.size() > 0 ? copy.get(copy.size() - 1) : null;
	}

	public void exitApp() {
		finishAll();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
