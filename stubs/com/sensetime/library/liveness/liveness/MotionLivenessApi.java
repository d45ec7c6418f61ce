// Stand-in for the SenseTime liveness SDK (com.sensetime.library.liveness.liveness.MotionLivenessApi): there
// is no camera, so no detection ever ran and there are no frames.
package com.sensetime.library.liveness.liveness;

import java.util.List;

public class MotionLivenessApi {

	private static final MotionLivenessApi INSTANCE = new MotionLivenessApi();

	public static MotionLivenessApi getInstance() {
		return INSTANCE;
	}

	public List<byte[]> getLastDetectImages() {
		return null;
	}
}
