/*
 * Shows nearby job postings as markers on a Baidu map centred on the device's location. onCreate
 * wires up the map, a location client and the map listeners. The first usable location fix centres
 * the map and sends a job query through HrManager, and each later camera move at zoom 12 or closer
 * queries again around the new centre. Replies reach onCallBack, which adds one marker per new
 * posting to the shared marksers list. Tapping a marker looks it up in that list, highlights it
 * and opens an info window with call, navigate and detail actions; tapping the map closes the
 * window and clears the highlight.
 */
package com.valrevan.ebao.hr.findjob.activity;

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

import cn.valrevan.base.hr.HRParamsHelper;
import cn.valrevan.base.hr.HrManager;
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
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.resource.JobInfo;
import com.valrevan.app.vo.resource.JobListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.web.EbaoWebViewActivity;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class FindNearbyJobMapActivity extends BaseActivity {

    MapView mMapView;
    BaiduMap mBaiduMap;
    //定位相关
    LocationClient mLocClient;
    /**
     * Registered with mLocClient in onCreate; it stops the client after the first usable fix.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    BitmapDescriptor mCurrentMarker;
    LinearLayout ll_back;
    RelativeLayout rl_location;
    private InfoWindow mInfoWindow;
    /**
     * Every marker added so far, each paired with its job. Entries are only ever appended, so the
     * list filters duplicate postings across repeated queries and serves as the lookup table for
     * marker taps.
     */
    List<MarkerBean> marksers = new ArrayList<>();
    /**
     * Both icons are shared by all markers and are recycled in onDestroy.
     */
    BitmapDescriptor icon_marker = BitmapDescriptorFactory.fromResource(R.drawable.hr_findjob_unselected);
    BitmapDescriptor icon_marker_selected = BitmapDescriptorFactory.fromResource(R.drawable.hr_findjob_selected);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findhosptialmap);
        initTopbar();
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        rl_location =  (RelativeLayout)findViewById(R.id.rl_location);
        rl_location.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Re-centres on the stored fix, or only shows a toast if no fix has arrived yet.
                setCenterPosition();
            }
        });
        tvTitle.setText("找工作");
        Intent intent = getIntent();
        if (TextUtils.isEmpty(intent.getStringExtra("hosType"))) {
        }
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // Zoom is clamped to 9..19, so the zoom < 12 check in onMapStatusChangeFinish skips
        // queries only at levels 9 through 11.
        mBaiduMap.setMaxAndMinZoomLevel(19,9);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 1000 ms, but the listener stops the client after the first usable
        // one, so the interval only matters while fixes keep failing.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        // Initial zoom before any fix is known; setCenterPosition applies 18 again once the
        // location arrives.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(18.0f);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener()
        {
            /**
             * 地图 Marker 覆盖物点击事件监听函数
             * @param marker 被点击的 marker
             */
            public boolean onMarkerClick(final Marker marker)
            {
                // This lookup also resets every marker to the unselected icon and highlights this
                // one. A null result means the marker is not in marksers, and the tap is consumed
                // without opening a window.
                MarkerBean mb = getMarkerBeanByMarker(marker);
                if (mb == null)
                    return true;
                final JobInfo hosp = mb.hosp;
                if (hosp != null)
                {
                    LayoutInflater inflater = LayoutInflater.from(FindNearbyJobMapActivity.this);
                    View viewMarker = inflater.inflate(R.layout.view_nearby_job, null);
                    TextView tv_name = (TextView) viewMarker.findViewById(R.id.tv_name);
                    TextView tv_address = (TextView) viewMarker.findViewById(R.id.tv_address);
                    TextView tv_position = (TextView) viewMarker.findViewById(R.id.tv_position);
                    TextView tv_phone = (TextView) viewMarker.findViewById(R.id.tv_phone);
                    TextView tv_daozhe = (TextView) viewMarker.findViewById(R.id.tv_daozhe);
                    tv_name.setText(hosp.getUnit_name());
                    tv_address.setText(hosp.getAddress());
                    tv_position.setText(hosp.getGz_explain());
                    // Final locals let the anonymous click listeners below capture these values.
                    final String phone1 = hosp.getPhonenum();
                    if (!TextUtils.isEmpty(phone1))
                    {
                        tv_phone.setText(hosp.getPhonenum());
                        tv_phone.setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View arg0)
                            {
                                call(phone1);
                            }
                        });
                    } else {
                        // Without a number no click listener is set, so tapping the text does
                        // nothing.
                        tv_phone.setText("暂无号码");
                    }
                    final String lng = hosp.getLng();
                    final String lat = hosp.getLat();
                    tv_daozhe.setOnClickListener(new View.OnClickListener()
                    {
                        public void onClick(View view)
                        {
                            try
                            {
                                // The geo URI takes latitude first; for example, lat "39.9" and
                                // lng "116.4" give "geo:39.9,116.4".
                                Uri uri = Uri.parse("geo:" + lat + "," + lng);
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it); // 启动导航
                            } catch (Exception e)
                            {
                                Intent intent = new Intent(mContext, EbaoWebViewActivity.class);
                                intent.putExtra(EbaoWebViewActivity.ExtraWebViewURL,
                                        KFRequestConfig.getBaiDuMarkerUrl(lat, lng, hosp.getUnit_name(), hosp.getAddress()));
                                startActivity(intent);
                            }
                        }
                    });

                    tv_position.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Opens the detail screen in position mode; the unit id is passed
                            // separately for the company tab.
                            Intent intent = new Intent(mContext, JobFairDetailActivity.class);
                            intent.putExtra(JobFairDetailActivity.OBJ_STRING, hosp);
                            intent.putExtra(JobFairDetailActivity.TAG_STRING, JobFairDetailActivity.POSITION_DETAIL);
                            intent.putExtra(JobFairDetailActivity.ID_STRING,hosp.getUnit_id());
                            startActivity(intent);
                        }
                    });

                    LatLng ll = marker.getPosition();
                    // The window is anchored at the tapped marker's position; the third argument
                    // is its vertical offset from that point.
                    mInfoWindow = new InfoWindow(viewMarker, ll, -47);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
                return true;
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng arg0) {
                // Closing the window and restoring all icons undoes the highlight set in
                // getMarkerBeanByMarker.
                mBaiduMap.hideInfoWindow();
                for (int i = 0; i < marksers.size(); i++){
                    marksers.get(i).marker.setIcon(icon_marker);
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi arg0) {
                return false;

            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener(){
            public void onMapStatusChangeStart(MapStatus mapStatus){
            }

            public void onMapStatusChangeFinish(MapStatus mapStatus){
                // Uses the current zoom. For example, after zooming out to 11 nothing is fetched,
                // while a pan at 15 queries around mapStatus.target.
                if (mBaiduMap.getMapStatus().zoom < 12)
                {
                    return;
                }
                LatLng latlng = mapStatus.target;
                // Every finished move at zoom 12 or above sends a fresh query; postings already on
                // the map are filtered out in onCallBack by post id.
                getHospData(latlng);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

        });
    }


    @Override
    protected void onPause()
    {
        mMapView.onPause();
        super.onPause();
        ToastUtils.cancel();
    }

    @Override
    protected void onResume()
    {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // Location updates stop before the map is torn down.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Nulling the view makes MyLocationListenner ignore any fix delivered after destruction.
        mMapView = null;
        super.onDestroy();
        icon_marker.recycle();
        icon_marker_selected.recycle();

    }

    /**
     * Links a posting to the marker drawn for it; getMarkerBeanByMarker matches markers by
     * reference.
     */
    class MarkerBean
    {
        public JobInfo hosp;
        public Marker marker;
    }

    /**
     * Null until the first usable fix; while it stays null, setCenterPosition only reports that
     * location is in progress.
     */
    LatLng myLatLng = null;
    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener
    {
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // A failed fix comes back with both coordinates at Double.MIN_VALUE (4.9E-324).
            if (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE)
                return;
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // Every usable fix updates the my-location layer that onCreate enabled.
            mBaiduMap.setMyLocationData(locData);
            // The centring and the initial query run once per activity instance.
            if (isFirstLoc)
            {
                isFirstLoc = false;
                myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                setCenterPosition();
                getHospData(myLatLng);
            }
            // Stops after any usable fix, so the 1000 ms scan span does not keep location running.
            mLocClient.stop();
        }

    }

    void setCenterPosition()
    {
        if (myLatLng == null)
        {
            Toast.makeText(this, "正在定位", Toast.LENGTH_SHORT).show();
            return;
        }
        // Zoom and move are two animations applied one after the other, ending at zoom 18 over the
        // stored fix.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(18.0f);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
        MapStatusUpdate mUpdate = MapStatusUpdateFactory.newLatLng(myLatLng);
        mBaiduMap.animateMapStatus(mUpdate);
    }

    /**
     * Each call registers this activity with HrManager before the request; the reply comes back
     * through onCallBack with action "findJobMap".
     */
    void getHospData(LatLng l)
    {
        HrManager findHos = HrManager.getInstance();
        findHos.addListener(this);
        // Longitude is passed first. Doubles become strings by concatenation, so LatLng(39.9,
        // 116.4) yields "116.4" and "39.9".
        findHos.findJobMap(HRParamsHelper.findJobMapParams(l.longitude + "", l.latitude + ""));
    }

    boolean isFirstLoc = true;// 是否首次定位

    void toast(String str) {
        ToastUtils.makeText(this, str);
    }

    private void call(String mobile) {
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        startActivity(intent);
    }

    @Override
    public void onCallBack(String action, int state, BaseEntity result, String... type) {
        super.onCallBack(action, state, result, type);
        // Only the job-map reply is handled. A nonzero state or an empty list leaves the existing
        // markers untouched.
        if ("findJobMap".equals(action)) {
            if (state == 0) {
                JobListInfo pha = (JobListInfo) result;
                List<JobInfo> list = pha.getJobList();
                if (list == null || list.size() == 0)
                {
                    return;
                }
                for (int i = 0; i < list.size(); i++)
                {
                    JobInfo p = list.get(i);
                    // Postings whose post id already has a marker are skipped, so overlapping
                    // queries do not stack markers.
                    if (!isContainJobInfo(p.getZp_post_id()))
                    {
                        MarkerBean mb = new MarkerBean();
                        mb.hosp = p;
                        // Postings without coordinates get no marker and are not recorded, so each
                        // later reply checks them again.
                        if (TextUtils.isEmpty(p.getLat()) || TextUtils.isEmpty(p.getLng()))
                        {
                            continue;
                        }
                        // Coordinates arrive as strings and are parsed as floats, latitude first,
                        // to build the LatLng.
                        LatLng ll = new LatLng(Float.parseFloat(p.getLat()),Float.parseFloat(p.getLng()));
                        MarkerOptions options = new MarkerOptions().position(ll).icon(icon_marker).zIndex(9)
                                .draggable(true);
                        // addOverlay returns an Overlay; the cast to Marker holds because the
                        // options are MarkerOptions.
                        Marker mM = (Marker) (mBaiduMap.addOverlay(options));
                        mb.marker = mM ;
                        marksers.add(mb);
                    }
                }
            }
        }
    }

    /**
     * 是否已有该职位的标注
     * @param id 职位 id
     * @return 已有时为 true
     */
    private boolean isContainJobInfo(String id) {
        // Linear scan over all markers. An empty id never matches, and neither does a stored
        // posting with an empty id, so such postings are always treated as new.
        for(MarkerBean m : marksers) {
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(m.hosp.getZp_post_id()) && m.hosp.getZp_post_id().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the entry whose marker is the tapped one, or null. As a side effect every marker is
     * reset to the unselected icon and the match gets the selected icon, so at most one marker is
     * highlighted.
     */
    private MarkerBean getMarkerBeanByMarker(Marker marker) {
        MarkerBean mb = null;
        for(int i = 0; i < marksers.size(); i++) {
            MarkerBean m = marksers.get(i);
            m.marker.setIcon(icon_marker);
            // Markers are compared by reference, not by position.
            if(m.marker == marker) {
                m.marker.setIcon(icon_marker_selected);
                mb = m;
            }
        }
        return mb;
    }

}
