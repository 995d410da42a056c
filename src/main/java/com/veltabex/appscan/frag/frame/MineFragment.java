/*
 * A Fragment base that owns one MineLoadingPage, built on first use by createLoadingPage, and
 * returns it as the fragment's view. The same page object is kept across onCreateView calls, so
 * its views and loaded data outlive a destroyed fragment view. The fragment's start, resume, stop
 * and destroy-view lifecycle calls, along with activity results and bottom-tab clicks, are passed
 * on to the page, and each of these is skipped while no page exists.
 */
package com.veltabex.appscan.frag.frame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import frame.utils.LogU;
import frame.utils.ViewUtils;

public abstract class MineFragment extends Fragment {
	private MineLoadingPage mContentView;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A reused page is still attached to its previous container. Android throws if a view that
		// has a parent is added again, so the page is detached first.
		if(mContentView == null)
			mContentView = createLoadingPage(getActivity());
		else
			ViewUtils.removeSelfFromParent(mContentView);
		// Set on every creation so the page can reach the fragment currently showing it.
		mContentView.setFragment(this);
		return mContentView;
	}


	/**
	 * 第一次需要内容页的时候调用, 创建内容页
	 */
	public abstract   MineLoadingPage createLoadingPage(Context ctx);
	public void onBottomClick() {
		if(mContentView != null)
			mContentView.onBotClick();
	}

	/**
	 * Lets callers get or build the page before onCreateView, using their own Context.
	 * onCreateView then reuses that page.
	 */
	public MineLoadingPage getContentView(Context ctx){
		if(mContentView == null)
			mContentView = createLoadingPage(ctx);
		return mContentView;
	}

	@Override
	public void onStart() {
		super.onStart();
		if(mContentView != null)
			mContentView.onFragStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(mContentView != null)
			mContentView.onFragResume();
	}

	@Override
	public void onStop() {
		// Stop and destroy-view notify the page before the Fragment's own handling runs.
		LogU.i("frag onStop");
		if(mContentView != null)
			mContentView.onFragStop();
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		LogU.i("frag onDestroyView");
		if(mContentView != null)
			mContentView.onFragDestory();
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mContentView != null)
		mContentView.onActivityResult(requestCode,resultCode,data);
		super.onActivityResult(requestCode, resultCode, data);
	}
}
