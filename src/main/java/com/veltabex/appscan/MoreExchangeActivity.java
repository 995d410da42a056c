/*
 * Shows the user's exchange orders in two swipeable tabs, unpaid and paid, each backed by its own
 * MineFragment. The adapter creates the fragment for a position the first time the pager asks for
 * it and caches it in frags. onActivityResult forwards each activity result to every cached
 * fragment, so the tab that started a request receives the reply.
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

import com.veltabex.appscan.frag.FragMoreMineExchange;
import com.veltabex.appscan.frag.FragMoreMineExchangeCom;
import com.veltabex.appscan.frag.frame.MineFragment;
import com.veltabex.appscan.view.PagerTab;

/**
 * 嘎品兑换 , 我的兑换
 *
 */
public class MoreExchangeActivity extends MyActionBarActivity {

	private ViewPager mViewPager;
	private PagerTab mPagerTab;
	/**
	 * Tab titles. Their order must match the positions in getItem, and their count sets the page
	 * count.
	 */
	private static final String[] Titles = {  "待付款", "已付款" };
	private MineFragment mCurrentFrag;
	/**
	 * Fragment cache keyed by page position; it is filled only through getItem.
	 */
	private SparseArray<MineFragment> frags = new SparseArray<MineFragment>();

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.layout_viewpager_with_tab);
		setTitle("嘎品兑换");

		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mPagerTab = (PagerTab) findViewById(R.id.pagerTab);
		FragmentPagerAdapter adapter = new GiftMineListFragmentAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(adapter);
		mPagerTab.setViewPager(mViewPager);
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
			// mCurrentFrag ends up holding the position requested most recently, which need not be
			// the page on screen, because the pager also builds neighbouring pages.
			mCurrentFrag = frags.get(position);
			if (mCurrentFrag == null) {
				switch (position) {
				case 0:
					mCurrentFrag = new FragMoreMineExchange();
					break;
				case 1:
					mCurrentFrag = new FragMoreMineExchangeCom();
					break;
				default:
					break;
				}
				frags.append(position, mCurrentFrag);
			}
			return mCurrentFrag;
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each cached fragment gets every result; a tab whose fragment has not been created yet
		// gets none.
		for(int i =0;i<frags.size();i++){
			MineFragment fragment = frags.get(frags.keyAt(i));
			fragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	
}
