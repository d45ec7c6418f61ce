/*
 * Puts a marker for each site passed in the extra, moves the map to the first site and zooms in.
 * Tapping a marker shows a white info window with that site's name and any phone numbers. Markers
 * and sites are kept in two lists in the same order, so a tapped marker's index finds its site. A
 * tap elsewhere on the map hides the window, and onDestroy passes the teardown on to the MapView.
 */
package com.ralvafen.hosplibrary.ui.hosp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.myhosp.HospItem;
import com.jl.util.StringUtils;

import java.util.ArrayList;

/**
 * The sites of the hospital (extra "hosps") on the map, centred on the first; a site's marker
 * shows its name and phone numbers.
 */
public class HospMapActivity extends BaseActivity {

    /**
     * Kept in a field so that onDestroy can release it.
     */
    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosp_activity_map);
        tvTitle.setText("医院位置");
        mMapView = (MapView) findViewById(R.id.bmapView);
        final ArrayList<HospItem> hosps = getIntent().getParcelableArrayListExtra("hosps");
        // With no sites, the screen shows view and returns, leaving no markers and no listeners.
        // mMapView is already set, so onDestroy still works on this path.
        if (hosps == null || hosps.isEmpty()) {
            view.setVisibility(View.VISIBLE);
            return;
        }
        final BaiduMap map = mMapView.getMap();
        // Kept in the same order as hosps, so marker i stands for hosps.get(i).
        final ArrayList<Marker> markers = new ArrayList<Marker>();
        for (HospItem hosp : hosps) {
            // addOverlay returns the overlay it made; for MarkerOptions that overlay is a Marker,
            // hence the cast.
            markers.add((Marker) map.addOverlay(new MarkerOptions().position(new LatLng(hosp.getLat(), hosp.getLng()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_h))));
        }
        // Centred on the first site; the check above guarantees the list is not empty.
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(markers.get(0).getPosition()));
        map.animateMapStatus(MapStatusUpdateFactory.zoomTo(13));
        map.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The index of the tapped marker in markers is the index of its site in hosps.
                HospItem hosp = hosps.get(markers.indexOf(marker));
                TextView info = new TextView(HospMapActivity.this);
                info.setBackgroundColor(Color.WHITE);
                info.setTextColor(Color.BLACK);
                info.setPadding(20, 12, 20, 12);
                StringBuilder text = new StringBuilder(StringUtils.handleString(hosp.getHospName()));
                // Up to three phones are listed, and null or empty ones are skipped. A site with
                // one phone shows its name plus one phone line; a site with none shows only its
                // name.
                for (String phone : new String[]{hosp.getPhone1(), hosp.getPhone2(), hosp.getPhone3()}) {
                    if (phone != null && phone.length() > 0) {
                        text.append("\n电话：").append(phone);
                    }
                }
                info.setText(text);
                map.showInfoWindow(new InfoWindow(info, marker.getPosition(), -60));
                // Returning true marks the marker tap as handled.
                return true;
            }
        });
        map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // Any tap on the plain map closes the open window.
                map.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                // A tap on a map POI does not hide the window, and returning false leaves that tap
                // unhandled here.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The map view gets its own onDestroy call before the base class tears the screen down.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
