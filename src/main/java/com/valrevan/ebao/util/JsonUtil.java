package com.valrevan.ebao.util;

/**
 * JSON helpers under the names the SDK-facing screens use; the work is done by com.jl.util.JsonUtil.
 */
public class JsonUtil {

	public static String toJson(Object obj) {
		return com.jl.util.JsonUtil.objectToJson(obj);
	}

	public static <T> T jsonToBean(String json, Class<T> clazz) {
		return com.jl.util.JsonUtil.jsonToBean(json, clazz);
	}
}
