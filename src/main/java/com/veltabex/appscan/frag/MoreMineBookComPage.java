/*
 * Reuses the whole booking page and changes only getType to "1", so the request and the list
 * adapter switch to history.
 */
package com.veltabex.appscan.frag;

import android.content.Context;

/**
 * 我的预订—历史: the user's past bookings.
 */
public class MoreMineBookComPage extends MoreMineBookPage {

	public MoreMineBookComPage(Context context) {
		super(context);
	}

	@Override
	protected String getType() {
		return "1";
	}
}
