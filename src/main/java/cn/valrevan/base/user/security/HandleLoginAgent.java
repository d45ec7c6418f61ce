/*
 * Keeps the logged-in SecurityUser in a static field and mirrors it as JSON in private
 * SharedPreferences, so it survives restarts. setSecurityUser writes both copies; getSecurityUser
 * prefers the field and falls back to decoding the stored JSON.
 */
package cn.valrevan.base.user.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jl.application.AndroidApplication;
import com.jl.util.JsonUtil;

public class HandleLoginAgent {

	/**
	 * sharedpreferences security Key
	 */
	private final static String SECURITY = "security";
	/**
	 * SharedPreferencess config name
	 */
	private final static String CONFIG = "p";
	/**
	 * SecurityUser 过期时间
	 */
	private static final long EXPIRE_TIME = 15 * 24 * 60 * 60 * 1000;

	private static  SharedPreferences sp = AndroidApplication.getInstance()
			.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);

	/**
	 * When this is null, every getSecurityUser call decodes the stored JSON again and returns a
	 * new object without caching it here.
	 */
	private static SecurityUser mSecurityUser;

	public static void setSecurityUser(SecurityUser securityUser) {

		mSecurityUser = securityUser;
		if(securityUser!=null){
			sp.edit().putString(SECURITY, JsonUtil.objectToJson(securityUser))
			.commit();
		}else{
			// An empty string is what getSecurityUser treats as no stored user, so null clears
			// both copies.
			sp.edit().putString(SECURITY, "")
			.commit();
		}
	}

	public static SecurityUser getSecurityUser() {
		if (mSecurityUser != null) {
			return mSecurityUser;
		} else {
			String json = sp.getString(SECURITY, "");
			if (!TextUtils.isEmpty(json)) {
				return JsonUtil.jsonToBean(json, SecurityUser.class);
			} else {
				return null;
			}
		}

	}

	/**
	 * 判断是否过期 true 过期 false 没过期
	 */
	public static boolean isHaveExpire() {
		// A missing user counts as expired. A login 16 days ago gives 1,382,400,000 ms, above
		// EXPIRE_TIME of 1,296,000,000, so true; exactly 15 days is not expired because the test
		// is strict.
		if (getSecurityUser() == null
				|| (System.currentTimeMillis()-getSecurityUser().getLastLoginTime()) > EXPIRE_TIME) {
			return true;
		} else {
			return false;
		}
	}

	// 修改用户名
	public static void modifyUserName(String username) {
		SecurityUser s = getSecurityUser();
		if (s != null) {
			s.setUserName(username);
			// Writing back also caches s in mSecurityUser, so later reads skip the JSON.
			setSecurityUser(s);
		}
	}
	//修改密码
	public static void modifyPassword(String newPassword){
		SecurityUser s = getSecurityUser();
		s.setPassword(newPassword);
		setSecurityUser(s);
	}
}
