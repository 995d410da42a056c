/*
 * Fragment that only supplies its content: each createLoadingPage call builds a new HomeGiftPage
 * on the given context.
 */
package com.veltabex.appscan.frag;

import android.content.Context;

import com.veltabex.appscan.frag.frame.MineFragment;
import com.veltabex.appscan.frag.frame.MineLoadingPage;

/**
 * The gift tab (HomeGiftPage).
 */
public class FragHomeGift extends MineFragment {
	@Override
	public MineLoadingPage createLoadingPage(Context ctx) {
		return new HomeGiftPage(ctx);
	}
}
