/*
 * Pure byte-array transforms of camera frames, with no Android dependencies.
 */
package com.bh.hnfaceidentification.utils;

/**
 * Frame helpers for YUV420sp (NV21) camera data.
 */
public class ImageHelper {

	/**
	 * Rotates a width x height NV21 frame clockwise by degree (0, 90, 180 or 270). For 90 and 270
	 * the result is height wide and width high; each V/U pair moves with its 2x2 block of pixels.
	 * 0 returns the frame itself.
	 */
	public static byte[] rotateYUV420sp(byte[] src, int width, int height, int degree) {
		// Brings any angle into 0–359, so -90 becomes 270 and 450 becomes 90.
		degree = ((degree % 360) + 360) % 360;
		if (degree == 0) {
			return src;
		}
		int frameSize = width * height;
		// Expects even width and height and src of at least width*height*3/2 bytes: the luma
		// plane, then interleaved V/U pairs at half resolution.
		byte[] dst = new byte[frameSize * 3 / 2];
		int halfW = width / 2;
		int halfH = height / 2;
		int i = 0;
		if (degree == 90) {
			for (int x = 0; x < width; x++) {
				// Each output row is one source column read from bottom to top, which turns the
				// image clockwise.
				for (int y = height - 1; y >= 0; y--) {
					dst[i++] = src[y * width + x];
				}
			}
			for (int px = 0; px < halfW; px++) {
				for (int py = halfH - 1; py >= 0; py--) {
					int s = frameSize + py * width + px * 2;
					dst[i++] = src[s];
					dst[i++] = src[s + 1];
				}
			}
		} else if (degree == 180) {
			for (int k = frameSize - 1; k >= 0; k--) {
				dst[i++] = src[k];
			}
			// Walks the chroma pairs backwards two bytes at a time, so each V still comes before
			// its U.
			for (int k = frameSize / 2 - 2; k >= 0; k -= 2) {
				dst[i++] = src[frameSize + k];
				dst[i++] = src[frameSize + k + 1];
			}
		} else if (degree == 270) {
			for (int x = width - 1; x >= 0; x--) {
				for (int y = 0; y < height; y++) {
					dst[i++] = src[y * width + x];
				}
			}
			for (int px = halfW - 1; px >= 0; px--) {
				for (int py = 0; py < halfH; py++) {
					int s = frameSize + py * width + px * 2;
					dst[i++] = src[s];
					dst[i++] = src[s + 1];
				}
			}
		} else {
			// Angles other than right angles return the input unchanged.
			return src;
		}
		return dst;
	}
}
