/*
 * Stores the signed-in user's data in the "E_INFO" SharedPreferences file. Each value is encrypted
 * with AESEncryptor under a fixed seed before it is written and decrypted when it is read. The
 * class is a lazily created singleton. It also keeps a cached LoginEntity and an in-memory pay
 * token, which clearInfo discards along with the whole preferences file. Every method reads
 * RequestConfig.context, so that context must be set first.
 */
package com.ralvafen.paysdk.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.ralvafen.paysdk.bean.ConfigEntity;
import com.ralvafen.paysdk.bean.LoginEntity;
import com.ralvafen.paysdk.request.RequestConfig;
import com.ralvafen.paysdk.utils.AESEncryptor;
import com.google.gson.Gson;

public class EbaoInfoUtils {

	/**
	 * Key names for the stored values; EBAO_P is only read here, never written.
	 */
	private static final String EBAO_CARDNO = "cardno";
	private static final String EBAO_AUTHSTATUS = "auth_status";
	private static final String EBAO_IDNAME = "id_name";
	public static final String E_INFO = "E_INFO";
	public static final String EBAO_P = "EBAO_P";
	public static final String EBAO_ID = "EBAO_ID";
	public static final String EBAO_CARDS = "EBAO_CARDS";
	public static final String EBAO_UI = "EBAO_UI";
	public static final String EBAO_UC = "EBAO_UC";
	public static final String EBAO_AP = "EBAO_AP";
	private static final String EBAO_COOKIE = "EBAO_COOKIE";
	private static final String EBAO_CONFIG = "EBAO_CONFIG";
	private static final String seed = "test";// 这个seed你可以自己随便写个字符串
	private static EbaoInfoUtils ebaoInfo = null;
	private String payToken;
	private LoginEntity mLoginEntity;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized EbaoInfoUtils getSdkInfo() {
		if (ebaoInfo == null) {
			ebaoInfo = new EbaoInfoUtils();
		}
		return ebaoInfo;
	}

	public LoginEntity getUserInfo() {
		// Loads the entity from storage only once; later calls return the cached object even if
		// storage has changed since. If a decrypt throws partway through, the fields after it stay
		// unset, but the partly filled entity is still cached and returned.
		if (mLoginEntity == null) {
			mLoginEntity = new LoginEntity();
			SharedPreferences share = RequestConfig.context.getSharedPreferences(
					E_INFO, Context.MODE_PRIVATE);
			try {
				mLoginEntity
						.setAccountId(AESEncryptor.decrypt(seed, share.getString(EBAO_ID, "")));
				mLoginEntity
						.setAllowPament(AESEncryptor.decrypt(seed, share.getString(EBAO_AP, "")));
				mLoginEntity.setUserCode(AESEncryptor.decrypt(seed, share.getString(EBAO_UC, "")));
				mLoginEntity.setUserId(AESEncryptor.decrypt(seed, share.getString(EBAO_UI, "")));
				mLoginEntity
						.setRealNameCardNo(AESEncryptor.decrypt(seed, share.getString(EBAO_CARDNO, "")));
				mLoginEntity
						.setRealNameStatus(AESEncryptor.decrypt(seed, share.getString(EBAO_AUTHSTATUS, "")));
				mLoginEntity
						.setRealNameName(AESEncryptor.decrypt(seed, share.getString(EBAO_IDNAME, "")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mLoginEntity;
	}

	/**
	 * The cache is replaced before encryption, so it holds the new entity even if writing fails.
	 * When an exception is thrown, commit is skipped and none of the values are saved.
	 */
	public void setUserInfo(LoginEntity entity) {
		this.mLoginEntity = entity;
		SharedPreferences share = RequestConfig.context.getSharedPreferences(
				E_INFO, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		try {
			editor.putString(EBAO_ID, AESEncryptor.encrypt(seed, entity.getAccountId()));
			editor.putString(EBAO_AP, AESEncryptor.encrypt(seed, entity.getAllowPament()));
			editor.putString(EBAO_UI, AESEncryptor.encrypt(seed, entity.getUserId()));
			editor.putString(EBAO_UC, AESEncryptor.encrypt(seed, entity.getUserCode()));
			editor.putString(EBAO_CARDNO, AESEncryptor.encrypt(seed, entity.getRealNameCardNo()));
			editor.putString(EBAO_AUTHSTATUS, AESEncryptor.encrypt(seed, entity.getRealNameStatus()));
			editor.putString(EBAO_IDNAME, AESEncryptor.encrypt(seed, entity.getRealNameName()));
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getUserPhone() {
		SharedPreferences share = RequestConfig.context.getSharedPreferences(
				E_INFO, Context.MODE_PRIVATE);
		try {
			// A missing key decrypts "", and any failure returns "".
			return AESEncryptor.decrypt(seed, share.getString(EBAO_P, ""));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Clearing the singleton field means the next getSdkInfo builds a fresh instance, so the pay
	 * token is lost too. The whole "E_INFO" file is emptied, including the cookie, config and card
	 * count.
	 */
	public void clearInfo() {
		ebaoInfo = null;
		mLoginEntity = null;
		SharedPreferences share = RequestConfig.context.getSharedPreferences(
				E_INFO, Context.MODE_PRIVATE);
		share.edit().clear().commit();
	}

	public String getPayToken() {
		return payToken;
	}

	public void setPayToken(String token) {
		this.payToken = token;
	}

	/**
	 * Returns 3 when nothing is stored or when decryption or parsing fails.
	 */
	public int getCardCount() {
		SharedPreferences share = RequestConfig.context.getSharedPreferences(
				E_INFO, Context.MODE_PRIVATE);
		try {
			String cardCount = share.getString(EBAO_CARDS, "");
			if (!TextUtils.isEmpty(cardCount)) {
				return Integer.parseInt(AESEncryptor.decrypt(seed, cardCount));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 3;
	}

	/**
	 * If encryption throws, the empty edit is still committed and the old value remains.
	 */
	public void setCardCount(String message) {
		SharedPreferences share = RequestConfig.context.getSharedPreferences(
				E_INFO, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		try {
			editor.putString(EBAO_CARDS, AESEncryptor.encrypt(seed, message));
		} catch (Exception e) {
			e.printStackTrace();
		}
		editor.commit();
	}

	public void saveCookie(String cookie){
		SharedPreferences share = RequestConfig.context.getSharedPreferences(
				E_INFO, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		try {
			editor.putString(EBAO_COOKIE, AESEncryptor.encrypt(seed, cookie));
		} catch (Exception e) {
			e.printStackTrace();
		}
		editor.commit();
	}

	/**
	 * Returns null, not "", when no cookie is stored or decryption fails.
	 */
	public String getCookie(){
		SharedPreferences share = RequestConfig.context.getSharedPreferences(
				E_INFO, Context.MODE_PRIVATE);
		try {
			String cookie = share.getString(EBAO_COOKIE, "");
			if (!TextUtils.isEmpty(cookie)) {
				return AESEncryptor.decrypt(seed, cookie);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void saveConfig(String message) {
		SharedPreferences share = RequestConfig.context.getSharedPreferences(
				E_INFO, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		try {
			editor.putString(EBAO_CONFIG, AESEncryptor.encrypt(seed, message));
		} catch (Exception e) {
			e.printStackTrace();
		}
		editor.commit();
	}

	/**
	 * The stored text is decrypted and parsed with Gson into ConfigEntity. Null means absent,
	 * undecryptable or unparsable.
	 */
	public ConfigEntity getConfig() {
		SharedPreferences share = RequestConfig.context.getSharedPreferences(
				E_INFO, Context.MODE_PRIVATE);
		try {
			String config = share.getString(EBAO_CONFIG, "");
			if (!TextUtils.isEmpty(config)) {
				String confStr = AESEncryptor.decrypt(seed, config);
				if (!TextUtils.isEmpty(confStr)) {
					return new Gson().fromJson(confStr, ConfigEntity.class);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Authenticated only when the stored status decrypts to exactly "1".
	 */
	public boolean isAuth() {
		SharedPreferences share = RequestConfig.context.getSharedPreferences(
				E_INFO, Context.MODE_PRIVATE);
		try {
			String satuts = share.getString(EBAO_AUTHSTATUS, "");
			if (!TextUtils.isEmpty(satuts)) {
				return "1".equals(AESEncryptor.decrypt(seed, satuts));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
