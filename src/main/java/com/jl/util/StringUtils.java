package com.jl.util;

public class StringUtils {

	public static String formatString(String str) {
		return str == null ? "" : str;
	}

	/** Masks the characters from start (inclusive) to end (exclusive): conceal("13812345678", 3, 7) gives "138****5678". */
	public static String conceal(String str, int start, int end) {
		if (str == null || start < 0 || end > str.length() || start >= end) {
			return str;
		}
		StringBuilder sb = new StringBuilder(str);
		for (int i = start; i < end; i++) {
			sb.setCharAt(i, '*');
		}
		return sb.toString();
	}
}
