// Stand-in for IDCardCamera's camera screen (com.idcardcamera.camera.CameraActivity): there is no camera, so
// it closes at once as cancelled.
package com.idcardcamera.camera;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
