// Stand-in for the weltarix face library's native eye-parsing network (com.weltarix.processor.
// NativeCDNNDetector, JNI). The library's licence server always refuses, so Init and Execute fail (-1).
package com.weltarix.processor;

import android.content.Context;

public class NativeCDNNDetector {

	public static final int LICENSE_REFUSED = -1;

	// {width, height} of the network's input and output grids
	public static final int[] NORMALIZE_SMALL_SIZE = { 64, 64 };
	public static final int[] OUTPUT_SMALL_SIZE = { 64, 64 };

	public static int LicenseServerConfig(String address, int port) {
		return LICENSE_REFUSED;
	}

	public static int Init(String modelPath, String assetsDir, Context context, long[] handleOut, int normWidth,
			int normHeight, int outWidth, int outHeight) {
		return LICENSE_REFUSED;
	}

	public static void Finalize(long handle) {
	}

	public static int Execute(long handle, byte[] gray, int width, int height, int stride, int left, int top,
			int roiWidth, int roiHeight, int[] labels) {
		return LICENSE_REFUSED;
	}
}
