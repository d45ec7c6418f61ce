/*
 * Passes every call on to SharedHelper, so both classes read and write the same preference file
 * and keys.
 */
package com.valrevan.ebao.ui.storage;

import android.content.Context;

import com.valrevan.ebao.ui.support.SharedHelper;

/**
 * Welcome state and the first-page info fetched by the splash, kept where SharedHelper keeps them
 * so the home banner reads what the splash saved.
 */
public class WelcomeHelper {

	public static boolean isWelcomeShown(Context context) {
		// Reads false until a flag is saved, so a fresh install counts as not yet shown.
		return SharedHelper.getPreferences(context).getBoolean(SharedHelper.KEY_WELCOMED, false);
	}

	public static void setWelcomeShown(boolean shown, Context context) {
		SharedHelper.putIsWelcomed(shown, context);
	}

	public static void saveFirstPageInfo(Context context, String json) {
		SharedHelper.saveScroImg(context, json);
	}
}
