/*
 * Fragment that only supplies its content: each createLoadingPage call builds a new HomeMorePage
 * on the given context.
 */
package com.veltabex.appscan.frag;

import android.content.Context;

import com.veltabex.appscan.frag.frame.MineFragment;
import com.veltabex.appscan.frag.frame.MineLoadingPage;

/**
 * The "Me" tab (HomeMorePage).
 */
public class FragHomeMore extends MineFragment {
	@Override
	public MineLoadingPage createLoadingPage(Context ctx) {
		return new HomeMorePage(ctx);
	}
}
