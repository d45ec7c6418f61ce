/*
 * Rounds numbers half up to a fixed number of decimals through BigDecimal.
 */
package com.jl.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DigitalUtil {

	/** Rounded half up: 33.335 gives 33.34. */
	public static double keepTwoDecimal(double value) {
		return round(value, 2);
	}

	/** "12.5" gives "12.50"; text that is no number is returned unchanged. */
	public static String keepTwoDecimal(String value) {
		try {
			return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (Exception e) {
			return value;
		}
	}

	public static double keepOneDecimal(double value) {
		return round(value, 1);
	}

	private static double round(double value, int scale) {
		// NaN and infinity have no BigDecimal form, so they are returned unchanged.
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return value;
		}
		// Going through String.valueOf rounds the double's shortest decimal text, so 33.335 is
		// rounded as the text 33.335 and not as its exact binary value.
		return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}
}
