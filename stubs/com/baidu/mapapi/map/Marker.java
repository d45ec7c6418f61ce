// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Marker): a marker placed on the map, shown as its icon.
package com.baidu.mapapi.map;

import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	private final LatLng position;
	private BitmapDescriptor icon;
	final boolean draggable;
	ImageView view;

	Marker(LatLng position, BitmapDescriptor icon, boolean draggable) {
		this.position = position;
		this.icon = icon;
		this.draggable = draggable;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
		if (view != null && icon != null) {
			view.setImageResource(icon.resourceId);
		}
	}

	BitmapDescriptor getIcon() {
		return icon;
	}
}
