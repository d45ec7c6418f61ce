/*
 * Static helpers. One decodes a picture file twice, first for its size and then sampled down, and
 * crops it. The other passes a Uri to FileUtils.
 */
package com.valrevan.ebao.ui.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;

import com.valrevan.ebao.ui.flexibleemployment.FileUtils;

/**
 * Picture helpers for the upload screens: a thumbnail of a picture file and the file path of a
 * picked Uri.
 */
public class ImageUitls {

	/**
	 * Decodes the file sampled down to about width x height, then crops it to exactly that size.
	 * A width or height of 0 (a view not laid out yet) keeps the decoded picture as it is; null
	 * when the file is no picture.
	 */
	public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Reads the size only: fills outWidth and outHeight without building a bitmap.
		BitmapFactory.decodeFile(imagePath, options);
		options.inJustDecodeBounds = false;
		int be = 1;
		if (width > 0 && height > 0) {
			// The smaller ratio keeps both sides at least as large as the target: 4000x3000 to
			// 200x200 gives min(20, 15) = 15. A picture smaller than the target gives 0, which is
			// raised to 1 below.
			be = Math.min(options.outWidth / width, options.outHeight / height);
		}
		options.inSampleSize = be <= 0 ? 1 : be;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	public static String getPath(Context context, Uri uri) {
		return FileUtils.getFilePathByUri(context, uri);
	}
}
