/*
 * Scales bitmaps down so they fit inside a box.
 */
package com.ralvafen.paysdk.utils;

import android.graphics.Bitmap;

public class ImageFactory {

	/**
	 * The image scaled down, aspect kept, to fit within pixelW x pixelH; a smaller one is kept.
	 */
	public static Bitmap ratio(Bitmap image, float pixelW, float pixelH) {
		// The smaller ratio makes both sides fit, so 400x200 into a 100x100 box gives a scale of
		// 0.25 and a 100x50 image.
		float scale = Math.min(pixelW / image.getWidth(), pixelH / image.getHeight());
		if (scale >= 1) {
			return image;
		}
		// Each side is at least 1 pixel, so very thin images do not round down to zero.
		return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
				Math.max(1, Math.round(image.getHeight() * scale)), true);
	}
}
