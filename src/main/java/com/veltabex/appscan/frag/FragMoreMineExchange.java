/*
 * Fragment that only supplies its content: createLoadingPage returns a new MoreMineExchangePage,
 * which takes no context, so ctx goes unused.
 */
package com.veltabex.appscan.frag;

import android.content.Context;

import com.veltabex.appscan.frag.frame.MineFragment;
import com.veltabex.appscan.frag.frame.MineLoadingPage;

/**
 * My exchanges, unpaid (MoreMineExchangePage).
 */
public class FragMoreMineExchange extends MineFragment {
	@Override
	public MineLoadingPage createLoadingPage(Context ctx) {
		return new MoreMineExchangePage();
	}
}
