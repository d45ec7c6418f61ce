/*
 * Vertical LinearLayout that adds one child per adapter row, so all rows are laid out at full
 * height inside a scrolling parent. Data changes show only after bindLinearLayout is called again.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that shows every row of its adapter, for short lists inside a scrolling
 * page. Rows are built when bindLinearLayout is called.
 */
public class LinearLayoutForListView extends LinearLayout {

	private BaseAdapter adapter;

	public LinearLayoutForListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		bindLinearLayout();
	}

	public void bindLinearLayout() {
		// Old rows are removed first, so repeated calls do not stack copies.
		removeAllViews();
		if (adapter == null) return;
		for (int i = 0; i < adapter.getCount(); i++) {
			// No convertView is passed, so every row is inflated again on each bind.
			addView(adapter.getView(i, null, this));
		}
	}
}
