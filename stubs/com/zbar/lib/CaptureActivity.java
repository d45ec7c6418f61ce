// Stand-in for the zbar QR scan screen (com.zbar.lib.CaptureActivity): there is no camera, so it closes at
// once without a scan.
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
