/*
 * Single-method callback through which a located position arrives as a BDLocation.
 */
package com.valrevan.pharmacy.sdk.baidu.location;

import com.baidu.location.BDLocation;

/**
 * Gets the one location MyBaiduLocationClient.startLoc asked for.
 */
public interface MyBDLocationListener {

    void onReceiveLocation(BDLocation location);
}
