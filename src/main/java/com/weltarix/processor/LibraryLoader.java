/*
 * Loads the two native libraries when the class is first initialized. Each native wrapper extends
 * it, so the libraries load before any native call. A single successful load is enough.
 */
package com.weltarix.processor;

import android.util.Log;

public class LibraryLoader {
	private static String TAG = "LibraryLoader";

	/**
	 * Load dynamic library; fails only if neither library can be loaded
	 */
	static {

		boolean success = false;
		try {
			java.lang.System.loadLibrary("EnFaceProc");
			success = true;
		} catch (Error e) {
			Log.d(TAG, e.getMessage());
		}
		try {
			java.lang.System.loadLibrary("MatchImageProc");
			success = true;
		} catch (Error e) {
			Log.d(TAG, e.getMessage());
		}

		if(!success) {
			throw new Error("find library libEnFaceProc.so or libMatchImageProc.so null!");
		}
	}
}
