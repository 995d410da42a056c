/*
 * Cover for the main screen that dims the strip above the first recorded view and highlights each
 * view with a large frame image and a text image above it. Index 2 is not highlighted; instead,
 * the gap between the views before and after it is filled. It relies on the base class for
 * positions and the status bar offset.
 */
package com.veltabex.appscan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.veltabex.appscan.R;

import frame.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FirstMain00CoverView extends FirstBaseCoverView {

	List<Integer> resIds;

	public FirstMain00CoverView(Context context, List<View> views) {
		super(context, views);
	}

	public void init() {
		for (int i = 0; i < mViews.size(); i++) {
			View view = mViews.get(i);

			// 获取坐标
			int[] location = new int[2];
			view.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标

			int width = view.getMeasuredWidth(), height = view
					.getMeasuredHeight();
			mRects.add(new MineRect(location, width, height));
		}

		resIds = new ArrayList<Integer>();
		resIds.add(R.drawable.icon_bot_01_p);
		resIds.add(R.drawable.icon_bot_02_p);
		resIds.add(R.drawable.icon_bot_03_p);
		resIds.add(R.drawable.icon_bot_04_p);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int canvasWidth = canvas.getWidth();
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(UIUtils.getColor(R.color.mhalfcover));

		// Only the band above view 0 is dimmed, and mRects must be non-empty or this get throws.
		int top = mRects.get(0).location[1] - statusHeight;
		canvas.drawRect(0, 0, canvasWidth, top, mPaint);

		// 核心
		for (int i = 0; i < mRects.size(); i++) {
			MineRect mRect = mRects.get(i);
			int left = mRect.location[0], top1 = mRect.location[1] - statusHeight;
			// Index 2 reads both neighbours, so once there are three views a fourth is required;
			// the rectangle runs from view 1's right edge to view 3's left edge and from view 1's
			// top to view 3's bottom.
			if (i == 2) {
				MineRect mRect1 = mRects.get(i - 1);
				MineRect mRect2 = mRects.get(i + 1);
				canvas.drawRect(mRect1.location[0] + mRect1.w,
						mRect1.location[1] - statusHeight, mRect2.location[0],
						mRect2.location[1] - statusHeight + mRect2.h, mPaint);
				continue;
			}

			Rect mRect1 = new Rect(left, top1, left + mRect.w, top1 + mRect.h);

			Drawable d1 = getResources().getDrawable(
					R.drawable.first_index_btn_cover_big);
			d1.setBounds(mRect1);
			d1.draw(canvas);

			switch (i) {
			case 0:
				
				d1 = getResources().getDrawable(R.drawable.text_index_0001);
				int imageW = d1.getIntrinsicWidth();
				int imageH = d1.getIntrinsicHeight();

				// The label starts a quarter of the view's width in, e.g. 50 px for a 200 px wide
				// view.
				int imgLeft = left + mRect.w/4; // 文字图片左边缘的x坐标
				// 图片位置矩形区域
				Rect rect = new Rect(imgLeft, top1 - imageH, imgLeft + imageW,
						top1);
				d1.setBounds(rect);
				d1.draw(canvas);
				break;
			case 1:

				d1 = getResources().getDrawable(R.drawable.text_index_0002);
				imageW = d1.getIntrinsicWidth();
				imageH = d1.getIntrinsicHeight();

				 // Starts 5 dp left of the view, so the label overhangs its left edge.
				 imgLeft = left - UIUtils.dip2px(5); // 文字图片左边缘的x坐标
				// 图片位置矩形区域
				 rect = new Rect(imgLeft, top1 - imageH, imgLeft + imageW,
						top1);
				d1.setBounds(rect);
				d1.draw(canvas);
				break;
			case 3:

				d1 = getResources().getDrawable(R.drawable.text_index_0003);
				imageW = d1.getIntrinsicWidth();
				imageH = d1.getIntrinsicHeight();

				// Right-aligned with a 5 dp inset: a 200 px view at left 0 with a 60 px label, and
				// 5 dp as 10 px, gives imgLeft 130.
				imgLeft = left + mRect.w - imageW-UIUtils.dip2px(5); // 文字图片左边缘的x坐标
				// 图片位置矩形区域
				rect = new Rect(imgLeft, top1 - imageH, imgLeft + imageW,
						top1);
				d1.setBounds(rect);
				d1.draw(canvas);
				break;
			case 4:

				d1 = getResources().getDrawable(R.drawable.text_index_0004);
				imageW = d1.getIntrinsicWidth();
				imageH = d1.getIntrinsicHeight();

				imgLeft = left + mRect.w - imageW-UIUtils.dip2px(5); // 文字图片左边缘的x坐标
				// 图片位置矩形区域
				rect = new Rect(imgLeft, top1 - imageH, imgLeft + imageW,
						top1);
				d1.setBounds(rect);
				d1.draw(canvas);
				break;
			default:
				break;
			}
		}
	}

}
