/*
 * Fragment that only supplies its content: each createLoadingPage call builds a fresh
 * MoreMineBookPage on the context it is given.
 */
package com.veltabex.appscan.frag;

import android.content.Context;

import com.veltabex.appscan.frag.frame.MineFragment;
import com.veltabex.appscan.frag.frame.MineLoadingPage;

/**
 * My bookings, current ones (MoreMineBookPage).
 */
public class FragMoreMineBook extends MineFragment {
	@Override
	public MineLoadingPage createLoadingPage(Context ctx) {
		return new MoreMineBookPage(ctx);
	}
}
