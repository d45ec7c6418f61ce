// Stand-in for the SenseTime liveness screen (com.sensetime.sample.liveness.LivenessActivity): there is no
// camera, so it sees only the frames of a live face a test hands it (detectNext) and by default closes at
// once as cancelled, with no frames.
package com.sensetime.sample.liveness;

import android.app.Activity;
import android.os.Bundle;

import com.sensetime.library.liveness.liveness.MotionLivenessApi;

import java.util.List;

public class LivenessActivity extends Activity {

	private static List<byte[]> next;

	/** The frames the next detection sees, as a camera pointed at a live face would. */
	public static void detectNext(List<byte[]> frames) {
		next = frames;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MotionLivenessApi.getInstance().setLastDetectImages(next);
		setResult(next == null ? RESULT_CANCELED : RESULT_OK);
		next = null;
		finish();
	}
}
