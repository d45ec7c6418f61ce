// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.PieDataSet): the slices' values and colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

	private final List<Entry> yVals;
	private List<Integer> colors = new ArrayList<Integer>();

	/**
	 * The label is dropped here, unlike MPAndroidChart, which keeps it for the legend.
	 */
	public PieDataSet(List<Entry> yVals, String label) {
		this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
	}

	public List<Entry> getYVals() {
		return yVals;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	public int getColor(int index) {
		return colors == null || colors.isEmpty() ? 0xFF8CEAFF : colors.get(index % colors.size());
	}

	public Entry getEntryForXIndex(int xIndex) {
		for (Entry e : yVals) {
			if (e.getXIndex() == xIndex) {
				return e;
			}
		}
		return null;
	}
}
