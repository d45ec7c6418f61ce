/*
 * Keeps push settings in the private "push" SharedPreferences: the last notification id, the push
 * on/off switch, the device client id and whether that id was saved. Each setter commits
 * synchronously. Reads default to 0, true (push on), an empty string and false.
 */
package com.valrevan.ebao.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.jl.application.AndroidApplication;

public class PushMsgDataHelper {
	
	private static final String CONFIG = "push";
	private static final String KEY = "noticeId";
	private static final String SWITCH = "switch";
	private static final String CID = "cid";
	private static final String CID_IS_SAVED = "cidIsSaved";
	
	/**
	 * Fetched once when the class loads, so the application instance must already exist the first
	 * time any method here is called.
	 */
	private static SharedPreferences sp = AndroidApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
	
	public static void setNoticeId(int noticeId) {
		sp.edit().putInt(KEY, noticeId).commit();
	}
	
	public static int getNoticeId() {
		return sp.getInt(KEY, 0);
	}
	
	public static boolean getPushMsgSwitcher() {
		return sp.getBoolean(SWITCH, true);
	}
	
	public static void setPushMsgSwitcher(boolean on) {
		sp.edit().putBoolean(SWITCH, on).commit();
	}
	
	public static boolean getCidIsSaved() {
		return sp.getBoolean(CID_IS_SAVED, false);
	}
	
	public static void setCidIsSaved(boolean isSaved) {
		sp.edit().putBoolean(CID_IS_SAVED, isSaved).commit();
	}
	
	public static void saveCID(String cid) {
		sp.edit().putString(CID, cid).commit();
	}

	public static String getCID() {
		return sp.getString(CID, "");
	}
}
