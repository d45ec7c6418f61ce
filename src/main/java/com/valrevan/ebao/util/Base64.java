package com.valrevan.ebao.util;

/**
 * Base64 text of bytes; the flags are those of android.util.Base64 (2 = NO_WRAP).
 */
public class Base64 {

	public static String encodeToString(byte[] input, int flags) {
		return android.util.Base64.encodeToString(input, flags);
	}
}
