/*
 * Cover for the capture result screen that dims everything except the first recorded view and
 * decorates up to three views with image labels. Positions come from FirstBaseCoverView, and each
 * one is shifted up by the status bar height to move from window to canvas coordinates.
 */
package com.veltabex.appscan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.veltabex.appscan.R;

import frame.utils.SystemUtils;
import frame.utils.UIUtils;

import java.util.List;

public class FirstCaptureResultCoverView extends FirstBaseCoverView {

	public FirstCaptureResultCoverView(Context context, List<View> views) {
		super(context, views);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The height is extended by the status bar height so the bottom band still reaches the
		// screen bottom after the coordinates are shifted up.
		int canvasWidth = canvas.getWidth(), canvasHeight = canvas
				.getHeight() + SystemUtils.getStatusBarHeight();
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(UIUtils.getColor(R.color.mhalfcover));

		//核心
		for(int i=0;i<mRects.size();i++) {
			MineRect mRect = mRects.get(i);
			// For example, a view at window y 300 with a 50 px status bar is drawn from canvas y
			// 250.
			int left = mRect.location[0], top = mRect.location[1] - SystemUtils.getStatusBarHeight();
			if (i == 0) {
				// Four bands, above, left, right and below, surround view 0 and leave only it
				// uncovered.
				canvas.drawRect(0, 0, canvasWidth, top, mPaint);
				
				canvas.drawRect(0, top, left, top + mRect.h, mPaint);
				canvas.drawRect(left + mRect.w, top, canvasWidth, top + mRect.h,
						mPaint);
				canvas.drawRect(0, top + mRect.h, canvasWidth, canvasHeight, mPaint);
				
				Rect mRect1 = new Rect(left, top, left+mRect.w,
						top+mRect.h);
				Drawable d1= getResources().getDrawable( R.drawable.cover_small_rect);
				d1.setBounds(mRect1);
				d1.draw(canvas);
				//==================上文下图===============
				d1 = getResources().getDrawable( R.drawable.text_cap_01);
				int imageW = d1.getIntrinsicWidth();
				int imageH = d1.getIntrinsicHeight();
				
				// With a 100 px wide label and 35 dp as 70 px, the label spans left-30 to left+70
				// and sits directly above the view.
				int imgRight= left+UIUtils.dip2px(35);		//文字图片右边缘相对item左边的偏移
				// 图片位置矩形区域
				Rect rect= new Rect(
						imgRight-imageW, 
						top-imageH, 
						imgRight,
						top);
                d1.setBounds(rect);
                d1.draw(canvas);
			}
			if (i == 1) {
				MineRect mineRect = mRects.get(i + 1);
				Rect mRect1 = new Rect(left, top, left+mRect.w,
						top+mRect.h);
				
				Drawable d1= getResources().getDrawable( R.drawable.text_cap_04);
				// Views 1 and 2 get an image stretched over their own bounds instead of a frame;
				// the label for index 1 hangs below the view, while the one for index 2 sits above
				// it, both aligned to the view's left edge.
				d1.setBounds(mRect1);
				d1.draw(canvas);
				
				//==============下文上图3======================
				d1 = getResources().getDrawable( R.drawable.text_cap_03);
				int imageW = d1.getIntrinsicWidth();
				int imageH = d1.getIntrinsicHeight();
				
				Rect rect= new Rect(
						left, 
						top+ mRect.h,
						left+imageW, 
						top+ mRect.h + imageH);
				d1.setBounds(rect);  
                d1.draw(canvas);
			}
			if (i == 2) {
				MineRect mineRect = mRects.get(i - 1);
				Rect mRect1 = new Rect(left, top, left+mRect.w,
						top+mRect.h);
				
				Drawable d1= getResources().getDrawable( R.drawable.text_cap_05);
				d1.setBounds(mRect1);
				d1.draw(canvas);
				
				//=====================下文上图2=====================
				d1 = getResources().getDrawable( R.drawable.text_cap_02);
				int imageW = d1.getIntrinsicWidth();
				int imageH = d1.getIntrinsicHeight();
				
				Rect rect= new Rect(
						left, 
						top-imageH,
						left+imageW, 
						top);
				d1.setBounds(rect);  
                d1.draw(canvas);
			}
		}
		super.onDraw(canvas);
	}
}
