/*
 * Registers one receiver for ACTION_SCREEN_ON and ACTION_SCREEN_OFF and forwards each to the
 * matching callback method. These broadcasts reach only receivers registered in code, which is why
 * registration happens in the constructor with a Context.
 */
package com.valrevan.ebao.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the screen turning on and off. Registered from construction until unregister().
 */
public class ScreenListener {

	private Context mContext;
	private ScreenCallback mCallback;
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Events that arrive before setCallback are dropped.
			if (mCallback == null) {
				return;
			}
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				mCallback.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				mCallback.onScreenOff();
			}
		}
	};

	public ScreenListener(Context context) {
		mContext = context;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		mContext.registerReceiver(mReceiver, filter);
	}

	public void setCallback(ScreenCallback callback) {
		mCallback = callback;
	}

	public void unregister() {
		// Call once; unregistering twice throws IllegalArgumentException.
		mContext.unregisterReceiver(mReceiver);
	}

	public interface ScreenCallback {
		void onScreenOn();

		void onScreenOff();
	}
}
