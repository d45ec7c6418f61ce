/*
 * Keeps the logged-in user as JSON in private SharedPreferences and caches the parsed object in a
 * static field. getUserInfo serves the cached object when present and otherwise parses the stored
 * JSON. setHospUserInfo replaces both the cache and the stored string, and null clears them.
 */
package com.ralvafen.hosplibrary.application.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.jl.util.JsonUtil;

public class HospCacheInfoManager {

    private final static String HOSP_USER_SP_NAME = "hospUserSpName";  //存放用户信息
    private final static String HOSP_USER_INFO = "hospUserInfo";

    private static HospUserInfo mUserInfo;

    private HospCacheInfoManager() {


    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static HospUserInfo getUserInfo(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(HOSP_USER_SP_NAME, Context.MODE_PRIVATE);
        // Once cached, the object is returned without reading preferences again, so changes must
        // go through setHospUserInfo to be seen.
        if (mUserInfo != null) {
            return mUserInfo;
        }
        String userInfoString = sp.getString(HOSP_USER_INFO, "");
        // No stored user, or a string that fails to parse below, gives null and leaves the cache
        // empty, so the next call tries parsing again.
        if (TextUtils.isEmpty(userInfoString)) {
            return null;
        } else {
            try {
                mUserInfo = JsonUtil.jsonToBean(userInfoString, HospUserInfo.class);
                return mUserInfo;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * 当用户登录返回时需要设置用户信息
     *
     * @param mHospUserInfo
     */
    public static void setHospUserInfo(Context mContext, HospUserInfo mHospUserInfo) {
        SharedPreferences sp = mContext.getSharedPreferences(HOSP_USER_SP_NAME, Context.MODE_PRIVATE);
        mUserInfo = mHospUserInfo;
        String userInfoString;
        if (mHospUserInfo == null) {
            userInfoString = "";
        } else {
            userInfoString = JsonUtil.objectToJson(mUserInfo);
        }
        // commit writes synchronously, so the stored user is on disk when this returns. Null is
        // stored as an empty string, which getUserInfo reads back as no user.
        sp.edit().putString(HOSP_USER_INFO, userInfoString).commit();
    }

    /**
     * 移除用户信息
     */
    public void removeHospUserInfo(Context mContext) {
        setHospUserInfo(mContext,null);
    }
}
