/*
 * Reads the default display's pixel size once, when constructed; the stored width and height don't
 * change afterwards, even if the display does.
 */
package com.valrevan.ebao.timepicker;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels of the given screen.
 */
public class ScreenInfo {

	private final int width;
	private final int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
