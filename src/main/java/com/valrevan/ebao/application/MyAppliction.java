/*
 * Runs single high-accuracy location fixes using the Baidu SDK. Start-up initializes the map SDK
 * and builds one configured client whose listener is registered once. startLocate stores a
 * caller's callback and requests a fix; the listener stops the client, passes the fix to that
 * callback, then clears it.
 */
package com.valrevan.ebao.application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.jl.application.AndroidApplication;

public class MyAppliction extends AndroidApplication {

	public LocationReceiver locationReceiver;
	public LocateCallback locateCallback;

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(getApplicationContext());
		locationClient = new LocationClient(getApplicationContext());
		configureLocationOption();
		locationReceiver = new LocationReceiver();
		locationClient.registerLocationListener(locationReceiver);
	}

	public LocationClient locationClient;

	public void startLocate(LocateCallback locateCallback) {
		// Replaces any earlier callback, so only the latest caller receives the next fix.
		this.locateCallback = locateCallback;
		locationClient.start();
		locationClient.requestLocation();
	}

	public void stopLocate() {
		locationClient.stop();
		locateCallback = null;
	}

	private void configureLocationOption() {

		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式

		option.setCoorType("bd09ll");//返回百度经纬度坐标
		option.setScanSpan(0);//间隔为0，只进行单次定位

		option.setOpenGps(true);//使用gps
		
		option.setLocationNotify(true);//设置当GPS有效时按照1S/1次频率输出GPS结果

		option.setIgnoreKillProcess(true);//设置stop时不杀死定位服务进程
		
		locationClient.setLocOption(option);

	}

	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stops the client on every fix, even when no callback is waiting; that fix is then
			// dropped.
			locationClient.stop();
			if (locateCallback != null) {
				locateCallback.onFinishLocate(location);
				// Clears the callback so a later fix cannot reach this caller again.
				stopLocate();
			}
		}

	}

	public interface LocateCallback {
		public void onFinishLocate(BDLocation location);
	}

}
