/*
 * Stores the chosen camera id in private SharedPreferences and picks a fallback when none is
 * valid.
 */
package com.bh.hnfaceidentification.utils;

import android.content.Context;
import android.hardware.Camera;

/**
 * Remembers which camera the face screens use, so a switch holds for the next visit.
 */
public class CameraSetting {
	private static final String PREFS = "camera_setting";
	private static final String KEY_CAMERA_ID = "camera_id";

	public static void setCameraId(Context context, int cameraId) {
		// commit writes synchronously, so a following getCameraId sees the new id.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_CAMERA_ID, cameraId).commit();
	}

	/**
	 * The saved camera, else the front camera, else camera 0.
	 */
	public static int getCameraId(Context context) {
		// -1 marks that no camera was saved.
		int saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_CAMERA_ID, -1);
		// An id that no longer fits the camera count, for example 2 on a two-camera device, is
		// ignored and the search below runs.
		if (saved >= 0 && saved < Camera.getNumberOfCameras()) {
			return saved;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				return i;
			}
		}
		return 0;
	}
}
