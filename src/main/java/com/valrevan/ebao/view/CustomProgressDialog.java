/*
 * Indeterminate progress dialog that shows a spinner and a message while the app waits.
 */
package com.valrevan.ebao.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's waiting dialog: a spinner with a message (setMessage, or setTextMsg).
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
		// Indeterminate mode shows a spinner with no percentage.
		setIndeterminate(true);
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		setIndeterminate(true);
	}

	public CustomProgressDialog(Context context, String message) {
		this(context);
		setMessage(message);
	}

	public void setTextMsg(String message) {
		setMessage(message);
	}
}
