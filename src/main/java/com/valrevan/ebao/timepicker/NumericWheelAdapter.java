/*
 * Maps an index from 0 to count-1 onto the consecutive values min to max, and formats each as text
 * for a WheelView.
 */
package com.valrevan.ebao.timepicker;

/**
 * The whole numbers from min to max, each shown with at least two digits' width as given by the
 * format ("%02d" for months and days).
 */
public class NumericWheelAdapter implements WheelAdapter {

	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		// An index out of range gives null rather than a value outside min to max.
		if (index < 0 || index >= getItemsCount()) return null;
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	@Override
	public int getMaximumLength() {
		// Counts the characters of the bare values and ignores the format: 1 to 12 gives 2, and a
		// minus sign counts as a character.
		return Math.max(Integer.toString(maxValue).length(), Integer.toString(minValue).length());
	}
}
