package com.ralvafen.paysdk.utils;

import java.math.BigDecimal;

public class StringUtils {

	/**
	 * Null becomes "".
	 */
	public static String formatString(String str) {
		return str == null ? "" : str.trim();
	}

	/**
	 * An amount with two decimals ("12.5" gives "12.50"); anything unparsable gives "0.00".
	 */
	public static String formatMoney(String money) {
		try {
			return new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (Exception e) {
			return "0.00";
		}
	}

	/**
	 * An 11-digit phone number with its middle four digits hidden ("138****5678"); other text is
	 * returned as it is.
	 */
	public static String phone2Hide(String phone) {
		if (phone == null) {
			return "";
		}
		if (phone.length() == 11) {
			return phone.substring(0, 3) + "****" + phone.substring(7);
		}
		return phone;
	}
}
