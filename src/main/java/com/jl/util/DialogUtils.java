/*
 * Builds a non-cancelable dialog with confirm and cancel buttons and returns it for the caller to
 * show.
 */
package com.jl.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

	/** Not shown yet; it can only be left through one of its buttons. */
	public static Dialog showCloseDialog(Context context, String msg,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		// Either listener may be null; that button then only closes the dialog.
		return new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton("确定", okListener)
				.setNegativeButton("取消", cancelListener)
				.setCancelable(false)
				.create();
	}
}
