// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.PieData): x labels plus one data set.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData {

	private final List<String> xVals;
	private final PieDataSet dataSet;

	public PieData(List<String> xVals, PieDataSet dataSet) {
		this.xVals = xVals;
		this.dataSet = dataSet;
	}

	public PieDataSet getDataSet() {
		return dataSet;
	}
}
