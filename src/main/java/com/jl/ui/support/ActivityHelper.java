/*
 * Keeps one process-wide stack of open activities and finishes them one at a time, by class, or
 * all but one class. popActivity(Activity) removes the activity and calls finish only when it is
 * neither finishing nor being torn down, so calling it from onDestroy does not finish twice. The
 * bulk pops remove and finish in one pass; the onDestroy pop that follows then finds nothing left
 * to remove.
 */
package com.jl.ui.support;

import android.app.Activity;
import android.os.Build;

import java.util.Iterator;
import java.util.Stack;

/**
 * The stack of open screens: each BaseActivity pushes itself on create and pops itself on destroy.
 * The hospital library and the pay SDK keep stacks of their own screens in subclasses.
 */
public class ActivityHelper {

	private static final ActivityHelper instance = new ActivityHelper();
	private final Stack<Activity> activities = new Stack<Activity>();

	protected ActivityHelper() {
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
			if (!activity.isFinishing() && !isBeingDestroyed(activity)) {
				activity.finish();
			}
		}
	}

	private static boolean isBeingDestroyed(Activity activity) {
		// isDestroyed exists from API 17. Before that, a configuration change is taken as the sign
		// of teardown, and below API 11 only isFinishing is checked.
		if (Build.VERSION.SDK_INT >= 17) {
			return activity.isDestroyed();
		}
		return Build.VERSION.SDK_INT >= 11 && activity.isChangingConfigurations();
	}

	/**
	 * Finishes the screen on top.
	 */
	public void popActivity() {
		if (!activities.isEmpty()) {
			popActivity(activities.peek());
		}
	}

	/**
	 * Finishes every open screen of the class.
	 */
	public void popActivitys(Class<?> cls) {
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			Activity activity = it.next();
			if (activity.getClass().equals(cls)) {
				// Removed through the iterator, so the stack is not changed behind the loop's
				// back.
				it.remove();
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
