/*
 * The state lives only in mChecked. A tap reaches performClick, which flips the state through
 * setChecked, redraws, and only then tells the listener the new value. Calling setChecked directly
 * redraws but does not notify the listener. The size comes from the off background's intrinsic
 * size.
 */
package com.veltabex.appscan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.veltabex.appscan.R;

/**
 * On/off switch drawn from sild_bg_on / sild_bg_off with the sild_btn knob at the right (on) or
 * left (off). A tap toggles it and reports the new state.
 */
public class SlidButton extends View {
	private final Drawable mBgOn;
	private final Drawable mBgOff;
	private final Drawable mBtn;
	private boolean mChecked;
	private OnChangedListener mListener;

	public SlidButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBgOn = getResources().getDrawable(R.drawable.sild_bg_on);
		mBgOff = getResources().getDrawable(R.drawable.sild_bg_off);
		mBtn = getResources().getDrawable(R.drawable.sild_btn);
		// Clickable makes taps go through performClick, where the toggle happens.
		setClickable(true);
	}

	public void setChecked(boolean checked) {
		mChecked = checked;
		invalidate();
	}

	public void SetOnChangedListener(OnChangedListener listener) {
		mListener = listener;
	}

	@Override
	public boolean performClick() {
		setChecked(!mChecked);
		if (mListener != null) {
			mListener.OnChanged(mChecked);
		}
		// The superclass call still runs any ordinary OnClickListener and sends the accessibility
		// click event.
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Falls back to 52×28 dp when the drawable reports no intrinsic size (for example −1). At
		// density 2 that is 104×56 px, and resolveSize then fits it to the parent's spec.
		int width = mBgOff.getIntrinsicWidth() > 0 ? mBgOff.getIntrinsicWidth() : (int) (52 * density);
		int height = mBgOff.getIntrinsicHeight() > 0 ? mBgOff.getIntrinsicHeight() : (int) (28 * density);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		Drawable bg = mChecked ? mBgOn : mBgOff;
		bg.setBounds(0, 0, width, height);
		bg.draw(canvas);
		// The knob keeps its proportions at the view's height.
		int btnWidth = height;
		if (mBtn.getIntrinsicWidth() > 0 && mBtn.getIntrinsicHeight() > 0) {
			// A 40×50 knob drawn at a height of 60 becomes 48 wide.
			btnWidth = mBtn.getIntrinsicWidth() * height / mBtn.getIntrinsicHeight();
		}
		// Checked puts the knob flush right: a width of 104 with a 48-wide knob gives left 56.
		int left = mChecked ? width - btnWidth : 0;
		mBtn.setBounds(left, 0, left + btnWidth, height);
		mBtn.draw(canvas);
	}

	public interface OnChangedListener {
		void OnChanged(boolean checkState);
	}
}
