package com.bh.hnfaceidentification.util;

/**
 * JSON of the face server's request parameters; the work is done by com.jl.util.JsonUtil.
 */
public class JsonUtil {

	public static String toJson(Object obj) {
		return com.jl.util.JsonUtil.objectToJson(obj);
	}
}
