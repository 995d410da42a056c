/*
 * Draws the launcher icon bitmap through a transform matrix and lets one finger drag it. A down
 * event records the touch point. Each move shifts the matrix and offsetP by the distance from that
 * point, then stores the new point. Every touch event triggers a redraw. Moves use only the first
 * pointer's position. centerP is computed once, at construction, from offsetP and the bitmap size.
 */
package com.veltabex.appscan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.veltabex.appscan.R;

public class DemoView extends View {

	Matrix matrix = new Matrix();	//变换矩阵
	
	PointF centerP = new PointF();	//起始中心点
	PointF start1P = new PointF();	//第一个点的起始位置
	PointF start2P = new PointF();	//第二个点的起始位置
	PointF offsetP = new PointF();	//图片偏移量
	
	private Bitmap bitmap;
	

	public DemoView(Context context) {
		super(context);
		bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		getCenterPoint();
	}
	
	private void getCenterPoint(){
		// Uses integer halves of the bitmap size: a 72×72 icon with zero offset gives (36, 36).
		centerP.set(offsetP.x+bitmap.getWidth()/2, offsetP.y+bitmap.getHeight()/2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
	
		canvas.drawBitmap(bitmap, matrix, null);
		
		canvas.restore();
		super.onDraw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			start1P.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_POINTER_DOWN:	//第二个点落下
			start1P.set(event.getX(0), event.getY(0));
			start2P.set(event.getX(1), event.getY(1));
			break;
		case MotionEvent.ACTION_MOVE:
			move(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:		//第二个点抬起
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		invalidate();
		// Returning true claims the gesture, so the later move and up events keep arriving here.
		return true;
	}
	private void move(MotionEvent event){
	
		
		offsetP.x+=event.getX()-start1P.x;
		offsetP.y+=event.getY()-start1P.y;
		
		matrix.postTranslate(event.getX()-start1P.x, event.getY()-start1P.y);
		// Moving the start point to the current position makes each move apply only the new delta.
		// Down at (10,10), then moves to (15,12) and (20,12), shift the bitmap by (5,2) and then
		// (5,0).
		start1P.set(event.getX(), event.getY());
	}
	
	
	

}
