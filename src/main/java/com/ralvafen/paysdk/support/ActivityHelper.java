/*
 * Gives the pay SDK one shared instance of the UI library's ActivityHelper, reached through
 * getInstance.
 */
package com.ralvafen.paysdk.support;

/**
 * The stack of the pay SDK's open screens (the host app's screens are not on it), so finishing
 * the payment closes only the SDK's screens.
 */
public class ActivityHelper extends com.jl.ui.support.ActivityHelper {

	private static final ActivityHelper instance = new ActivityHelper();

	public static ActivityHelper getInstance() {
		return instance;
	}
}
