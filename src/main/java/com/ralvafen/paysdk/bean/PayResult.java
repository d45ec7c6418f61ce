/*
 * Parses a pay result string into its status.
 */
package com.ralvafen.paysdk.bean;

import android.text.TextUtils;

/**
 * Alipay's pay result string "resultStatus={9000};memo={...};result={...}"; the status is taken
 * out.
 */
public class PayResult {
	/**
	 * Stays null when the input is null, empty or has no resultStatus part.
	 */
	private String resultStatus;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		// The text is cut at every ";" and each piece starting with the status prefix is read. If
		// several match, the last one wins.
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus={")) {
				// Example: "resultStatus={9000}" has "}" at index 18, so substring(14, 18) gives
				// "9000". Without a closing brace, lastIndexOf returns -1 and the rest of the
				// piece is taken.
				int end = resultParam.lastIndexOf("}");
				resultStatus = resultParam.substring("resultStatus={".length(),
						end >= "resultStatus={".length() ? end : resultParam.length());
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
