/*
 * Keeps at most one loading dialog on screen through a static field: each show first dismisses the
 * previous dialog, then builds a new non-cancelable CustomProgressDialog with the given message.
 */
package com.ralvafen.paysdk.utils;

import android.content.Context;

import com.ralvafen.paysdk.view.CustomProgressDialog;

/**
 * 弹窗类，包括ProgressDialog
 */
public class DialogUtils {

	public static CustomProgressDialog mProgressDialog;

	public static void showProgressDialog(Context context) {
		showProgressDialog(context, "加载中，请稍候…");
	}

	public static void showProgressDialog(Context context, String msg) {
		dismissProgressDialog();
		mProgressDialog = new CustomProgressDialog(context, msg);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setContent(msg);
		mProgressDialog.show();
	}

	/**
	 * Safe to call repeatedly; it clears the field so a later show starts fresh.
	 */
	public static void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
