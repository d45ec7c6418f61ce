/*
 * Lazily created singleton that reads Camera.CameraInfo for a camera id to turn the preview and
 * captured pictures to portrait.
 */
package com.ralvafen.paysdk.camera.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;

/**
 * Orientation of the camera pictures (the screen is held portrait).
 */
@SuppressWarnings("deprecation")
public class CameraUtil {

	private static CameraUtil instance;

	/**
	 * synchronized so two threads cannot both create an instance.
	 */
	public static synchronized CameraUtil getInstance() {
		if (instance == null) {
			instance = new CameraUtil();
		}
		return instance;
	}

	/**
	 * Degrees the camera's image is turned from portrait.
	 */
	public int getOrientation(int cameraId) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// The front camera's preview is mirrored, so its angle is counted the other way:
			// orientation 270 gives (360 - 270) % 360 = 90, while a back camera at 90 stays 90.
			return (360 - info.orientation % 360) % 360;
		}
		return info.orientation % 360;
	}

	/**
	 * The picture turned upright; a front camera picture is also mirrored back.
	 */
	public Bitmap setTakePicktrueOrientation(int cameraId, Bitmap bitmap) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		Matrix matrix = new Matrix();
		matrix.postRotate(info.orientation);
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			matrix.postScale(-1, 1);
		}
		// The rotation by info.orientation is applied first, then the horizontal flip, both in one
		// createBitmap pass with filtering on.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
