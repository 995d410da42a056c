/*
 * Dialog that shows a caller-supplied view centred, sized to its content, over a transparent
 * window background, and closes on the back key.
 */
package com.veltabex.appscan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class MyDailog extends Dialog
{
	public MyDailog(Context context)
	{
		super(context);
	}
	
	public void showDialog(View view)
	{
		Window window = getWindow();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.addContentView(view, params);
		
		// The transparent background replaces the default dialog frame, so only the supplied
		// view's own drawing shows.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		window.setGravity(Gravity.CENTER);
		setCancelable(true);
		show();
	}
	
}
