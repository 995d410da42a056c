/*
 * Transparent button that records, at construction, where each given view sits in the window and
 * how big it is, so subclasses can draw a dimmed cover with cut-outs and labels around those spots
 * in onDraw.
 */
package com.veltabex.appscan.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import frame.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class FirstBaseCoverView extends Button {

	protected List<View> mViews;
	protected List<MineRect> mRects;
	protected int statusHeight;

	public FirstBaseCoverView(Context context, List<View> views) {
		super(context);
		this.mViews = views;
		mRects =new ArrayList<MineRect>();
		// Runs in the constructor, so the views must already be measured and laid out; otherwise
		// their sizes and positions read as zero.
		init();
		setBackgroundColor(Color.TRANSPARENT);
	}
	
	private void init(){
		for(int i=0;i<mViews.size();i++){
			View view=mViews.get(i);
			
			// 获取坐标
			int[] location = new int[2];
			view.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
			 
			int width=view.getMeasuredWidth(), height=view.getMeasuredHeight();
			mRects.add(new MineRect(location, width, height));
		}
		// Left at zero from KitKat on, so subclasses that subtract it treat window y and canvas y
		// as equal there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			statusHeight =SystemUtils.getStatusBarHeight();
		}
	}
	
	public static class MineRect{
		public int[] location;
		public int w,h;
		
		public MineRect(int[] location, int w, int h) {
			super();
			this.location = location;
			this.w = w;
			this.h = h;
		}
		
	}

}
