/*
 * Builds the body of a data request. The base constructor first fills the shared map with common
 * fields (time, terminal, device and IP information); the subclass constructors then add the
 * "data" JSON string and the "action" code through put. getDataJsonValue reads single values back
 * out of that JSON.
 */
package com.ralvafen.paysdk.request;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.ralvafen.paysdk.utils.EbaoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据请求器
 */
public class DataRequestParams extends AbsRequestParams {

	@SuppressLint("SimpleDateFormat")
	@Override
	public void putCommonParams() {
		// Formats the current time as 14 digits, year through second, with no separators.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		// 加入公共参数
		urlParams.put("reqTime", df.format(new Date()));
		urlParams.put("returnType", "2");
		urlParams.put("version", "1.0");
		urlParams.put("terminalType", "11");
		urlParams.put("uaInfo", Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + Build.MANUFACTURER);
		// RequestConfig.context must be set before any instance is created, or this line fails.
		urlParams.put("hardwareId", EbaoUtils.getUID(RequestConfig.context));
		String ipInfo = EbaoUtils.getLocalIpAddress();
		if (TextUtils.isEmpty(ipInfo)) {
			ipInfo = "0.0.0.0";
		}
		urlParams.put("ipInfo", ipInfo);
	}

	public DataRequestParams() {
		super();
	}

	/**
	 * 以空的data参数和指定的action创建请求参数
	 */
	public DataRequestParams(String actionCode) {
		// super() has already run init and putCommonParams, so only the empty "{}" data and the
		// action are added here.
		super();
		init();
		JSONObject dataJson = new JSONObject();
		String data = dataJson.toString();
		putDataJson(data);
		putActionCode(actionCode);
	}

	/**
	 * 以指定的data参数和action创建请求参数
	 */
	public DataRequestParams(String json, String actionCode) {
		super();
		init();
		putDataJson(json);
		putActionCode(actionCode);
	}

	public void putDataJson(String json) {
		put("data", json);
	}

	public void putActionCode(String code) {
		put("action", code);
	}

	/**
	 * Null becomes "" because ConcurrentHashMap rejects null values with a NullPointerException.
	 */
	public void put(String key, String value) {
		if (value == null) {
			value = "";
		}
		urlParams.put(key, value);
	}

	/**
	 * Returns "" when "data" is absent or not valid JSON, and optString also gives "" for a
	 * missing key.
	 */
	public String getDataJsonValue(String key) {
		if (urlParams.get("data") != null) {
			String dataJsonStr = urlParams.get("data");
			try {
				JSONObject jsonObject = new JSONObject(dataJsonStr);
				return jsonObject.optString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return "";
	}
}
