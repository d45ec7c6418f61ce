/*
 * Converts between objects and JSON with one shared Gson instance.
 */
package com.jl.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtil {

	/**
	 * Gson instances are thread-safe, so all callers share this one.
	 */
	private static final Gson GSON = new Gson();

	public static String objectToJson(Object obj) {
		return GSON.toJson(obj);
	}

	public static String toJson(Object obj) {
		return objectToJson(obj);
	}

	/** Null when the JSON is empty or does not map to the class. */
	public static <T> T jsonToBean(String json, Class<T> clazz) {
		try {
			return GSON.fromJson(json, clazz);
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		return null;
	}
}
