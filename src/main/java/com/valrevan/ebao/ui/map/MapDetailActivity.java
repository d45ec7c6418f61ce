/*
 * Shows one place, passed in through Intent extras, as a single marker with an info window, and
 * tracks the user's position for the location button. onCreate starts location updates and then
 * calls initData. initData reads the extras, picks a marker icon pair by the type extra, places
 * and centers the marker, and calls initMapWindow to build and show the info window. Marker and
 * map clicks only select or deselect that one marker. Phone taps go through showPhoneList, which
 * dials directly or offers a dialog when several numbers are joined by 、.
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
import com.baidu.mapapi.model.LatLng;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.view.RoundListDialog;
import com.valrevan.ebao.web.EbaoWebViewActivity;
import com.valrevan.kf.R;
import com.jl.util.UIUtils;

import java.util.Arrays;

/**
 * 单点详情的 地图
 */
public class MapDetailActivity extends BaseActivity {

	//医院：hos 药店：drug 就近人社：org 
	public static final String HOS="hos";
	/**
	 * Values of the type extra that initData compares against to choose marker icons; HR also
	 * switches initMapWindow to the job layout.
	 */
	public static final String DRUG="drug";
	public static final String ORG="org";
	public static final String HR="hr";
	
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Holds the single place shown; initData builds it from the extras before any click listener
	 * is registered.
	 */
	private MarkerBean markerBean;
	private String type="";

	/**
	 * Assigned in initData according to the type extra, and recycled in onDestroy.
	 */
	private BitmapDescriptor icon_marker ;
	private BitmapDescriptor icon_marker_selected;
	private InfoWindow mInfoWindow;

	/**
	 * Created on first use in showPhoneList and reused afterwards, so its item listener is set
	 * only once.
	 */
	private RoundListDialog mDialog;
	// 定位SDK相关声明
	private LocationClient mLocClient ;
	private MyLocationListenner myListener = new MyLocationListenner();
	BitmapDescriptor mCurrentMarker;
	// 是否是第一次定位
	private boolean isFirstLoc = true;
	/**
	 * Set from the first usable fix; only the location button reads it, and the map is never
	 * recentered on it automatically.
	 */
	private LatLng myLatLng=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findhosptialmap);
		initTopbar();
		((LinearLayout) findViewById(R.id.ll_back)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		((RelativeLayout) findViewById(R.id.rl_location)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setCenterPosition();
			}
		});
		tvTitle.setText("找医院");
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mMapView.showScaleControl(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setMaxAndMinZoomLevel(19, 9);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		// initData runs before the click listeners are set, so markerBean exists whenever they
		// fire; if the coordinates fail to parse, it calls finish().
		initData();
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(final Marker marker) {
				// Whichever marker was tapped, the one stored marker is highlighted and the window
				// built in initMapWindow is shown again.
				markerBean.marker.setIcon(icon_marker_selected);
				mBaiduMap.showInfoWindow(mInfoWindow);
				return true;
			}
		});
		
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng arg0) {
				mBaiduMap.hideInfoWindow();
				markerBean.marker.setIcon(icon_marker);
			}
			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}
		});
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {
			}
			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
			}
			@Override
			public void onMapStatusChange(MapStatus mapStatus) {
			}
		});
	}
	
	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mMapView.onPause();
		super.onPause();
		ToastUtils.cancel();
	}

	@Override
	protected void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		// MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
		mMapView.onDestroy();
		// Nulling the view makes the location listener ignore fixes that arrive after destruction.
		mMapView = null;
		super.onDestroy();
		icon_marker.recycle();
		icon_marker_selected.recycle();
	}

	private void setCenterPosition() {
		if(myLatLng == null){
			Toast.makeText(this, "正在定位", Toast.LENGTH_SHORT).show();
			return;
		}
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(18);
		mBaiduMap.animateMapStatus(u);
		MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(myLatLng);
		mBaiduMap.animateMapStatus(u1);
	}
	
	void toast(String toast) {
		ToastUtils.makeText(this, toast);
	}
	
	class MarkerBean{
		public String name;
		public String address;
		public String phone;
		public String lat;
		public String lng;
		public String position;
		// 存marker
		public Marker marker;
	}
	
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null)
				return;
			// A failed fix comes back with both coordinates at Double.MIN_VALUE (4.9E-324).
			if (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE)
				return;
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
			}
			// Reached only after a usable fix, so failed fixes leave the 1000 ms scan running.
			mLocClient.stop();
		}
	}
	
	private void showPhoneList(String phone){
		// Splits on the ideographic comma and drops trailing empty pieces, so "123、" gives one
		// entry and dials directly, while "123、456" gives two and opens the dialog.
		String[] phones = phone.split("、");
		if(phones.length>0){
			if(phones.length == 1){
				call(phones[0]);
			}else{
				if(mDialog == null){
					mDialog = new RoundListDialog(mContext);
					mDialog.setOnClickDialogItem(new RoundListDialog.OnClickDialogItem() {
						
						@Override
						public void clickDialogItem(String value, int position) {
							call(value);
						}
					});
				}
				// The list is replaced on every call, so the reused dialog always shows the
				// current numbers.
				mDialog.setPhoneList(Arrays.asList(phones));
				mDialog.show();
			}
		}
	}
	
	private void call(String phone) {
		// ACTION_DIAL opens the dialer with the number filled in without placing the call.
		Intent localIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
		startActivity(localIntent);
	}
	
	
	
	private void initData() {
		markerBean  = new MarkerBean();
		markerBean.name = getIntent().getStringExtra("name");
		markerBean.address = getIntent().getStringExtra("address");
		markerBean.lat = getIntent().getStringExtra("lat");
		markerBean.lng = getIntent().getStringExtra("lng");
		markerBean.phone = getIntent().getStringExtra("phone");
		markerBean.position = getIntent().getStringExtra("gz_explain");
		// type selects both the icon pair here and the pop-up layout in initMapWindow.
		type = getIntent().getStringExtra("type");
		if(DRUG.equals(type)){
			icon_marker = BitmapDescriptorFactory.fromResource(R.drawable.marker_d);
			icon_marker_selected = BitmapDescriptorFactory.fromResource(R.drawable.marker_d_selected);
		}else if(HOS.equals(type)){
			icon_marker = BitmapDescriptorFactory.fromResource(R.drawable.marker_h);
			icon_marker_selected = BitmapDescriptorFactory.fromResource(R.drawable.marker_h_selected);
		}else if(ORG.equals(type)){
			icon_marker = BitmapDescriptorFactory.fromResource(R.drawable.marker_j);
			icon_marker_selected = BitmapDescriptorFactory.fromResource(R.drawable.marker_j_selected);
		}else if(HR.equals(type)){
			icon_marker = BitmapDescriptorFactory.fromResource(R.drawable.hr_findjob_unselected);
			icon_marker_selected = BitmapDescriptorFactory.fromResource(R.drawable.hr_findjob_selected);
		}
		
		LatLng ll = null;
		try {
			 // Both coordinates must parse as floats; a null or malformed extra lands in the
			 // catch, which shows a toast and finishes, leaving ll null so no marker or window is
			 // built.
			 ll = new LatLng(Float.parseFloat(markerBean.lat), Float.parseFloat(markerBean.lng));
		} catch (Exception e) {
			UIUtils.showToast(mContext, "经纬度格式不正确，暂无法定位");
			this.finish();
		}
		
		if(ll != null){
			MarkerOptions op = new MarkerOptions().position(ll).icon(icon_marker).zIndex(9).draggable(true); 
			Marker marker = (Marker) mBaiduMap.addOverlay(op);
		
			markerBean.marker = marker;
			
			// Zooms to level 18 and then centers on the place, as two separate animations.
			MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(18);
			mBaiduMap.animateMapStatus(u);
			MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u1);
			
			// Runs only after markerBean.marker is set, because the info window is anchored at
			// that marker's position.
			initMapWindow();
		}
	}

	private void initMapWindow() {
		View view=null;
		TextView tv_position=null;
		View ll_position = null;
		// The HR job layout adds a position row filled from the gz_explain extra; with the shared
		// pop-up layout, tv_position and ll_position stay null.
		if (HR.equals(type)) {
			view = LayoutInflater.from(MapDetailActivity.this).inflate(R.layout.view_nearby_job, null);
			tv_position = (TextView) view.findViewById(R.id.tv_position);
			ll_position = view.findViewById(R.id.ll_position);
		} else {
			view = LayoutInflater.from(MapDetailActivity.this).inflate(R.layout.view_map_pop, null);
		}
		
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
		TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
		TextView tv_daozhe = (TextView) view.findViewById(R.id.tv_daozhe);
		tv_name.setText(markerBean.name);
		tv_address.setText(markerBean.address);
		tv_phone.setText(TextUtils.isEmpty(markerBean.phone) ? "暂无号码" : markerBean.phone);
		if (tv_position != null) {
			tv_position.setText(markerBean.position == null ? "" : markerBean.position);
			// The row is hidden when the text is null or empty, and the text is set to "" first so
			// that null never reaches setText.
			if (TextUtils.isEmpty(markerBean.position)) {
				ll_position.setVisibility(View.GONE);
			}
		}
		mInfoWindow = new InfoWindow(view,markerBean.marker.getPosition(), -47);
		// The marker starts out selected with its window open, the same state a later marker click
		// restores.
		markerBean.marker.setIcon(icon_marker_selected);
		mBaiduMap.showInfoWindow(mInfoWindow);
		tv_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored when no phone number was passed, matching the placeholder text
				// set above.
				if(!TextUtils.isEmpty(markerBean.phone)){
					showPhoneList(markerBean.phone);
				}
			}
		});
		
		final String lng = markerBean.lng;
		final String lat = markerBean.lat;
		tv_daozhe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Tries any app that handles a geo: URI and, if startActivity throws, opens a
					// web page from KFRequestConfig for the same point, name and address.
					Uri uri = Uri.parse("geo:"+lat+","+lng);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				} catch (Exception e) {
					Intent intent = new Intent(mContext, EbaoWebViewActivity.class);
					intent.putExtra(EbaoWebViewActivity.ExtraWebViewURL,
							KFRequestConfig.getBaiDuMarkerUrl(lat, lng, markerBean.name, markerBean.address));
					startActivity(intent);
				}
			}
		});
	}
	
}
