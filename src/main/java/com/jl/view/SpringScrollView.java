/*
 * Adds no behavior to ScrollView; its three constructors only forward to the superclass, so
 * layouts can inflate it with or without a style attribute.
 */
package com.jl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view the screens' layouts name; it scrolls as a plain ScrollView.
 */
public class SpringScrollView extends ScrollView {

	public SpringScrollView(Context context) {
		super(context);
	}

	public SpringScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpringScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
