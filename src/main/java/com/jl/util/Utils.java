/*
 * Hashes text to MD5 hex and picks a cache folder on external storage.
 */
package com.jl.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;

public class Utils {
	public static String CACHE_DIR = "/cache";

	private Utils() {
	}

	/** 32 lowercase hex chars; null if MD5 is unavailable. */
	public static String md5(String desc) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// A null desc throws inside the try and so also returns null. getBytes uses the
			// platform default charset, so the hash of non-ASCII text depends on that charset.
			byte[] result = digest.digest(desc.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : result) {
				// b & 0xff turns the signed byte into 0..255, and a lone hex digit gets a leading
				// zero, so each byte gives two characters: 0x0a becomes "0a".
				String str = Integer.toHexString(b & 0xff);
				if (str.length() == 1) {
					sb.append("0");
				}
				sb.append(str);
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** The app's external cache dir, or <external storage>/cache when that is not mounted. */
	public static File getExternalCacheDir(Context context) {
		File file = context.getExternalCacheDir();
		if (file != null) {
			return file;
		}
		// CACHE_DIR is a public mutable field, so a change elsewhere moves this fallback folder.
		file = new File(Environment.getExternalStorageDirectory().getPath() + CACHE_DIR);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}
}
