/*
 * Dialog in the RoundDialog style that shows one content view. After each show, the window's width
 * is set to the stored width and its height to wrap the content.
 */
package com.valrevan.ebao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.valrevan.kf.R;

/**
 * A dialog with rounded corners around the view it is given. The width set with setWidth is
 * applied each time the dialog is shown; without it the dialog wraps its content.
 */
public class RoundDialog extends Dialog {

	/**
	 * The width is in pixels, or a LayoutParams constant such as MATCH_PARENT; it defaults to
	 * wrapping the content.
	 */
	private int width = ViewGroup.LayoutParams.WRAP_CONTENT;

	public RoundDialog(Context context) {
		super(context, R.style.RoundDialog);
	}

	public RoundDialog(Context context, View view) {
		this(context);
		setView(view);
	}

	public void setView(View view) {
		setContentView(view);
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public void show() {
		// The size is set after super.show, once the window is shown, and is applied again on
		// every show.
		super.show();
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = width;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}
}
