// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.UiSettings).
package com.baidu.mapapi.map;

public class UiSettings {

	boolean compassEnabled = true;

	public void setCompassEnabled(boolean enabled) {
		this.compassEnabled = enabled;
	}
}
