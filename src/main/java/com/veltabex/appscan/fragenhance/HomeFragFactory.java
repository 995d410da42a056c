/*
 * Keeps one fragment per radio-button id in a static map and creates it on the first request, so
 * each of the four known ids gets its own HomeIndexFrag, reused on later calls.
 */
package com.veltabex.appscan.fragenhance;

import com.veltabex.appscan.R;

import frame.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页Fragmet工厂
 * 
 */
public class HomeFragFactory {

	private static Map<Integer, BaseFragment> frags = new HashMap<Integer, BaseFragment>();

	/***
	 * <p>
	 * 获取指定rbtnId的BaseFragment</br> 使用Map作为容器来存放fragment
	 * 
	 */
	public static BaseFragment createFrag(int rbtnId) {
		BaseFragment f = frags.get(rbtnId);
		if (f == null) {
			switch (rbtnId) {
			case R.id.rbtn01:
				f = new HomeIndexFrag();
				break;
			case R.id.rbtn02:
				f = new HomeIndexFrag();
				break;
			case R.id.rbtn03:
				f = new HomeIndexFrag();
				break;
			case R.id.rbtn04:
				f = new HomeIndexFrag();
				break;
			}
			// An unknown id leaves f null, and that null is stored and returned.
			frags.put(rbtnId, f);
		}

		return f;
	}


}
