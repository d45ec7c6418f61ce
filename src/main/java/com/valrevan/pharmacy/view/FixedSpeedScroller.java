/*
 * Scroller with a linear interpolator whose two startScroll overloads both ignore any requested
 * duration and always use 600 ms.
 */
package com.valrevan.pharmacy.view;

import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * Scroller that takes the same time for every page change, whatever the distance.
 */
public class FixedSpeedScroller extends Scroller {

	private static final int DURATION = 600;

	public FixedSpeedScroller(Context context) {
		super(context, new LinearInterpolator());
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration argument is discarded, so every scroll lasts exactly DURATION ms.
		super.startScroll(startX, startY, dx, dy, DURATION);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}
}
