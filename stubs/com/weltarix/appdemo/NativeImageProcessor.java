// Stand-in for the weltarix face library's native image converter (com.weltarix.appdemo.NativeImageProcessor,
// JNI), done in Java: BGR888 rows of widthStep bytes to packed RGBA8888.
package com.weltarix.appdemo;

public class NativeImageProcessor {

	public static void convertBGR8882RGBA8888(byte[] src, byte[] dst, int width, int height, int widthStep) {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int s = y * widthStep + x * 3;
				int d = (y * width + x) * 4;
				dst[d] = src[s + 2];
				dst[d + 1] = src[s + 1];
				dst[d + 2] = src[s];
				dst[d + 3] = (byte) 0xFF;
			}
		}
	}
}
