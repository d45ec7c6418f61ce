package com.ralvafen.paysdk.support;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * The stack of the pay SDK's open screens (the host app's screens are not on it), so finishing
 * the payment closes only the SDK's screens.
 */
public class ActivityHelper {

	private static final ActivityHelper instance = new ActivityHelper();
	private final Stack<Activity> activities = new Stack<Activity>();

	private ActivityHelper() {
	}

	public static ActivityHelper getInstance() {
		return instance;
	}

	public void pushActivity(Activity activity) {
		activities.push(activity);
	}

	/**
	 * Removes the screen from the stack and finishes it if it is still open.
	 */
	public void popActivity(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * Finishes every open screen but those of the class; null finishes them all.
	 */
	public void popAllActivityExceptOne(Class<?> cls) {
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			Activity activity = it.next();
			if (cls == null || !activity.getClass().equals(cls)) {
				it.remove();
				activity.finish();
			}
		}
	}
}
