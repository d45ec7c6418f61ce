// Stand-in for IDCardCamera (com.idcardcamera.camera.IDCardCamera): opens the ID-card camera screen for a
// result; a taken picture comes back with result code RESULT_CODE and its path under IMAGE_PATH.
package com.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

public class IDCardCamera {

	public static final int RESULT_CODE = 0x11;
	public static final String IMAGE_PATH = "image_path";
	public static final String TAKE_TYPE = "take_type";

	private final Activity activity;

	private IDCardCamera(Activity activity) {
		this.activity = activity;
	}

	public static IDCardCamera create(Activity activity) {
		return new IDCardCamera(activity);
	}

	public void openCamera(int type) {
		Intent intent = new Intent(activity, CameraActivity.class);
		intent.putExtra(TAKE_TYPE, type);
		activity.startActivityForResult(intent, type);
	}

	public static String getImagePath(Intent data) {
		return data == null ? "" : data.getStringExtra(IMAGE_PATH);
	}
}
