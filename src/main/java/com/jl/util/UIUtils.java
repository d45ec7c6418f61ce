/*
 * Shows toasts and alert dialogs and reads screen metrics. Buttons built through toListener
 * dismiss the dialog and then call the app's no-argument DialogOnClickListener, which may be null.
 * showDialog takes a platform listener instead. Every dialog is built and shown at once, so the
 * context must be an activity that is still showing.
 */
package com.jl.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

public class UIUtils {

	/**
	 * A callback without the dialog or button arguments; by the time it runs, toListener has
	 * already dismissed the dialog.
	 */
	public interface DialogOnClickListener {
		void onClick();
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** Error messages stay on screen longer than plain toasts. */
	public static void showErrorToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getScreenDpi(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 1.5 gives 15
		// px, and 3 dp gives 5 (4.5 + 0.5).
		return (int) (dpValue * scale + 0.5f);
	}

	public static void showDialog(Context context, String msg) {
		new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton("确定", null).show();
	}

	/** A null title shows no title; the cancel button only closes the dialog. */
	public static void showDialog(Context context, String title, String msg,
			String btnText, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton(btnText, listener)
				.setNegativeButton("取消", null);
		// Only null is tested here, so an empty string is still passed to setTitle.
		if (title != null) {
			builder.setTitle(title);
		}
		builder.show();
	}

	/** One button that closes the dialog; an empty title shows none. */
	public static void popDialog(Context context, String title, String msg, String btnText,
			DialogOnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton(btnText, toListener(listener));
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.show();
	}

	/** Two buttons, left and right, each closing the dialog; an empty title shows none. */
	public static void popDialog(Context context, String title, String msg, String leftText,
			String rightText, DialogOnClickListener leftListener, DialogOnClickListener rightListener) {
		// leftText goes on the negative button and rightText on the positive one.
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg)
				.setNegativeButton(leftText, toListener(leftListener))
				.setPositiveButton(rightText, toListener(rightListener));
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.show();
	}

	/** Asks whether to call the number. */
	public static void popPhoneDialog(Context context, String phone,
			DialogOnClickListener cancelListener, DialogOnClickListener callListener) {
		// With the empty title no title is set, so the number alone is the message; cancel is the
		// left button and call the right.
		popDialog(context, "", phone, "取消", "呼叫", cancelListener, callListener);
	}

	private static DialogInterface.OnClickListener toListener(final DialogOnClickListener listener) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dismissed before the callback runs, so the dialog closes even if the callback
				// throws.
				dialog.dismiss();
				if (listener != null) {
					listener.onClick();
				}
			}
		};
	}
}
