/*
 * setViewPager builds one equal-width TextView per adapter page and registers this layout as the
 * pager's page-change listener. onPageScrolled stores the page position and its fraction, and
 * dispatchDraw draws the line from them. onPageSelected recolours the tab texts. The pager must
 * already have its adapter when it is passed in, since the adapter's count and titles are read at
 * once.
 */
package com.veltabex.appscan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs titled with the pager adapter's page titles. The line under the current tab
 * follows the pager's scrolling; a tapped tab selects its page.
 */
public class PagerTab extends LinearLayout implements ViewPager.OnPageChangeListener {
	private static final int COLOR_SELECTED = 0xFFFF5A00;
	private static final int COLOR_NORMAL = Color.DKGRAY;
	private final Paint mLinePaint = new Paint();
	private ViewPager mViewPager;
	private int mScrollPosition;
	private float mScrollOffset;

	public PagerTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		mLinePaint.setColor(COLOR_SELECTED);
	}

	public void setViewPager(ViewPager viewPager) {
		if (mViewPager != null) {
			// Detaching from a previous pager stops its scrolling from moving this line.
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = viewPager;
		mViewPager.addOnPageChangeListener(this);
		// Drops the tabs of an earlier pager so the child count matches the new adapter.
		removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, padding, 0, padding);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			// Zero width with weight 1 splits the row equally, which is the same tabWidth
			// dispatchDraw assumes.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Places the line under the pager's current page before any scroll callback arrives.
		mScrollPosition = viewPager.getCurrentItem();
		mScrollOffset = 0;
		selectTab(mScrollPosition);
	}

	/**
	 * Every child is cast to TextView; that holds as long as setViewPager is the only source of
	 * children.
	 */
	private void selectTab(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawing after the children keeps the line on top of the tab texts.
		super.dispatchDraw(canvas);
		if (getChildCount() == 0) {
			return;
		}
		float tabWidth = getWidth() / (float) getChildCount();
		// With a width of 900 and 3 tabs, tabWidth is 300. Position 1 at offset 0.5 puts left at
		// 450, halfway between the second and third tab.
		float left = (mScrollPosition + mScrollOffset) * tabWidth;
		float lineHeight = 2 * getResources().getDisplayMetrics().density;
		canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), mLinePaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mScrollPosition = position;
		mScrollOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
