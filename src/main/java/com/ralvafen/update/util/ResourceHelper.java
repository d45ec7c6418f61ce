/*
 * Looks resources up by name with getIdentifier, so the update code needs no compile-time R ids.
 * One shared instance holds the application's Resources and package name.
 */
package com.ralvafen.update.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Finds the update screens' layouts and view ids by name in the host app's resources; 0 when a
 * name is not there.
 */
public class ResourceHelper {

	private static ResourceHelper instance;
	private final Resources res;
	private final String packageName;

	private ResourceHelper(Context context) {
		res = context.getResources();
		packageName = context.getPackageName();
	}

	/**
	 * The first context's application context is kept, so no Activity is held.
	 */
	public static synchronized ResourceHelper getInstance(Context context) {
		// getInstance is synchronized, so two first calls on different threads still build one
		// instance; contexts passed in later calls are ignored.
		if (instance == null) {
			instance = new ResourceHelper(context.getApplicationContext());
		}
		return instance;
	}

	public int getLayoutId(String name) {
		return res.getIdentifier(name, "layout", packageName);
	}

	public int getId(String name) {
		return res.getIdentifier(name, "id", packageName);
	}
}
