/*
 * Static getters and setters over one private preference file named by CONFIG, each value under
 * its own key.
 */
package com.valrevan.ebao.ui.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrevan.app.vo.firstpage.SysFirstPageListInfo;
import com.jl.util.JsonUtil;

/**
 * App-wide saved values: the first-page banner list, the work-injury filing draft and the
 * welcome-seen flag.
 */
public class SharedHelper {

	public static final String CONFIG = "ebao";
	public static final String KEY_SCRO_IMG = "scroImg";
	public static final String KEY_BACKUPS = "backups";
	public static final String KEY_WELCOMED = "isWelcomed";

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
	}

	/**
	 * The saved banner list, or null when none was saved.
	 */
	public static SysFirstPageListInfo getScroImg(Context context) {
		// A missing key and a saved empty string both read as no banner.
		String json = getPreferences(context).getString(KEY_SCRO_IMG, "");
		if (json.length() == 0) {
			return null;
		}
		return JsonUtil.jsonToBean(json, SysFirstPageListInfo.class);
	}

	public static void saveScroImg(Context context, String json) {
		// commit writes before it returns, so a read right after sees the new value.
		getPreferences(context).edit().putString(KEY_SCRO_IMG, json).commit();
	}

	public static String getBackupsInfo(Context context) {
		// Returned as the raw stored text, with an empty default when nothing was saved.
		return getPreferences(context).getString(KEY_BACKUPS, "");
	}

	public static void saveBackupstInfo(Context context, String json) {
		getPreferences(context).edit().putString(KEY_BACKUPS, json).commit();
	}

	/**
	 * The boolean comes before the context here, unlike in the other setters.
	 */
	public static void putIsWelcomed(boolean welcomed, Context context) {
		getPreferences(context).edit().putBoolean(KEY_WELCOMED, welcomed).commit();
	}
}
