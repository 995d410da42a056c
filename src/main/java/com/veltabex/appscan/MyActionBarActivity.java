/*
 * Base screen with the action bar hidden: the subclass builds its views in initView, then the
 * layout's top-bar back arrow and title are wired and the first view is padded below the status
 * bar. Each instance stays in ActManager's shared list from onCreate to onDestroy.
 */
package com.veltabex.appscan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import frame.base.ActManager;
import frame.manager.ThreadManager;
import frame.utils.SystemUtils;
import frame.utils.UIUtils;

import java.util.List;

public abstract class MyActionBarActivity extends ActionBarActivity implements View.OnClickListener
{
	/**
	 * Shared by every instance. Each onCreate fetches it again from ActManager, so the add and
	 * remove below act on that one list.
	 */
	private static List<Activity> mActivities;
	protected ActionBar mActionBar;
	private Dialog mProgressDlog;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivities=ActManager.getActivities();
		// init runs before the add, so if it throws, the activity never joins the list.
		init(savedInstanceState);
		mActivities.add(this);
	}
	
	protected void init(Bundle savedInstanceState)
	{
		mActionBar=getSupportActionBar();
		mActionBar.hide();
		initView(savedInstanceState);
		// The screens handle the top bar's back arrow in onClick.
		View ivTopLeft=findViewById(R.id.ivTopLeft);
		if(ivTopLeft!=null) ivTopLeft.setOnClickListener(this);
		setLiser();
		setPadding(true);
	}
	
	abstract protected void initView(Bundle savedInstanceState);
	
	// The action bar is hidden, so the title shows in the layout's top bar.
	@Override
	public void setTitle(CharSequence title)
	{
		super.setTitle(title);
		TextView tvTopTitle=(TextView) findViewById(R.id.tvTopTitle);
		if(tvTopTitle!=null) tvTopTitle.setText(title);
	}
	
	protected void setLiser(){}
	
	@SuppressLint("InlinedApi")
	protected void setPadding(boolean set)
	{
		// Only on KitKat and later: true pushes layFirstView down by the status bar height, and
		// false resets its top padding to 0.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
		{
			try
			{
				ViewGroup layout=(ViewGroup) findViewById(R.id.layFirstView);
				if(layout!=null)
				{
					layout.setPadding(0,set?SystemUtils.getStatusBarHeight():0,0, 0);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		ActManager.setForegroundActivity(this);
	}
	@Override
	protected void onPause()
	{
		MobclickAgent.onPause(this);
		ActManager.setForegroundActivity(null);
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		mActivities.remove(this);
		super.onDestroy();
	}
	
	public <T extends View> T getViewById(int id)
	{
		// The cast is unchecked, so a view of another type fails with ClassCastException where the
		// result is assigned.
		return (T)findViewById(id);
	}
	
	@Override
	public void onClick(View v)
	{
	}

	protected void show()
	{
		// The dialog is built on the first call and reused after that. dismiss does nothing if it
		// was never built.
		if(mProgressDlog==null)
		{
				mProgressDlog=new Dialog(this, R.style.mineProgressDialog);
				ProgressBar progressBar=new ProgressBar(UIUtils.getContext());
				mProgressDlog.setContentView(progressBar);
		}
		mProgressDlog.show();
	}
	
	protected void dismiss()
	{
		if(mProgressDlog!=null&&mProgressDlog.isShowing())
		{
			mProgressDlog.dismiss();
		}
	}
	
	protected void loadData()
	{
		// This runs on the long pool, so loadDataNewThreads must post any view changes back to the
		// main thread.
		ThreadManager.getLongPool().execute(new Runnable()
		{
			@Override
			public void run()
			{
				loadDataNewThreads();
			}
		});
	}
	
	//该方法默认运行在子线程
	protected void loadDataNewThreads()
	{
		
	}

	
}
