/*
 * Fragment that only supplies its content: each createLoadingPage call builds a fresh
 * HomeExchangePage on the context it is given.
 */
package com.veltabex.appscan.frag;

import android.content.Context;

import com.veltabex.appscan.frag.frame.MineFragment;
import com.veltabex.appscan.frag.frame.MineLoadingPage;

/**
 * The exchange tab (HomeExchangePage).
 */
public class FragHomeExchange extends MineFragment {
	@Override
	public MineLoadingPage createLoadingPage(Context ctx) {
		return new HomeExchangePage(ctx);
	}
}
