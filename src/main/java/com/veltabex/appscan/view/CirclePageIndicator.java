/*
 * Custom view that draws a row of dots for a ViewPager. setViewPager registers the view as the
 * pager's page change listener and reads the current item; onPageSelected and setCurrentItem
 * update mCurrentPage and redraw. The dot count comes from getRealCount, which for adapters
 * reporting Integer.MAX_VALUE pages reads, by reflection, the size of a List field the adapter
 * class declares; onMeasure and onDraw both rely on it.
 */
package com.veltabex.appscan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;
import java.util.List;

/**
 * One circle per page of the bound ViewPager, the current one filled. Page events of the pager
 * are passed on to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mRadius;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A 3.5dp radius in pixels; at density 2 it is 7px.
		mRadius = 3.5f * getResources().getDisplayMetrics().density;
		mPaintPage.setStyle(Paint.Style.FILL);
		// Unselected dots are semi-transparent white (alpha 0x88).
		mPaintPage.setColor(0x88FFFFFF);
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(Color.WHITE);
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (mViewPager != null) {
			// Detaches from the previous pager so its page events stop reaching this view.
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = view;
		mViewPager.addOnPageChangeListener(this);
		mCurrentPage = mViewPager.getCurrentItem();
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// Needs a prior setViewPager, since mViewPager is used directly.
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	/**
	 * The banner adapters of the home page report Integer.MAX_VALUE pages for endless paging and
	 * show page position % size of their data list; the circles are drawn for that list.
	 */
	private int getRealCount() {
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return 0;
		}
		PagerAdapter adapter = mViewPager.getAdapter();
		int count = adapter.getCount();
		if (count != Integer.MAX_VALUE) {
			return count;
		}
		// Only fields declared by the adapter's own class are searched, not inherited ones; the
		// first List field with a non-null value decides, and with none the view shows no dots.
		for (Field field : adapter.getClass().getDeclaredFields()) {
			if (List.class.isAssignableFrom(field.getType())) {
				try {
					field.setAccessible(true);
					List<?> datas = (List<?>) field.get(adapter);
					if (datas != null) {
						return datas.size();
					}
				} catch (IllegalAccessException e) {
				}
			}
		}
		return 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getRealCount();
		// Each dot is 2r wide with 2r between dots: 3 dots at r = 7 give 42 + 28 + 1 = 71px plus
		// padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
				+ Math.max(0, count - 1) * mRadius * 2 + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getRealCount();
		if (count == 0) {
			return;
		}
		// Dot centres are 4r apart (a 2r dot plus a 2r gap), matching onMeasure; with width 71, 3
		// dots and gap 28 the first centre is (71 - 56) / 2 = 7.5.
		float gap = mRadius * 4;
		float left = (getWidth() - (count - 1) * gap) / 2f;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * gap, cy, mRadius, mPaintPage);
		}
		// The modulo maps an endless-paging position to its dot: position 7 with 3 dots fills dot
		// 1.
		canvas.drawCircle(left + (mCurrentPage % count) * gap, cy, mRadius, mPaintFill);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Stored unreduced; onDraw takes it modulo the dot count.
		mCurrentPage = position;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
