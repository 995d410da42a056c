/*
 * Configures app-wide services at startup: default placeholder images for the shared bitmap
 * loader, and a crash reporter that emails reports for the life of the process.
 */
package com.veltabex.appscan;

import com.githang.android.crash.CrashEmailReport;
import com.lidroid.xutils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;

import frame.base.MineApplication;

public class AApplication extends MineApplication
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.icon_avatar_press);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_avatar_press);
		
		CrashEmailReport reporter = new CrashEmailReport(this); 
		reporter.setReceiver("crash-receiver@mail.example"); 
		reporter.setSender("crash-sender@mail.example");
		// The password is read from a JVM system property at run time, so it is null when that
		// property is unset.
		reporter.setSendPassword(System.getProperty("crash.smtp.password"));
		reporter.setSMTPHost("smtp.163.com");
		reporter.setPort("465");
		reporter.start();
	}
	
}
