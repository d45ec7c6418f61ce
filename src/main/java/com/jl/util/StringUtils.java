/*
 * Text helpers for display and input checks. They cover null and placeholder handling, masking of
 * phone and ID numbers, money formatting, and validation of ID numbers, Chinese names and phone
 * numbers. The masking helpers return text that is too short, or a range that does not fit,
 * unchanged instead of throwing.
 */
package com.jl.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * One run of ideographs, optionally followed by more runs, each joined by · or •.
	 */
	private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$");
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	public static String formatString(String str) {
		return str == null ? "" : str;
	}

	/** Masks the characters from start (inclusive) to end (exclusive): conceal("13812345678", 3, 7) gives "138****5678". */
	public static String conceal(String str, int start, int end) {
		// A range that is empty, reversed or outside the text leaves the text unchanged instead of
		// throwing.
		if (str == null || start < 0 || end > str.length() || start >= end) {
			return str;
		}
		StringBuilder sb = new StringBuilder(str);
		for (int i = start; i < end; i++) {
			sb.setCharAt(i, '*');
		}
		return sb.toString();
	}

	/** null and the text "null" become "". */
	public static String handleString(String str) {
		// Only the exact word null after trimming counts as missing; any other text, whitespace
		// included, comes back untrimmed.
		if (str == null || str.trim().equals("null")) {
			return "";
		}
		return str;
	}

	/** null, "" and "null" become "--", so a missing value still shows a mark. */
	public static String handleEmptyString(String str) {
		if (TextUtils.isEmpty(str) || str.trim().equals("null")) {
			return "--";
		}
		return str;
	}

	/** A bare number of years gets "岁": "035" gives "35岁"; other text is kept. */
	public static String ageFormat(String age) {
		if (age == null) {
			return "";
		}
		String trimmed = age.trim();
		if (trimmed.matches("\\d+")) {
			// parseInt drops leading zeros; a run of digits too long for an int throws
			// NumberFormatException.
			return Integer.parseInt(trimmed) + "岁";
		}
		return trimmed;
	}

	/** Masks an id number but its first and last four characters. */
	public static String encodeIdNo(String idNo) {
		if (idNo == null) {
			return "";
		}
		// Eight or fewer characters leave nothing between the kept ends, so they are shown as is;
		// an 18-character number gets ten stars.
		if (idNo.length() <= 8) {
			return idNo;
		}
		StringBuilder sb = new StringBuilder(idNo.substring(0, 4));
		for (int i = 4; i < idNo.length() - 4; i++) {
			sb.append('*');
		}
		return sb.append(idNo.substring(idNo.length() - 4)).toString();
	}

	/** An amount with two decimals ("12.5" gives "12.50"); anything unparsable gives "0.00". */
	public static String formatMoney(String money) {
		try {
			// Half up: "12.345" gives "12.35", and null reaches the catch through trim.
			return new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (Exception e) {
			return "0.00";
		}
	}

	/** An 11-character phone number with its middle four digits hidden ("138****5678"); other text is returned as it is, null as "". */
	public static String phone2Hide(String phone) {
		if (phone == null) {
			return "";
		}
		if (phone.length() == 11) {
			return conceal(phone, 3, 7);
		}
		return phone;
	}

	/** An 18-character resident ID number: 17 digits and a check character that matches them (x counts as X). */
	public static boolean personIdValidation(String id) {
		if (id == null || !id.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Each of the first 17 digits is multiplied by its weight and the products are summed;
			// sum % 11 then picks the expected check character from ID_CHECK.
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return Character.toUpperCase(id.charAt(17)) == ID_CHECK[sum % 11];
	}

	/** Two or more Chinese characters, parts of a name may be joined by a middle dot. */
	public static boolean checkNameChese(String name) {
		// The length check rules out a single character, which the pattern alone would accept.
		return name != null && name.length() >= 2 && CHINESE_NAME.matcher(name).matches();
	}

	public static boolean isPhoneNumberValid(String phone) {
		return ValidateUtils.isMobile(phone);
	}
}
