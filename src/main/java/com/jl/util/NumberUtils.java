/*
 * Formats amounts with exactly two decimals through DecimalFormat.
 */
package com.jl.util;

import java.text.DecimalFormat;

public class NumberUtils {

	/** Amount text with two decimals; text that is no number is returned unchanged. */
	public static String double2(String value) {
		try {
			return keep2decimal(Double.parseDouble(value));
		} catch (Exception e) {
			return value;
		}
	}

	public static String keep2decimal(double value) {
		// DecimalFormat rounds half even and uses the default locale's decimal separator.
		return new DecimalFormat("0.00").format(value);
	}
}
