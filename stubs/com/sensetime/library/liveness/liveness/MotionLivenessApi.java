// Stand-in for the SenseTime liveness SDK (com.sensetime.library.liveness.liveness.MotionLivenessApi): there
// is no camera, so the last detection's frames are only those a test had the liveness screen see
// (LivenessActivity.detectNext); by default none.
package com.sensetime.library.liveness.liveness;

import java.util.List;

public class MotionLivenessApi {

	private static final MotionLivenessApi INSTANCE = new MotionLivenessApi();

	private List<byte[]> lastDetectImages;

	public static MotionLivenessApi getInstance() {
		return INSTANCE;
	}

	public List<byte[]> getLastDetectImages() {
		return lastDetectImages;
	}

	public void setLastDetectImages(List<byte[]> images) {
		lastDetectImages = images;
	}
}
