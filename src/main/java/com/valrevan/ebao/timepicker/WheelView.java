/*
 * Wraps NumberPicker so that its value range becomes the index range of a WheelAdapter, and each
 * index shows the adapter's text plus a label. The picker's own value-change callback is passed on
 * to every listener added through addChangingListener.
 */
package com.valrevan.ebao.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel of the items of a WheelAdapter, built on NumberPicker. Changing listeners
 * hear the old and new item index.
 */
public class WheelView extends NumberPicker {

	private WheelAdapter adapter;
	private String label = "";
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Keeps the picker's inner text field from taking focus, so the wheel is scrolled rather
		// than typed into.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				for (OnWheelChangedListener l : changingListeners) {
					l.onChanged(WheelView.this, oldVal, newVal);
				}
			}
		});
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = adapter.getItemsCount();
		// Taken before the range changes. A position past the new end is clamped to the new last
		// index.
		int current = Math.min(getValue(), count - 1);
		// Displayed values are cleared before the range changes and set again after, so the old
		// array never has to match the new range.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(count - 1);
		String[] items = new String[count];
		for (int i = 0; i < count; i++) {
			items[i] = adapter.getItem(i) + label;
		}
		setDisplayedValues(items);
		// For an empty adapter, count - 1 is -1, so the position is raised to 0.
		setValue(Math.max(current, 0));
	}

	/**
	 * Text shown after every item, such as "年".
	 */
	public void setLabel(String label) {
		this.label = label;
		if (adapter != null) {
			setAdapter(adapter);
		}
	}

	public void setCyclic(boolean cyclic) {
		setWrapSelectorWheel(cyclic);
	}

	public int getCurrentItem() {
		return getValue();
	}

	public void setCurrentItem(int index) {
		setValue(index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}
}
