// Stand-in for the liveness-detection screen (com.livedetect.LiveDetectActivity): there is no camera, so it
// closes at once as cancelled, with no "result" bundle.
package com.livedetect;

import android.app.Activity;
import android.os.Bundle;

public class LiveDetectActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
