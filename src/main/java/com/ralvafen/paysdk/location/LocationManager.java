/*
 * Keeps one LocationLooperThread per MyLocationListener in a map. Requesting again for the same
 * listener closes its old thread before starting a new one, and removeUpdates closes the thread
 * and forgets it.
 */
package com.ralvafen.paysdk.location;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LocationManager {

    private final Context mContext;

    public enum UseProvider {
        GPS, NET, GPS_AND_NET;
    }

    private final Map<MyLocationListener, LocationLooperThread> mListener2Thread;

    public LocationManager(Context c) {
        mContext = c;
        mListener2Thread = new HashMap<>();
    }

    public void requestLocationUpdate(UseProvider kind, long minTimeGpsProvider,
                                      long minTimeNetProvider, MyLocationListener locationListener) {
        // The old thread is closed so two threads never report to the same listener.
        if (mListener2Thread.containsKey(locationListener)) {
            removeUpdates(locationListener);
        }
        // The thread starts inside its constructor, and its client Handler binds to this calling
        // thread's Looper.
        LocationLooperThread locationLooperThread = new LocationLooperThread(mContext, kind,
                minTimeGpsProvider, minTimeNetProvider, locationListener);
        mListener2Thread.put(locationListener, locationLooperThread);
    }

    public void removeUpdates(MyLocationListener locationListener) {
        // remove returns null for an unknown listener, so a repeated call is a no-op.
        LocationLooperThread locationLooperThread = mListener2Thread.remove(locationListener);
        if (locationLooperThread == null) {
            return;
        }
        locationLooperThread.close();
    }

    /**
     * True when either the GPS or the network provider is enabled; location permission is not
     * checked.
     */
    public boolean isLocationEnable() {
        android.location.LocationManager manager = (android.location.LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) || manager
                .isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
            return true;
        } else {
            return false;
        }
    }

}
