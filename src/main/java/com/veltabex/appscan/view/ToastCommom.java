/*
 * createToastConfig lazily makes one shared instance. ToastShow inflates the custom layout, sets
 * its text and shows a short, centred Toast. Each call builds a new Toast, so quick successive
 * calls queue one after another rather than replacing the shown one.
 */
package com.veltabex.appscan.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.veltabex.appscan.R;

/**
 * Toast with the toast_xml layout.
 */
public class ToastCommom {
	private static ToastCommom toastCommom;

	private ToastCommom() {
	}

	public static ToastCommom createToastConfig() {
		if (toastCommom == null) {
			toastCommom = new ToastCommom();
		}
		return toastCommom;
	}

	/**
	 * root only lends its layout parameters; the toast's view is never attached to it.
	 */
	public void ToastShow(Context context, ViewGroup root, String text) {
		View layout = LayoutInflater.from(context).inflate(R.layout.toast_xml, root, false);
		TextView tvText = (TextView) layout.findViewById(R.id.text);
		tvText.setText(text);
		// A new Toast per call; nothing of an earlier toast is kept or cancelled.
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
}
