/*
 * Implementers supply the LocationListener callbacks plus requestPermission and openLocation,
 * neither of which takes arguments.
 */
package com.ralvafen.paysdk.location;

import android.location.LocationListener;

/**
 * A location listener that is also told when the location permission is missing or location is
 * switched off.
 */
public interface MyLocationListener extends LocationListener {

	void requestPermission();

	void openLocation();
}
