/*
 * Shows nearby hospitals as markers on a Baidu map, searched around the user's first location fix
 * and then around wherever the map settles, optionally filtered by a "hosType" intent extra.
 * onCreate sets up the map, its listeners and a location client; the first good fix centers the
 * map and calls getHospData, whose reply from CommonSthManager arrives in onCallBack. onCallBack
 * redraws all markers and refills marksers, which marker clicks and map clicks scan to swap icons
 * and find the hospital behind a marker. A marker click opens a popup with name, address, a dial
 * action and a directions action.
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

import cn.valrevan.base.commonsth.CommonSthManager;
import cn.valrevan.base.commonsth.CommonSthParamsHelper;
import cn.valrevan.base.request.config.KFRequestConfig;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.valrevan.app.vo.assistant.Hosp;
import com.valrevan.app.vo.assistant.HospListInfo;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.web.EbaoWebViewActivity;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class FindHospitalMapActivity extends BaseActivity {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;
	private InfoWindow mInfoWindow;
	BitmapDescriptor mCurrentMarker;

	/**
	 * Never null: a missing or empty extra becomes "", and every search passes it on.
	 */
	private String hosType = "";
	/**
	 * Pairs each drawn marker with its hospital; only entries with parsable coordinates are added.
	 */
	private List<MarkerBean> marksers = new ArrayList<MarkerBean>();
	private BitmapDescriptor icon_marker = BitmapDescriptorFactory.fromResource(R.drawable.marker_h);
	private BitmapDescriptor icon_marker_selected = BitmapDescriptorFactory.fromResource(R.drawable.marker_h_selected);
	
	private FindHospitalMapActivity.MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Lets only the first fix center the map and start a search.
	 */
	private boolean isFirstLoc = true;// 是否首次定位
	/**
	 * Stays null until a fix arrives; setCenterPosition shows a toast until then.
	 */
	private LatLng myLatLng = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findhosptialmap);
		initTopbar();
		LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		RelativeLayout rl_location = (RelativeLayout) findViewById(R.id.rl_location);
		rl_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setCenterPosition();
			}
		});
		tvTitle.setText("找医院");
		
		String hosTypeTemp = getIntent().getStringExtra("hosType");
		hosType = TextUtils.isEmpty(hosTypeTemp)?"":hosTypeTemp;
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mMapView.showScaleControl(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		//设置地图缩放级别
		mBaiduMap.setMaxAndMinZoomLevel(19, 9);

		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// The listener stops the client after the first successful fix. This 1000 ms span therefore
		// only repeats while the fixes come back null or failed.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		UiSettings uis = mBaiduMap.getUiSettings();
		uis.setCompassEnabled(false);
		// 缩放比例
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(18);
		mBaiduMap.animateMapStatus(u);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(final Marker marker) {
				// Resets all marker icons and highlights the clicked marker as it looks up its
				// bean.
				MarkerBean markerBean = getMarkerBeanByMarker(marker);
				if (markerBean == null)
					return true;
				final Hosp hosp = markerBean.hosp;
				if (hosp == null)
					return true;

				// No parent is given because the InfoWindow shows the view itself.
				final View view = LayoutInflater.from(FindHospitalMapActivity.this).inflate(R.layout.view_map_pop, null);
				
				TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
				TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
				TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
				TextView tv_daozhe = (TextView) view.findViewById(R.id.tv_daozhe);
				tv_name.setText(hosp.getHosp_name());
				tv_address.setText(hosp.getAddress());
				
				final String phone1 = hosp.getPhone1();
				// A null or empty number shows the placeholder text and gets no click listener.
				if (!TextUtils.isEmpty(phone1)) {
					tv_phone.setText(hosp.getPhone1());
					tv_phone.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							call(phone1);
						}
					});
				} else {
					tv_phone.setText("暂无号码");
				}
				
				// The coordinate strings go into the geo URI unparsed, e.g. "geo:39.9,116.4".
				final String lng = hosp.getLongitude();
				final String lat = hosp.getLatitude();
				tv_daozhe.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Uri uri = Uri.parse("geo:" + lat + "," + lng);
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(it);
						} catch (Exception e) {
							// 没有可处理geo链接的应用时，改用网页地图
							Intent intent = new Intent(mContext, EbaoWebViewActivity.class);
							intent.putExtra(EbaoWebViewActivity.ExtraWebViewURL,KFRequestConfig.getBaiDuMarkerUrl(lat,lng,hosp.getHosp_name(),hosp.getAddress()));
							startActivity(intent);
						}
					}
				});
				LatLng ll = marker.getPosition();
				// The third argument is the vertical offset of the window from the marker.
				mInfoWindow = new InfoWindow(view, ll, -47);
				mBaiduMap.showInfoWindow(mInfoWindow);
				// Consumes the click, even when no matching bean or hospital was found.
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
				// Tapping empty map closes the popup and restores every marker's normal icon.
				FindHospitalMapActivity.this.mBaiduMap.hideInfoWindow();
				for(int i=0;i<marksers.size();i++){
					marksers.get(i).marker.setIcon(icon_marker);
				}
			}
		});
		
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			
			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
			}
			
			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				float zoom = mBaiduMap.getMapStatus().zoom;
				// Every finished pan or zoom at level 12 or higher searches around the new center.
				if(zoom<12)return;//地图级别小于12时，不请求查询
				LatLng center = mapStatus.target;
				getHospData(center);
			}
			
			@Override
			public void onMapStatusChange(MapStatus arg0) {
			}
		});
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// mMapView is null after onDestroy, so a late fix does nothing.
			if (location == null || mMapView == null)
				return;
			// A failed fix comes back with both coordinates at Double.MIN_VALUE (4.9E-324).
			if (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE)
				return;
			// The heading is always set to 100; accuracy comes from the fix radius.
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
				setCenterPosition();
				// The first search uses the fix itself and does not wait for the camera to arrive
				// there.
				getHospData(myLatLng);
			}
			// This runs after any successful fix, so the location dot is not refreshed after it.
			mLocClient.stop();
		}

	}

	@Override
	protected void onPause() {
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
		// Location stops before the map is destroyed; the icons are recycled after it, since the
		// markers use them.
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
		icon_marker.recycle();
		icon_marker_selected.recycle();
	}

	/**
	 * Zooms to 18, then moves to the saved fix; shows a toast instead while no fix exists.
	 */
	private void setCenterPosition() {
		if (myLatLng == null) {
			Toast.makeText(this, "正在定位", Toast.LENGTH_SHORT).show();
			return;
		}
		// 缩放比例
		MapStatusUpdate u1 = MapStatusUpdateFactory.zoomTo(18);
		mBaiduMap.animateMapStatus(u1);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myLatLng);
		mBaiduMap.animateMapStatus(u);
	}
	
	private void getHospData(LatLng center) {
		// Uses a radius of "5" and passes longitude before latitude; hosType is the only argument
		// that changes between calls apart from the center.
		RequestParams p1 = CommonSthParamsHelper.getFindHospitalParams("", center.longitude+"", center.latitude + "", "5", "","", "", "", hosType, "0","30");
		CommonSthManager instance = CommonSthManager.getInstance();
		// Adds this activity as a listener again on every search.
		instance.addListener(this);
		instance.findHospital(p1);
	}

	void toast(String toast) {
		ToastUtils.makeText(this, toast);
	}

	private void call(String phone1) {
		// Opens the dialer with the number filled in; nothing is dialed until the user confirms.
		Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone1));
		startActivity(i);
	}

	@Override
	public void onCallBack(String funCode, int statecode, BaseEntity baseEntity, String... strings) {
		super.onCallBack(funCode, statecode, baseEntity, strings);
		if ("findHospital".equals(funCode) && statecode == 0) {
			HospListInfo hospListInfo = (HospListInfo) baseEntity;
			List<Hosp> dataList = hospListInfo.getHosplist();
			if (dataList == null || dataList.size() == 0)
				return;

			// Clears the map and the list together so marksers matches what is drawn.
			mBaiduMap.clear();
			marksers.clear();
			for (int i = 0; i < dataList.size(); i++) {
				MarkerBean markerBean = new MarkerBean();
				Hosp hosp = dataList.get(i);
				markerBean.hosp = hosp;
				// 定义Maker坐标点
				LatLng point;
				try {
					// Parsed as float and widened to double for LatLng; a null or malformed string
					// throws a RuntimeException, and that entry is skipped.
					point = new LatLng(Float.parseFloat(hosp.getLatitude()), Float.parseFloat(hosp.getLongitude()));
				} catch (RuntimeException e) {
					continue;
				}
				OverlayOptions options = new MarkerOptions().position(point).icon(icon_marker).zIndex(9).draggable(true);
				Marker marker = (Marker) mBaiduMap.addOverlay(options);
				markerBean.marker = marker;
				marksers.add(markerBean);
			}
		}
	}

	class MarkerBean {
		public Hosp hosp;
		public Marker marker;
	}

	/**
	 * Compares markers by reference, resetting each marker's icon and highlighting the match.
	 * Returns null when nothing matches, after the reset.
	 */
	private MarkerBean getMarkerBeanByMarker(Marker marker) {
		MarkerBean markerBeanNew = null;
		for (int i = 0; i < marksers.size(); i++) {
			MarkerBean markerBean = marksers.get(i);
			markerBean.marker.setIcon(icon_marker);
			if (markerBean.marker == marker) {
				markerBean.marker.setIcon(icon_marker_selected);
				markerBeanNew = markerBean;
			}
		}
		return markerBeanNew;
	}
}
