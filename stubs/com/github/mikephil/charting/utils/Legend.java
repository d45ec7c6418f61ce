// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.Legend): where the legend goes.
package com.github.mikephil.charting.utils;

public class Legend {

	public enum LegendPosition {
		RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER, RIGHT_OF_CHART_INSIDE, BELOW_CHART_LEFT, BELOW_CHART_RIGHT,
		BELOW_CHART_CENTER, PIECHART_CENTER, NONE
	}

	private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;

	/**
	 * Stored only; MPAndroidChart draws the legend there.
	 */
	public void setPosition(LegendPosition position) {
		this.position = position;
	}
}
