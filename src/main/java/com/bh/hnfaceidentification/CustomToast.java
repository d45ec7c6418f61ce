/*
 * Wraps Toast so each message cancels the previous one from the same instance before showing.
 */
package com.bh.hnfaceidentification;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast per screen: a new message replaces the one still showing instead of queueing behind
 * it.
 */
public class CustomToast {
	private Context mContext;
	private Toast mToast;

	public CustomToast(Context context) {
		mContext = context;
	}

	public void showShort(String msg) {
		show(msg, Toast.LENGTH_SHORT);
	}

	public void showLong(String msg) {
		show(msg, Toast.LENGTH_LONG);
	}

	private void show(String msg, int duration) {
		if (mToast != null) {
			mToast.cancel();
		}
		// mToast always refers to the last toast made, which is the one the next call cancels.
		mToast = Toast.makeText(mContext, msg, duration);
		mToast.show();
	}
}
