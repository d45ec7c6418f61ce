/*
 * Converts dp to pixels and pixels to sp by screen density, rounding to the nearest whole: 46dp at
 * density 2.0 gives (int)(92 + 0.5) = 92.
 */
package com.ralvafen.paysdk.gridpasswordview;

import android.content.Context;

public class Util {

	public static int dp2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2sp(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
