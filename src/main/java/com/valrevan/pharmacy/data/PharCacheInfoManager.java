/*
 * Static-only store for the module's user: the object is turned into JSON and saved under one key
 * in a private preferences file. A null user writes an empty string instead of removing the key.
 */
package com.valrevan.pharmacy.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.jl.util.JsonUtil;
import com.valrevan.pharmacy.data.user.PharmcyUserInfo;

/**
 * Keeps the pharmacy module's person in preferences as JSON; null clears it.
 */
public class PharCacheInfoManager {

    private static final String PHARMACY_USER_SP_NAME = "pharmacyUserSpName";
    private static final String PHARMACY_USER_INFO = "pharmacyUserInfo";

    /**
     * Private so the class is used only through its static method.
     */
    private PharCacheInfoManager() {
    }

    public static void setPharmcyUserInfo(Context context, PharmcyUserInfo userInfo) {
        SharedPreferences sp = context.getSharedPreferences(PHARMACY_USER_SP_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is on disk when the call returns.
        sp.edit().putString(PHARMACY_USER_INFO, userInfo == null ? "" : JsonUtil.objectToJson(userInfo))
                .commit();
    }
}
