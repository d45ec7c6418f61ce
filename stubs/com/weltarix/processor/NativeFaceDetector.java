// Stand-in for the weltarix face library's native multi-view face detector (com.weltarix.processor.
// NativeFaceDetector, JNI in libEnFaceProc). The library's licence server always refuses, so init gives no
// handle (-1), and a detector with no handle finds nothing, as the refused native one would.
package com.weltarix.processor;

import android.content.Context;

public class NativeFaceDetector {

	public static final int LICENSE_REFUSED = -1;

	public static class MMRect {
		public int left;
		public int top;
		public int right;
		public int bottom;
		public int model_index;
	}

	public static int LicenseServerConfig(String address, int port) {
		return LICENSE_REFUSED;
	}

	public static int MMInit(byte[] license, String[] models, int[] modelIndex, String assetsDir, Context context) {
		return LICENSE_REFUSED;
	}

	public static void MMConfig(int handle, float[] thresholds, int minSize, int maxSize) {
	}

	public static void MMFinalize(int handle) {
	}

	public static int MMAliveDetectEnabled() {
		return 0;
	}

	public static void MMSetROI(int handle, int left, int top, int right, int bottom) {
	}

	public static void MMClearROI(int handle) {
	}

	public static MMRect[] MMDetectGray(int handle, byte[] gray, int stride, int height) {
		return new MMRect[0];
	}

	public static MMRect[] MMDetectGrayWithoutMerge(int handle, byte[] gray, int stride, int height) {
		return new MMRect[0];
	}

	public static MMRect[] MMAliveDetectGrayWithoutMerge(int handle, byte[] gray, int stride, int height) {
		return MMDetectGrayWithoutMerge(handle, gray, stride, height);
	}
}
