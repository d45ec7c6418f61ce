/*
 * Shows a map screen of points fetched from the server as markers. One location fix centres the
 * map and triggers the first getData. Each later pan or zoom that ends at zoom 12 or more calls
 * getData again. Tapping a marker highlights it and opens an info window with name, address, a
 * dial link and a geo link; tapping the map clears this. The marksers list pairs each drawn marker
 * with its Handle record and is rebuilt on every non-empty response, and myLatLng caches the first
 * fix for the locate button.
 */
package com.valrevan.ebao.ui.map;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.valrevan.app.vo.assistant.Handle;
import com.valrevan.app.vo.assistant.HandleListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.kf.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 找经办点
 */
public class FindJingBanMapActivity extends BaseActivity {

	/**
	 * Lets the click handler go from a tapped Marker back to its record, comparing markers by
	 * reference.
	 */
	class MarkerEntry {
		public Marker marker;
		public Handle handle;
	}

	/**
	 * Holds only entries whose coordinates parsed, in the order the server returned them; it is
	 * cleared together with the map overlays.
	 */
	List<MarkerEntry> marksers = new ArrayList<MarkerEntry>();
	LinearLayout ll_back;
	MapView mMapView;
	BaiduMap mBaiduMap;
	/**
	 * Both icons are shared by every marker and are recycled in onDestroy.
	 */
	BitmapDescriptor icon_marker = BitmapDescriptorFactory.fromResource(R.drawable.marker_j);
	BitmapDescriptor icon_marker_selected = BitmapDescriptorFactory.fromResource(R.drawable.marker_j_selected);
	RelativeLayout rl_location;
	// 定位组件
	LocationClient mLocClient;
	public MyLocationListener myListener = new MyLocationListener();
	/**
	 * Ensures the centring and the first fetch happen once, on the first usable fix.
	 */
	boolean isFirstLoc = true;
	BitmapDescriptor mCurrentMarker;
	private InfoWindow mInfoWindow;
	/**
	 * Stays null until the first fix; setCenterPosition shows a "locating" toast instead of moving
	 * while it is null.
	 */
	LatLng myLatLng = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findhosptialmap);
		initTopbar();
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rl_location = (RelativeLayout) findViewById(R.id.rl_location);
		rl_location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setCenterPosition();
			}
		});
		tvTitle.setText("找药店");
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mMapView.showScaleControl(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		// Zoom is clamped to 9–19, so the zoom-below-12 branch in onMapStatusChangeFinish is
		// reachable at levels 9 to 11.
		mBaiduMap.setMaxAndMinZoomLevel(19f, 9f);

		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 1000 ms, but the listener stops the client after the first
		// successful fix.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		mBaiduMap.getUiSettings().setCompassEnabled(false);
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
		mBaiduMap.animateMapStatus(msu);

		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// 选中
				Handle handle = null;
				// Every marker is reset to the normal icon, and only the one identical to the
				// tapped marker gets the selected icon, so at most one stays highlighted.
				for (int i = 0; i < marksers.size(); i++) {
					MarkerEntry mk = marksers.get(i);
					mk.marker.setIcon(icon_marker);
					if (mk.marker == marker) {
						handle = mk.handle;
						mk.marker.setIcon(icon_marker_selected);
					}
				}
				if (handle != null) {
					View popView = LayoutInflater.from(FindJingBanMapActivity.this).inflate(R.layout.view_map_pop,
							null);
					TextView tv_name = (TextView) popView.findViewById(R.id.tv_name);
					TextView tv_addr = (TextView) popView.findViewById(R.id.tv_address);
					TextView tv_tel = (TextView) popView.findViewById(R.id.tv_phone);
					TextView tv_detail = (TextView) popView.findViewById(R.id.tv_daozhe);
					tv_name.setText(handle.getHandle_name());
					tv_addr.setText(handle.getAddress());
					final String phone1 = handle.getPhone1();
					// The phone row is clickable only when a number exists; otherwise it gets
					// placeholder text and no listener. Because popView is inflated fresh on each
					// tap, no listener carries over.
					if (!TextUtils.isEmpty(phone1)) {
						tv_tel.setText(handle.getPhone1());
						tv_tel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								call(phone1);
							}
						});
					} else {
						tv_tel.setText("暂无号码");
					}
					final String lng = handle.getLongitude();
					final String lat = handle.getLatitude();

					tv_detail.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							try {
								// Latitude comes first in the geo URI, built from the raw strings.
								// If no app handles it, startActivity throws and the catch shows
								// the toast.
								Uri geoURi = Uri.parse("geo:" + lat + "," + lng);
								Intent intent = new Intent(Intent.ACTION_VIEW, geoURi);
								startActivity(intent);
							} catch (Exception e) {
								toast("未发现其他地图软件");
							}

						}
					});
					// 生成一个InfoWindow,点击时显示。
					LatLng ll = marker.getPosition();
					// Replaces the window shown for the previous tap.
					mInfoWindow = new InfoWindow(popView, ll, -47);
					// 显示InfoWindow
					mBaiduMap.showInfoWindow(mInfoWindow);
					return true;
				}
				// A marker not found in marksers still consumes the tap but shows no window.
				return true;
			}
		});
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			@Override
			public void onMapClick(LatLng arg0) {
				// Tapping empty map closes the popup and clears any highlight.
				mBaiduMap.hideInfoWindow();
				for (int i = 0; i < marksers.size(); i++) {
					MarkerEntry mk = marksers.get(i);
					mk.marker.setIcon(icon_marker);
				}
			}
		});
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			/**
			 * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
			 * 
			 * @param status
			 *            地图状态改变开始时的地图状态
			 */
			public void onMapStatusChangeStart(MapStatus status) {
			}

			/**
			 * 地图状态变化中
			 * 
			 * @param status
			 *            当前地图状态
			 */
			public void onMapStatusChange(MapStatus status) {
			}

			/**
			 * 地图状态改变结束
			 * 
			 * @param status
			 *            地图状态改变结束后的地图状态
			 */
			public void onMapStatusChangeFinish(MapStatus status) {
				// Example: a gesture ending at zoom 11 sends no request; one ending at 12 or more
				// calls getData with the final target.
				if (mBaiduMap.getMapStatus().zoom < 12) {

				} else {
					final LatLng geo = status.target;
					getData(geo);
				}

			}
		});
	}

	@Override
	protected void onPause() {
		// The MapView has to receive the activity's pause and resume calls to manage its own
		// rendering.
		mMapView.onPause();
		super.onPause();
		ToastUtils.cancel();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		// Nulling the view makes onReceiveLocation ignore any fix delivered after destruction.
		mMapView = null;
		super.onDestroy();
		icon_marker.recycle();
		icon_marker_selected.recycle();
	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// A failed fix comes back with both coordinates at Double.MIN_VALUE (4.9E-324).
			if (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE)
				return;
			// Direction is fixed at 100 rather than taken from the fix.
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Only the first fix caches myLatLng, centres the map and fetches data.
			if (isFirstLoc) {
				isFirstLoc = false;
				myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
				setCenterPosition();
				getData(myLatLng);
			}
			// Runs after every successful fix, so location is reported only once despite the 1000 ms
			// scan span. The locate button then recentres on the cached myLatLng.
			mLocClient.stop();
		}
	}

	void setCenterPosition() {
		if (myLatLng == null) {
			Toast.makeText(this, "正在定位", Toast.LENGTH_SHORT).show();
		} else {
			// Zoom and pan are issued as two separate animations.
			MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
			mBaiduMap.animateMapStatus(msu);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myLatLng);
			mBaiduMap.animateMapStatus(u);
		}
	}

	/**
	 * The request parameters are fixed strings, asking for 30 entries from offset 0.
	 */
	void getData(LatLng geo) {
		RequestParams params = new RequestParams();
		params.put("handle_name", "");
		params.put("dist_limit", "");
		params.put("district", "");
		params.put("handle_type", "");
		params.put("longitude", "0");
		params.put("latitude", "0");
		params.put("start", "0");
		params.put("count", "30");
		loadForPost(0, "http://app.social-service.example/ebao123/assistant/queryhandle.htm", params,
				HandleListInfo.class, new RequestCallBack() {

			@Override
			public void requestSuccess(int requestCode, Object object) {
				onHandleList(requestCode, (HandleListInfo) object);
			}

			public void onHandleList(int requestCode, HandleListInfo list) {
				dismissProgressDialog();
				List<Handle> hl = list.getHandleList();
				// A null or empty list leaves the current markers and marksers untouched.
				if (hl == null || hl.size() == 0) {
					return;
				}
				// Clearing the overlays and the list together keeps marksers matching what is
				// drawn.
				mBaiduMap.clear();
				marksers.clear();
				for (int i = 0; i < hl.size(); i++) {
					MarkerEntry mm = new MarkerEntry();
					Handle e = hl.get(i);
					mm.handle = e;
					// Coordinates arrive as strings; an entry whose strings don't parse as floats
					// is skipped. LatLng takes latitude first.
					LatLng center;
					try {
						// Example: "31.2" and "121.5" give LatLng(31.2, 121.5); null throws
						// NullPointerException and "abc" throws NumberFormatException, and both
						// are caught here. Parsing as float keeps only about seven significant
						// digits.
						center = new LatLng(Float.parseFloat(e.getLatitude()), Float.parseFloat(e.getLongitude()));
					} catch (RuntimeException ex) {
						continue;
					}
					MarkerOptions mo = new MarkerOptions().position(center).icon(icon_marker).zIndex(9)
							.draggable(true);
					// addOverlay returns the generic Overlay type, so the result is cast to reach
					// the Marker API.
					Marker mark = (Marker) mBaiduMap.addOverlay(mo);
					mm.marker = mark;
					marksers.add(mm);
				}
			}

		});
	}

	void toast(String txt) {
		// Uses ToastUtils, whose toast onPause cancels.
		ToastUtils.show(this, txt);
	}

	private void call(String number) {
		// ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		startActivity(intent);
	}
}
