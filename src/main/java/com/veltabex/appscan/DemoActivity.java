/*
 * Shows a DemoView as the whole screen, built with the application-wide context from UIUtils.
 */
package com.veltabex.appscan;

import android.os.Bundle;

import com.veltabex.appscan.view.DemoView;

import frame.utils.UIUtils;

public class DemoActivity extends MyActionBarActivity
{
	@Override
	protected void initView( Bundle savedInstanceState )
	{
		setContentView( new DemoView( UIUtils.getContext() ) );
	}
	

}
