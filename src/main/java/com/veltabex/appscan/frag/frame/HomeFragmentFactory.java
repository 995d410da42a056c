/*
 * Hands out one MineFragment per bottom radio-button id and keeps it in a static SparseArray, so
 * switching tabs reuses the same instance and its content page. An unknown id returns null and is
 * not cached. The cache outlives any activity, so onActivityDestory must be called when the host
 * activity is destroyed, otherwise a new activity would be given the previous fragment instances.
 */
package com.veltabex.appscan.frag.frame;

import android.content.Context;
import android.util.SparseArray;

import com.veltabex.appscan.R;
import com.veltabex.appscan.frag.FragHomeExchange;
import com.veltabex.appscan.frag.FragHomeGift;
import com.veltabex.appscan.frag.FragHomeIndex;
import com.veltabex.appscan.frag.FragHomeMore;

public class HomeFragmentFactory {


	private static SparseArray<MineFragment> mFragments = new SparseArray<>();
	
	public static MineFragment createFragment(Context ctx, int rbtnId) {
		MineFragment fragment = mFragments.get(rbtnId);
		if(fragment == null){
			switch (rbtnId) {
			case R.id.rbtn01:
				fragment = new FragHomeIndex();
				break;			
			case R.id.rbtn02:
				fragment = new FragHomeExchange();
				break;			
			case R.id.rbtn03:
				fragment = new FragHomeGift();
				break;			
			case R.id.rbtn04:
				fragment = new FragHomeMore();
				break;
			default:
				return null;
			}
			mFragments.append(rbtnId, fragment);
		}

		return fragment;
	}

	public static void onActivityDestory() {
		mFragments.clear();
	}
}
