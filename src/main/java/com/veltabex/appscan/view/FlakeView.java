/*
 * Animates 20 white dots. Their positions are stored as fractions from 0 to 1 of the view's width
 * and height, so they stretch with the view. Each onDraw advances every y by the elapsed time and,
 * while running, requests the next frame. pause() stops both the advance and the frame requests.
 * resume() clears mLastTime so that the paused gap is not counted as one large step.
 */
package com.veltabex.appscan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Flakes falling down the view while it runs; pause() stops them where they are.
 */
public class FlakeView extends View {
	private static final int FLAKES = 20;
	private final float[] mX = new float[FLAKES];
	private final float[] mY = new float[FLAKES];
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random mRandom = new Random();
	private boolean mRunning = true;
	private long mLastTime;

	public FlakeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.WHITE);
		for (int i = 0; i < FLAKES; i++) {
			mX[i] = mRandom.nextFloat();
			mY[i] = mRandom.nextFloat();
		}
	}

	public void pause() {
		mRunning = false;
	}

	public void resume() {
		mRunning = true;
		mLastTime = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = System.currentTimeMillis();
		// Each flake falls the view's height in about 5 s and starts again at the top.
		float step = mLastTime == 0 ? 0 : (now - mLastTime) / 5000f;
		mLastTime = now;
		float radius = 3 * getResources().getDisplayMetrics().density;
		for (int i = 0; i < FLAKES; i++) {
			if (mRunning) {
				mY[i] += step;
				// A flake that passes the bottom restarts at the top at a new random x.
				if (mY[i] > 1) {
					mY[i] = 0;
					mX[i] = mRandom.nextFloat();
				}
			}
			canvas.drawCircle(mX[i] * getWidth(), mY[i] * getHeight(), radius, mPaint);
		}
		if (mRunning) {
			postInvalidateOnAnimation();
		}
	}
}
