// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptor): a marker icon, kept as its drawable id.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

	final int resourceId;
	boolean recycled;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * Only sets a flag; the SDK frees the bitmap.
	 */
	public void recycle() {
		recycled = true;
	}
}
