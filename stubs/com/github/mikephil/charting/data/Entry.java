// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.Entry): one value at an x index, with data.
package com.github.mikephil.charting.data;

public class Entry {

	private final float val;
	private final int xIndex;
	private final Object data;

	public Entry(float val, int xIndex, Object data) {
		this.val = val;
		this.xIndex = xIndex;
		this.data = data;
	}

	public float getVal() {
		return val;
	}

	public int getXIndex() {
		return xIndex;
	}

	public Object getData() {
		return data;
	}
}
