/*
 * Base activity that runs initView and then setLiser during onCreate, and registers itself with
 * ActManager after that init. It reports resume and pause to the analytics agent while marking
 * itself as foreground, and unregisters on destroy. It also offers a lazily built progress dialog.
 */
package frame.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.veltabex.appscan.R;
import com.umeng.analytics.MobclickAgent;

import frame.utils.UIUtils;

public abstract class MineActivity extends FragmentActivity implements View.OnClickListener {
	public static String DATA = "intent_base_data"; // 传值用到
	public MineActivity mAct;
	private Dialog mProgressDlog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAct = this;
		// Registration comes after init, so an exception thrown in initView leaves this activity
		// out of the ActManager list.
		init(savedInstanceState);
		ActManager.addAct2List(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ActManager.setForegroundActivity(MineActivity.this);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		// Leaves the foreground slot empty until another activity sets it in its own onResume.
		ActManager.setForegroundActivity(null);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		ActManager.removeActFromList(this);
		super.onDestroy();
	}

	private void init(Bundle savedInstanceState) {
		initView(savedInstanceState);
		setLiser();
	}

	protected void setLiser() {
	}

	@Override
	public void onClick(View v) {
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getViewById(int resId) {
		return (T) findViewById(resId);
	}

	/** 初始化view */
	protected abstract void initView(Bundle savedInstanceState);

	protected void show() {
		// The dialog is created on the first call and reused after that; dismiss() does nothing if
		// it was never created or is not showing.
		if (mProgressDlog == null) {
			mProgressDlog = new Dialog(this, R.style.mineProgressDialog);
			ProgressBar pb = new ProgressBar(UIUtils.getContext());
			mProgressDlog.setContentView(pb);
		}
		mProgressDlog.show();
	}

	protected void dismiss() {
		if (mProgressDlog != null && mProgressDlog.isShowing()) {
			mProgressDlog.dismiss();
		}
	}
}
