/*
 * Runs location updates on a dedicated looper thread and relays every callback to a
 * MyLocationListener on the thread that constructed it. The constructor binds a Handler to the
 * caller's Looper, so that thread must have one, then starts itself. run prepares a Looper,
 * registers one LocationListener for GPS and/or network according to UseProvider, and asks the
 * client to enable location or request permission when it cannot register. It then loops until
 * close quits it. The flags mClosed and mLooper are volatile, so close from another thread works
 * whether it comes before or after the looper exists.
 */
package com.ralvafen.paysdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class LocationLooperThread extends Thread {

    /**
     * On the Thread priority scale of 1 to 10, 5 is the normal priority.
     */
    private static final int THREAD_PRIORITY = 5;

    /**
     * Minimum interval in milliseconds passed to requestLocationUpdates for the GPS provider;
     * mMinTimeNetProvider is the same for the network provider.
     */
    private final long mMinTimeGpsProvider;

    private final long mMinTimeNetProvider;

    private final LocationManager.UseProvider mUseProvider;

    private final MyLocationListener mClientLocationListener;

    private final Handler mClientHandler;

    private final Context mContext;

    private final android.location.LocationManager mLocationManager;

    private Handler mOwnHandler;

    private volatile Looper mLooper;

    private volatile boolean mClosed;

    private Location mLastLocation;

    LocationLooperThread(Context context, LocationManager.UseProvider useProvider, long minTimeGpsProvider,
                         long minTimeNetProvider, MyLocationListener listener) {
        mContext = context;
        // Every client callback is posted through this Handler, so it runs on the constructing
        // thread rather than on this looper thread.
        mClientHandler = new Handler();
        mLocationManager = (android.location.LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);

        mUseProvider = useProvider;
        mMinTimeGpsProvider = minTimeGpsProvider;
        mMinTimeNetProvider = minTimeNetProvider;
        mClientLocationListener = listener;
        // Called last, so all fields are assigned before run reads them.
        start();
    }

    @Override
    public void run() {
        // 1. 设置线程优先级
        setPriority(THREAD_PRIORITY);

        boolean hasRequestLocation = false;
        boolean hasLocation = false;
        Looper.prepare();

        // The looper is published before mClosed is checked. If close ran earlier, it found no
        // looper to quit, so run stops here. If close runs later, it quits this looper.
        mLooper = Looper.myLooper();
        if (mClosed) {
            return;
        }

        try {
            // Register the listener with the Location Manager to receive
            // location updates
            if ((mUseProvider == LocationManager.UseProvider.GPS || mUseProvider == LocationManager.UseProvider.GPS_AND_NET)
                    && mLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                // Set before the request: the provider is selected and enabled. If
                // requestLocationUpdates throws SecurityException, hasRequestLocation stays false,
                // and that pair signals missing permission.
                hasLocation = true;
                // A minimum distance of 0 means only the time interval limits updates; callbacks
                // arrive on this thread's looper.
                mLocationManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER,
                        mMinTimeGpsProvider, 0, mOwnLocationListener, mLooper);
                hasRequestLocation = true;
            }
        } catch (SecurityException e) {
            e.printStackTrace();

        }

        try {
            if (mLocationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
                    && (mUseProvider == LocationManager.UseProvider.NET || mUseProvider == LocationManager.UseProvider.GPS_AND_NET)) {
                hasLocation = true;
                mLocationManager.requestLocationUpdates(android.location.LocationManager.NETWORK_PROVIDER,
                        mMinTimeNetProvider, 0, mOwnLocationListener, mLooper);
                hasRequestLocation = true;
            }

        } catch (SecurityException e) {
            e.printStackTrace();

        }

        // No selected provider enabled leads to openLocation. A provider enabled but every request
        // rejected leads to requestPermission. At least one successful request leads to no call.
        if (mClientLocationListener != null) {
            if (hasLocation) {
                if (!hasRequestLocation) {
                    mClientHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            mClientLocationListener.requestPermission();
                        }
                    });
                }
            } else {
                mClientHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mClientLocationListener.openLocation();
                    }
                });
            }
        }
        // Blocks until close quits the looper, then unregisters; close has already called
        // removeUpdates too, so it runs twice.
        Looper.loop();
        try {
            mLocationManager.removeUpdates(mOwnLocationListener);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each callback arrives on the looper thread and is re-posted to the client's thread.
     */
    private LocationListener mOwnLocationListener = new LocationListener() {

        // Called back when location changes
        @Override
        public void onLocationChanged(final Location location) {
            if (mClientLocationListener == null) {
                return;
            }
            mClientHandler.post(new Runnable() {

                @Override
                public void run() {
                    // The location is copied before it is handed over, so the client gets its own
                    // instance.
                    mClientLocationListener.onLocationChanged(new Location(location));
                }
            });
        }

        // Called back when the status changes
        @Override
        public void onStatusChanged(String provider, final int status, final Bundle extras) {
            if (mClientLocationListener == null) {
                return;
            }
            mClientHandler.post(new Runnable() {

                @Override
                public void run() {
                    mClientLocationListener.onStatusChanged(provider, status, extras);
                }
            });
        }

        // Called back when the provider is enabled by the user
        @Override
        public void onProviderEnabled(String provider) {
            if (mClientLocationListener == null) {
                return;
            }
            mClientHandler.post(new Runnable() {

                @Override
                public void run() {
                    mClientLocationListener.onProviderEnabled(provider);
                }
            });
        }

        // Called back when the provider is disabled by the user
        @Override
        public void onProviderDisabled(String provider) {
            if (mClientLocationListener == null) {
                return;
            }
            mClientHandler.post(new Runnable() {

                @Override
                public void run() {
                    mClientLocationListener.onProviderDisabled(provider);
                }
            });
        }

    };

    /**
     * Callable from any thread. It unregisters, then quits the looper if run has created it;
     * otherwise mClosed makes run return before registering.
     */
    public void close() {
        mClosed = true;
        try {
            mLocationManager.removeUpdates(mOwnLocationListener);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        Looper looper = mLooper;
        if (looper != null) {
            looper.quit();
        }
    }

}
