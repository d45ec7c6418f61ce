/*
 * Writes a bitmap as a JPEG file under a size cap, lowering the quality in steps of ten until it
 * fits.
 */
package com.jl.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadUtil {

	/** Folder for the compressed pictures that are uploaded. */
	public static String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/ebao/upload/";

	/**
	 * 100 KB, the target of the quality loop.
	 */
	private static final int MAX_SIZE = 100 * 1024;

	/** Writes the bitmap as JPEG, lowering the quality until it is at most 100 KB (quality 10 at the least). */
	public static void compressImage(Bitmap image, File file) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality goes 100, 90, down to 10; if quality 10 is still over 100 KB, that last result
		// is written anyway.
		while (baos.size() > MAX_SIZE && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		File dir = file.getParentFile();
		// Missing parent folders are made first; if one cannot be made, the FileOutputStream
		// constructor throws.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream fos = new FileOutputStream(file);
		try {
			baos.writeTo(fos);
			fos.flush();
		} finally {
			// Closed in finally so the file handle is released even when the write fails.
			fos.close();
		}
	}
}
