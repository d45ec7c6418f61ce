/*
 * One shared Gson instance does every conversion.
 */
package com.ralvafen.paysdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * JSON conversion of the gateway's envelopes and replies (Gson).
 */
public class JsonUtil {

	private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	public static String objectToJson(Object obj) {
		return gson.toJson(obj);
	}

	public static <T> T jsonToBean(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	public static Map<String, Object> jsonToMap(String json) {
		// Because the map's value type is Object, Gson returns its numbers as Double, so 1 comes
		// back as 1.0.
		return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
		}.getType());
	}
}
