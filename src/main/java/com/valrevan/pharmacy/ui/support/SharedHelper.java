/*
 * Saves the configuration JSON string under key configinfo in the private config preferences file
 * and reads it back parsed as ConfigInfo.
 */
package com.valrevan.pharmacy.ui.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valrevan.pharmacy.entity.config.ConfigInfo;
import com.jl.util.JsonUtil;

public class SharedHelper {

    public static ConfigInfo getConfigInfo(Context mContext){
        SharedPreferences preferences = mContext.getSharedPreferences("config" , Context.MODE_PRIVATE);
        String json = preferences.getString("configinfo" , "");
        // A missing key returns the default empty string, so it gives null just as a saved empty
        // string does.
        if(!TextUtils.isEmpty(json))
        return JsonUtil.jsonToBean(json,ConfigInfo.class);
        return null;
    }

    public static void saveConfigInfo(Context mContext, String info){
        SharedPreferences preferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        preferences.edit().putString("configinfo",info).commit();
    }
}
