/*
 * Checks phone numbers and web addresses against fixed patterns.
 */
package com.jl.util;

import java.util.regex.Pattern;

public class ValidateUtils {

	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	private static final Pattern URL = Pattern.compile("^https?://\\S+$", Pattern.CASE_INSENSITIVE);

	/** Eleven digits starting with 1. */
	public static boolean isMobile(String str) {
		// matches needs the whole string, so spaces around a number fail here, unlike IsUrl, which
		// trims first.
		return str != null && MOBILE.matcher(str).matches();
	}

	/** An http or https address. */
	public static boolean IsUrl(String str) {
		return str != null && URL.matcher(str.trim()).matches();
	}
}
