/*
 * On any inbox change, reads the body of the newest message and, if it holds a standalone run of 4
 * to 6 digits, posts that run to the handler.
 */
package com.valrevan.ebao.sms;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox; a new message with a 4-6 digit code is posted to the handler as message
 * 61459 with the code as its obj.
 */
public class SmsObserver extends ContentObserver {

	private Handler mHandler;
	private Context mContext;

	public SmsObserver(Handler handler, Context context) {
		super(handler);
		mHandler = handler;
		mContext = context;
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
				// The lookarounds reject longer numbers: "code 123456." matches "123456", but
				// "1234567" yields nothing.
				Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(cursor.getString(0));
				if (matcher.find()) {
					Message msg = mHandler.obtainMessage(61459, matcher.group());
					mHandler.sendMessage(msg);
				}
			}
		} finally {
			// Closed in finally so the cursor is released even if reading or posting throws.
			cursor.close();
		}
	}
}
