/*
 * Keeps the application as a static singleton and the cookie in a static field backed by private
 * SharedPreferences. Every cookie call goes through instance, so it must come after onCreate.
 * getCacheDirPath gives named folders under the cache.
 */
package com.jl.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Base application: holds the one instance and the session cookie that requests send back, kept on
 * disk as ForceLoginAgent keeps its flag, so that a restart does not lose the session.
 */
public class AndroidApplication extends Application {

	private static AndroidApplication instance;
	private static final String COOKIE = "cookie";
	private static String cookie;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else can ask for it; cookiePreferences depends on it.
		instance = this;
	}

	public static AndroidApplication getInstance() {
		return instance;
	}

	public static String getCookie() {
		if (cookie == null) {
			// Read from disk once and then served from memory; a cookie never stored stays null
			// and is read again on each call.
			cookie = cookiePreferences().getString(COOKIE, null);
		}
		return cookie;
	}

	public static void setCookie(String sCookie) {
		cookie = sCookie;
		// Memory and disk are updated together, and commit writes synchronously.
		cookiePreferences().edit().putString(COOKIE, sCookie).commit();
	}

	private static SharedPreferences cookiePreferences() {
		return instance.getSharedPreferences(COOKIE, Context.MODE_PRIVATE);
	}

	/**
	 * A folder of the app's cache directory (external when there is one), made if missing.
	 */
	public String getCacheDirPath(String dirName) {
		File cacheDir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		File dir = new File(cacheDir, dirName);
		// The mkdirs result is not checked; an existing folder is returned as it is.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
