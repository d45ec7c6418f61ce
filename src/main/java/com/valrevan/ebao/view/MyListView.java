/*
 * List that shows all its rows inside a scrolling page, with sizing and behaviour inherited
 * unchanged from NoScrollListView.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jl.view.NoScrollListView;

/**
 * The app's name for a list that shows all its rows inside a scrolling page; it measures as
 * NoScrollListView does.
 */
public class MyListView extends NoScrollListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
