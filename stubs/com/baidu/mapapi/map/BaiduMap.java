// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap): keeps the map's state (centre, zoom,
// overlays, location data) and tells the listeners about status changes once they are done, and about a tapped
// marker. No tiles are drawn: only the markers' icons and the info window.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final MapView mapView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	final List<Overlay> overlays = new ArrayList<Overlay>();
	private final UiSettings uiSettings = new UiSettings();
	// the SDK's starting view: central Beijing at level 12
	private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
	private float maxZoom = 21f;
	private float minZoom = 4f;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;
	private OnMapStatusChangeListener statusChangeListener;
	private InfoWindow infoWindow;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMaxAndMinZoomLevel(float max, float min) {
		maxZoom = max;
		minZoom = min;
		status = new MapStatus(status.target, Math.max(minZoom, Math.min(maxZoom, status.zoom)));
	}

	public void animateMapStatus(MapStatusUpdate update) {
		LatLng target = update.target != null ? update.target : status.target;
		float zoom = update.zoom != null ? update.zoom : status.zoom;
		zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
		status = new MapStatus(target, zoom);
		final MapStatus now = status;
		mapView.requestLayout();
		// All three callbacks come in one posted task with the final status. The SDK animates over
		// time and reports states along the way.
		handler.post(new Runnable() {
			@Override
			public void run() {
				OnMapStatusChangeListener l = statusChangeListener;
				if (l != null) {
					l.onMapStatusChangeStart(now);
					l.onMapStatusChange(now);
					l.onMapStatusChangeFinish(now);
				}
			}
		});
	}

	/**
	 * This and setMyLocationData only store their values. No location dot is drawn, unlike the
	 * SDK.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlays.add(overlay);
		if (overlay instanceof Marker) {
			mapView.showMarker((Marker) overlay);
		}
		return overlay;
	}

	public void clear() {
		for (Overlay overlay : overlays) {
			if (overlay instanceof Marker) {
				mapView.removeView(((Marker) overlay).view);
			}
		}
		overlays.clear();
		hideInfoWindow();
	}

	void markerTapped(Marker marker) {
		if (markerClickListener != null) {
			markerClickListener.onMarkerClick(marker);
		}
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		mapView.showInfoView(window.view);
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			mapView.hideInfoView(infoWindow.view);
			infoWindow = null;
		}
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/**
	 * Stored but never called here, since only markers take taps. The SDK calls it for taps on the
	 * map or a POI.
	 */
	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}
}
