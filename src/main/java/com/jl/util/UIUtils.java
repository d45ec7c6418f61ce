package com.jl.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class UIUtils {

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
		if (title != null) {
			builder.setTitle(title);
		}
		builder.show();
	}
}
