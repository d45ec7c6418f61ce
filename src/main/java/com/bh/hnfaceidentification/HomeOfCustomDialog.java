/*
 * Subclasses CustomDialog and its Builder without adding anything.
 */
package com.bh.hnfaceidentification;

import android.content.Context;

/**
 * The message dialog as the home and log screens name it; the same dialog as CustomDialog.
 */
public class HomeOfCustomDialog extends CustomDialog {

	public HomeOfCustomDialog(Context context) {
		super(context);
	}

	/**
	 * Inherits every setter. create still returns a plain CustomDialog, not a HomeOfCustomDialog.
	 */
	public static class Builder extends CustomDialog.Builder {

		public Builder(Context context) {
			super(context);
		}
	}
}
