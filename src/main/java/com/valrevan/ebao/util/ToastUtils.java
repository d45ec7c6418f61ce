/*
 * Shows short toasts, cancelling any toast still on screen first, so only the latest message is
 * shown.
 */
package com.valrevan.ebao.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts through one shared Toast, so a new message replaces the one on screen.
 */
public class ToastUtils {

	private static Toast toast;

	public static void show(Context context, String text) {
		makeText(context, text);
	}

	public static void makeText(Context context, String text) {
		cancel();
		// The application context keeps the static toast from holding on to the screen that asked
		// for it.
		toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void cancel() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
