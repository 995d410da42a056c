package com.veltabex.appscan.test;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store. On a change, the verification code (4 to 6 digits) of the newest
 * received message goes to the handler as what = 1, obj = the code.
 */
public class SmsObersver extends ContentObserver {
	private static final int MESSAGE_CODE = 1;
	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");
	private Context mContext;
	private Handler mHandler;

	public SmsObersver(Context context, Handler handler) {
		super(handler);
		mContext = context;
		mHandler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = mContext.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "body" }, null, null, "date desc");
		if (cursor == null) {
			return;
		}
		try {
			if (cursor.moveToFirst()) {
				String body = cursor.getString(cursor.getColumnIndex("body"));
				Matcher matcher = CODE.matcher(body == null ? "" : body);
				if (matcher.find()) {
					mHandler.obtainMessage(MESSAGE_CODE, matcher.group()).sendToTarget();
				}
			}
		} finally {
			cursor.close();
		}
	}
}
