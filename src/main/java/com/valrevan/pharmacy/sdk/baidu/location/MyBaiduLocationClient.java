/*
 * Wraps one shared Baidu LocationClient, which is created and configured on the first getInstance
 * call from the application context; later calls return that client and ignore their Context.
 * startLoc registers a one-shot listener, starts the client if needed and requests a fix. The
 * listener stops the client and unregisters itself before forwarding the first result, so each
 * call delivers one location.
 */
package com.valrevan.pharmacy.sdk.baidu.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class MyBaiduLocationClient {
	private static MyBaiduLocationClient mBDLClient;
	private LocationClient mLocationClient;

	private MyBaiduLocationClient() {
	}

	public static MyBaiduLocationClient getInstance(Context mContext) {
		if (mBDLClient == null) {
			mBDLClient = new MyBaiduLocationClient();
			// The application context keeps the shared instance from holding the caller's Context.
			mBDLClient.mLocationClient = new LocationClient(mContext
					.getApplicationContext());
			mBDLClient.initLocation();
		}
		return mBDLClient;
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		LocationClientOption option2 = new LocationClientOption();

		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
		option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
		option.setScanSpan(3000);// 设置发起连续定位请求的间隔，单位ms
		option.setIsNeedAddress(true);// 设置是否需要地址信息
		option.setIsNeedLocationDescribe(true);// 设置是否需要地址描述
		option.setNeedDeviceDirect(false);// 设置是否需要设备方向结果
		option.setLocationNotify(false);// 设置是否当gps有效时按照1S1次频率输出GPS结果
		option.setIgnoreKillProcess(true);// 设置是否在stop的时候不杀死定位服务进程
		option.setIsNeedLocationDescribe(true);// 设置是否需要位置语义化结果
		option.setIsNeedLocationPoiList(true);// 设置是否需要POI结果
		option.SetIgnoreCacheException(false);// 设置是否忽略缓存异常
		mLocationClient.setLocOption(option);
	}

	public void startLoc(final MyBDLocationListener mBdll) {
		// A null listener registers nothing and starts no request.
		if (mBdll != null) {
			mLocationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation bdLocation) {
					// Stopping here cancels the 3000 ms continuous requests set in initLocation as
					// soon as any registered listener gets a result.
					if (mLocationClient.isStarted()) {
						mLocationClient.stop();
					}
					mLocationClient.unRegisterLocationListener(this);
					mBdll.onReceiveLocation(bdLocation);
				}
			});
			if (!mLocationClient.isStarted()) {
				mLocationClient.start();
			}
			mLocationClient.requestLocation();
		}
	}

	public void init() {
	}

}
