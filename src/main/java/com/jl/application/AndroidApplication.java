package com.jl.application;

import android.app.Application;

import java.io.File;

/**
 * Base application: holds the one instance and the session cookie that requests send back.
 */
public class AndroidApplication extends Application {

	private static AndroidApplication instance;
	private static String cookie;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static AndroidApplication getInstance() {
		return instance;
	}

	public static String getCookie() {
		return cookie;
	}

	public static void setCookie(String sCookie) {
		cookie = sCookie;
	}

	/**
	 * A folder of the app's cache directory (external when there is one), made if missing.
	 */
	public String getCacheDirPath(String dirName) {
		File cacheDir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		File dir = new File(cacheDir, dirName);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
