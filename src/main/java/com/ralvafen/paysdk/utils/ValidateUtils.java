/*
 * Each check is a whole-string regex match done through matches().
 */
package com.ralvafen.paysdk.utils;

import java.util.regex.Pattern;

/**
 * Input checks of the pay screens; null never passes.
 */
public class ValidateUtils {

	private static boolean matches(String regex, String str) {
		return str != null && Pattern.matches(regex, str);
	}

	public static boolean isMobile(String str) {
		// Eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
		return matches("^1[3-9]\\d{9}$", str);
	}

	/**
	 * 6-16位数字、字母组合: both a digit and a letter.
	 */
	public static boolean isPwd(String str) {
		// The two lookaheads reject input that is all digits or all letters, so "123456" and
		// "abcdef" fail while "abc123" passes.
		return matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$", str);
	}

	/**
	 * 15 digits, or 17 digits and a digit or X.
	 */
	public static boolean isIdCard(String str) {
		return matches("^\\d{15}$|^\\d{17}[\\dXx]$", str);
	}

	/**
	 * 2-15 Chinese characters, "·" allowed inside (ethnic names).
	 */
	public static boolean isName(String str) {
		// The length limit counts the · as well, so "张·三" has a length of 3.
		return matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$", str)
				&& str.length() >= 2 && str.length() <= 15;
	}

	public static boolean isNumber(String str) {
		return matches("^[0-9]+$", str);
	}

	public static boolean IsNumber(String str) {
		return isNumber(str);
	}

	public static boolean isCharOrNum(String str) {
		return matches("^[A-Za-z0-9]+$", str);
	}
}
