package com.valrevan.ebao.util;

import com.jl.util.ValidateUtils;

import java.util.regex.Pattern;

/**
 * Input checks for the real-name and bank-card forms.
 */
public class StringUtils {

	private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$");
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	/**
	 * An 18-character resident ID number: 17 digits and a check character that matches them
	 * (x counts as X).
	 */
	public static boolean personIdValidation(String id) {
		if (id == null || !id.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return Character.toUpperCase(id.charAt(17)) == ID_CHECK[sum % 11];
	}

	/**
	 * Two or more Chinese characters, parts of a name may be joined by a middle dot.
	 */
	public static boolean checkNameChese(String name) {
		return name != null && name.length() >= 2 && CHINESE_NAME.matcher(name).matches();
	}

	public static boolean isPhoneNumberValid(String phone) {
		return ValidateUtils.isMobile(phone);
	}
}
