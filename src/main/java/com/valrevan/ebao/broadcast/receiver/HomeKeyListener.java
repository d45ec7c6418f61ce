/*
 * Watches ACTION_CLOSE_SYSTEM_DIALOGS and calls the callback when the reason extra is "homekey".
 * The receiver field is initialized before the constructor body runs, so it already exists when
 * registration happens there.
 */
package com.valrevan.ebao.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the Home key, seen as the system dialogs closing with reason "homekey". Registered from
 * construction until unregister().
 */
public class HomeKeyListener {

	private Context mContext;
	private HomeKeyCallback mCallback;
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("homekey".equals(intent.getStringExtra("reason")) && mCallback != null) {
				mCallback.homeKey();
			}
		}
	};

	public HomeKeyListener(Context context) {
		mContext = context;
		mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public void setCallback(HomeKeyCallback callback) {
		mCallback = callback;
	}

	public void unregister() {
		// Call once per instance: Android throws IllegalArgumentException when unregistering a
		// receiver that is not registered.
		mContext.unregisterReceiver(mReceiver);
	}

	public interface HomeKeyCallback {
		void homeKey();
	}
}
