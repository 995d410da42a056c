/*
 * Shows the user's bookings in two tabs, current and history, using a ViewPager linked to a
 * PagerTab strip. The adapter creates each tab's fragment the first time it is asked for and
 * caches it in frags by position. onActivityResult forwards every result to every cached fragment,
 * so the fragment that started a screen can react to its result.
 */
package com.veltabex.appscan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import com.veltabex.appscan.frag.FragMoreMineBook;
import com.veltabex.appscan.frag.FragMoreMineBookCom;
import com.veltabex.appscan.frag.frame.MineFragment;
import com.veltabex.appscan.view.PagerTab;

public class GiftMineBookListActivity extends MyActionBarActivity {

	private PagerTab mPagerTab;
	private ViewPager mViewPager;
	private static final String[] Titles = { "预订", "历史" };
	/**
	 * Cache of tab fragments keyed by page position; it is filled by getItem and read when results
	 * are forwarded.
	 */
	private SparseArray<MineFragment> frags = new SparseArray<MineFragment>();

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.layout_viewpager_with_tab);
		setTitle("我的预订");
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mPagerTab = (PagerTab) findViewById(R.id.pagerTab);

		FragmentPagerAdapter adapter = new GiftMineListFragmentAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(adapter);
		mPagerTab.setViewPager(mViewPager);
		// Moves to the second page and back, so the pager ends on the first tab after a page
		// change.
		mViewPager.setCurrentItem(1);
		mViewPager.setCurrentItem(0);
	}

	@Override
	protected void setLiser() {
		findViewById(R.id.ivTopLeft).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeft:
			finish();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	public class GiftMineListFragmentAdapter extends FragmentPagerAdapter {

		public GiftMineListFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			MineFragment fragment = frags.get(position);
			// getCount is 2, so only positions 0 and 1 reach this switch.
			if (fragment == null) {
				switch (position) {
				case 0:
					fragment = new FragMoreMineBook();
					break;
				case 1:
					fragment = new FragMoreMineBookCom();
					break;
				}
				frags.append(position, fragment);
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return Titles[position];
		}

		@Override
		public int getCount() {
			return Titles.length;
		}

	}

	/**
	 * 回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every cached fragment gets every result, so each fragment must check the request code
		// itself; fragments not yet created get nothing.
		for (int i = 0; i < frags.size(); i++) {
			frags.get(frags.keyAt(i)).onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
