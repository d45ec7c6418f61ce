/*
 * Returns the byte order mark of a named Unicode encoding as a decoded string, which HttpHelper
 * passes to replaceAll to remove the UTF-8 mark from response bodies.
 */
package com.weltarix.http;

import java.io.UnsupportedEncodingException;

public class UnicodeBom {

	/**
	 * Names are matched case-insensitively against the five encodings listed, and any other name
	 * gets no mark bytes. If Java cannot decode with the name, the stack trace is printed and the
	 * initial value of s is returned.
	 */
	public static String getBom(String encoding) {
		byte[] bomBytes = null;
		// With BOM
		if (encoding.toUpperCase().equals("UTF-8"))
			bomBytes = new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
		else if (encoding.toUpperCase().equals("UTF-32BE"))
			bomBytes = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0xFE, (byte) 0xFF};
		else if (encoding.toUpperCase().equals("UTF-32LE"))
			bomBytes = new byte[]{(byte) 0xFF, (byte) 0xFE, (byte) 0x00, (byte) 0x00};
		else if (encoding.toUpperCase().equals("UTF-16BE"))
			bomBytes = new byte[]{(byte) 0xFE, (byte) 0xFF};
		else if (encoding.toUpperCase().equals("UTF-16LE"))
			bomBytes = new byte[]{(byte) 0xFF, (byte) 0xFE};
		else
			bomBytes = new byte[]{};

		String s = "";
		try {
			s = new String(bomBytes, encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return s;
	}
}
