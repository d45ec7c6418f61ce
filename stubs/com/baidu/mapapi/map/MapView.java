// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapView): a plain view holding the BaiduMap
// state; it draws no map tiles, only each marker's icon at its place around the centre (Web Mercator
// at the map's zoom; a tap on it reaches the marker listener) and the info window the app shows.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * This method, showScaleControl, onResume and onPause are empty here. The SDK shows or hides
	 * its zoom buttons and scale bar, and needs the lifecycle calls for its rendering.
	 */
	public void showZoomControls(boolean show) {
	}

	public void showScaleControl(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/**
	 * Only removes the overlays and info window; the SDK's onDestroy releases the map itself.
	 */
	public void onDestroy() {
		map.clear();
	}

	void showMarker(final Marker marker) {
		marker.view = new ImageView(getContext());
		marker.setIcon(marker.getIcon());
		marker.view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.markerTapped(marker);
			}
		});
		addView(marker.view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		MapStatus status = map.getMapStatus();
		double pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
		for (Overlay overlay : map.overlays) {
			if (overlay instanceof Marker) {
				View v = ((Marker) overlay).view;
				LatLng p = ((Marker) overlay).getPosition();
				int x = (right - left) / 2 + (int) ((p.longitude - status.target.longitude) * pixelsPerDegree);
				int y = (bottom - top) / 2 - (int) ((mercator(p.latitude) - mercator(status.target.latitude)) * pixelsPerDegree);
				v.layout(x - v.getMeasuredWidth() / 2, y - v.getMeasuredHeight(), x + (v.getMeasuredWidth() + 1) / 2, y);
			}
		}
	}

	private static double mercator(double latitude) {
		return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
	}

	void showInfoView(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	void hideInfoView(View view) {
		removeView(view);
	}
}
