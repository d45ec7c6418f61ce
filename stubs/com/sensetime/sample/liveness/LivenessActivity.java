// Stand-in for the SenseTime liveness screen (com.sensetime.sample.liveness.LivenessActivity): there is no
// camera, so it closes at once as cancelled.
package com.sensetime.sample.liveness;

import android.app.Activity;
import android.os.Bundle;

public class LivenessActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
