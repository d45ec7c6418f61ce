/*
 * Looks resource ids up by name at run time instead of through compiled R constants.
 */
package com.bh.hnfaceidentification;

import android.content.Context;

/**
 * Finds a resource id by its type and name in the host app's resources, so the face screens work
 * whatever package their R ends up in. Returns 0 when there is no such resource.
 */
public class MResource {

	public static int getIdByName(Context context, String className, String name) {
		// className is the resource type, such as "layout" or "id", searched in the context's own
		// package.
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}
}
