/*
 * Shows handling agencies on a Baidu map around the user's position. The first usable location fix
 * reaches MyLocationListenner, which stores myLatLng, recenters the map and calls getData. getData
 * asks CommonSthManager for agencies, and the reply arrives in onCallBack, which rebuilds the
 * markers together with the marksers list. A marker click goes through getMarkerBeanByMarker to
 * highlight that marker and open an info window with call and navigation actions, and a map click
 * hides the window and resets the icons. Each finished pan or zoom at level 12 or closer issues
 * another request.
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
import com.baidu.mapapi.model.LatLng;
import com.valrevan.app.vo.assistant.Handle;
import com.valrevan.app.vo.assistant.HandleListInfo;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.web.EbaoWebViewActivity;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class FindOrgMapActivity extends BaseActivity {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Beans for the markers now drawn on the map; onCallBack rebuilds it together with the
	 * overlays, and the click handlers search it to map a Marker back to its Handle.
	 */
	private List<MarkerBean> marksers = new ArrayList<MarkerBean>();
	/**
	 * Normal and highlighted bitmaps shared by every marker, recycled in onDestroy after the map
	 * view has been destroyed.
	 */
	private BitmapDescriptor icon_marker = BitmapDescriptorFactory.fromResource(R.drawable.marker_j);
	private BitmapDescriptor icon_marker_selected = BitmapDescriptorFactory
			.fromResource(R.drawable.marker_j_selected);
	private InfoWindow mInfoWindow;
	// 定位SDK相关声明
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();
	BitmapDescriptor mCurrentMarker;
	// 是否是第一次定位
	private boolean isFirstLoc = true;
	/**
	 * Position of the first usable fix; it stays null until then, and setCenterPosition only shows
	 * a toast while it is null.
	 */
	private LatLng myLatLng = null;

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
		tvTitle.setText("找经办机构");
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mMapView.showScaleControl(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		// Zoom is clamped to levels 9 through 19, so the level-12 threshold in
		// onMapStatusChangeFinish lies inside the reachable range.
		mBaiduMap.setMaxAndMinZoomLevel(19, 9);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 1000 ms; the listener stops the client once it has handled a usable
		// fix, so scanning repeats only while fixes are missing or failed.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		mBaiduMap.getUiSettings().setCompassEnabled(false);
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(18);
		mBaiduMap.animateMapStatus(u);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(final Marker marker) {
				// 获得marker中的数据
				MarkerBean mb = getMarkerBeanByMarker(marker);

				if (mb == null)
					return true;
				Handle jingban = mb.jingban;
				if (jingban != null) {
					View view = LayoutInflater.from(FindOrgMapActivity.this).inflate(R.layout.view_map_pop, null);
					TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
					TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
					TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
					TextView tv_daozhe = (TextView) view.findViewById(R.id.tv_daozhe);
					tv_name.setText(jingban.getHandle_name());
					tv_address.setText(jingban.getAddress());
					final String phone1 = jingban.getPhone1();
					if (!TextUtils.isEmpty(phone1)) {
						tv_phone.setText(jingban.getPhone1());
						tv_phone.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								call(phone1);
							}
						});
					} else {
						tv_phone.setText("暂无号码");
					}
					final String lng = jingban.getLongitude();
					final String lat = jingban.getLatitude();
					tv_daozhe.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// Tries any app that handles a geo: URI; if startActivity throws,
								// for example because no such app is installed, it falls back to a
								// web page built by KFRequestConfig for the same point and agency.
								Uri uri = Uri.parse("geo:"+lat+","+lng);
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(it);
							} catch (Exception e) {
								Intent intent = new Intent(mContext, EbaoWebViewActivity.class);
								intent.putExtra(EbaoWebViewActivity.ExtraWebViewURL,
										KFRequestConfig.getBaiDuMarkerUrl(lat, lng, jingban.getHandle_name(), jingban.getAddress()));
								startActivity(intent);
							}
						}
					});
					LatLng ll = marker.getPosition();
					mInfoWindow = new InfoWindow(view, ll, -47);
					mBaiduMap.showInfoWindow(mInfoWindow);
				}
				return true;
			}
		});
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng arg0) {
				mBaiduMap.hideInfoWindow();
				// Puts every marker back to the normal icon, undoing the highlight set by
				// getMarkerBeanByMarker.
				for (int i = 0; i < marksers.size(); i++) {
					marksers.get(i).marker.setIcon(icon_marker);
				}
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
				// No request is made when zoomed out beyond level 12: a finish at zoom 11.5
				// returns here, while one at 12 or more fetches again.
				if (mBaiduMap.getMapStatus().zoom < 12) {
					return;
				}
				LatLng cp = mapStatus.target;
				getData(cp);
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
		// Nulling the view makes MyLocationListenner drop any fix that arrives after destruction.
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
		// Zoom and recentering are issued as two separate animations, zoom first.
		MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(myLatLng);
		mBaiduMap.animateMapStatus(u1);
	}

	private void getData(LatLng cp) {
		RequestParams mRequestParams = CommonSthParamsHelper.getFindAgenciesParams("", "0", "0", "",
				"", "", "0", "30");
		CommonSthManager mCommonSthManager = CommonSthManager.getInstance();
		// The activity registers as a listener before the request, so the reply is delivered to
		// onCallBack under the event name findAgencies.
		mCommonSthManager.addListener(this);
		mCommonSthManager.findAgencies(mRequestParams);
	}
	
	void toast(String toast) {
		ToastUtils.makeText(this, toast);
	}
	
	private void call(String phone) {
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call
		// itself.
		Intent localIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
		startActivity(localIntent);
	}
	
	
	@Override
	public void onCallBack(String event, int code, BaseEntity obj, String... strs) {
		super.onCallBack(event, code, obj, strs);
		if ("findAgencies".equals(event)) {
			if (code == 0) {
				// A zero code is treated as success, and the payload is cast to HandleListInfo.
				HandleListInfo info = (HandleListInfo) obj;
				List<Handle> handles = info.getHandleList();
				// An empty or missing list returns early, so the markers from the previous
				// response stay on the map.
				if (handles == null || handles.size() == 0) {
					return;
				}
				// Clearing the overlays and the list together keeps marksers in step with what is
				// drawn.
				mBaiduMap.clear();
				marksers.clear();
				for (int i = 0; i < handles.size(); i++) {
					MarkerBean mb = new MarkerBean();
					Handle handle = handles.get(i);
					mb.jingban = handle;
					LatLng l;
					try {
						// Float.parseFloat throws NumberFormatException on bad text and
						// NullPointerException on null; both are RuntimeExceptions, so such a
						// handle gets no marker and no entry in marksers.
						l = new LatLng(Float.parseFloat(handle.getLatitude()), Float.parseFloat(handle.getLongitude()));
					} catch (RuntimeException e) {
						continue;
					}
					MarkerOptions op = new MarkerOptions().position(l).icon(icon_marker).zIndex(9).draggable(true);
					Marker marker = (Marker) mBaiduMap.addOverlay(op);
					mb.marker = marker;
					marksers.add(mb);
				}
			}
		}
	}
	
	/**
	 * Pairs a Handle with the Marker drawn for it, so a clicked Marker can be traced back to its
	 * agency.
	 */
	class MarkerBean {
		public Handle jingban;
		// 存marker
		public Marker marker;
	}
	
	/**
	 * Compares markers by identity; the last matching bean wins, and null is returned when none
	 * matches.
	 */
	private MarkerBean getMarkerBeanByMarker(Marker m) {
		MarkerBean mb2 = null;
		for (int i = 0; i < marksers.size(); i++) {
			MarkerBean mb = marksers.get(i);
			mb.marker.setIcon(icon_marker);
			if (mb.marker == m) {
				mb.marker.setIcon(icon_marker_selected);
				mb2 = mb;
			}
		}
		return mb2;
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Null, failed and post-destroy fixes return before stop(), so the client keeps scanning
		 * until a usable fix arrives.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// A failed fix comes back with both coordinates at Double.MIN_VALUE (4.9E-324).
			if (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE)
				return;
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Only the first usable fix recenters the map and triggers a fetch; later fetches come
			// from onMapStatusChangeFinish as the map moves.
			if (isFirstLoc) {
				isFirstLoc = false;
				myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
				setCenterPosition();
				getData(myLatLng);
			}
			mLocClient.stop();
		}
	}

	
}
