/*
 * Helpers for screens: a dialog that only its single button can close, and a test for map
 * coordinates that cannot be placed.
 */
package com.valrevan.ebao.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Small screen helpers: a one-button dialog and a check for unusable map coordinates.
 */
public class Utiles {

	public interface DialogOnClickListener {
		void onClick();
	}

	public static void popDialog(Context context, String title, String message, String buttonText,
			final DialogOnClickListener listener) {
		// With setCancelable(false), Back and outside taps do nothing, so only the button closes
		// the dialog and calls the listener.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							listener.onClick();
						}
					}
				}).show();
	}

	/**
	 * True when latitude or longitude is missing, not a number, or 0.
	 */
	public static boolean canNotLocated(String lat, String lng) {
		if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
			return true;
		}
		try {
			// "0.0" and "-0" both parse to a value equal to 0, so they count as unlocatable, just
			// as "abc" does through the catch below.
			return Double.parseDouble(lat) == 0 || Double.parseDouble(lng) == 0;
		} catch (NumberFormatException e) {
			return true;
		}
	}
}
