package com.ralvafen.hosplibrary.util;

import android.text.TextUtils;

/**
 * Text clean-up for the hospital screens.
 */
public class StringUtils {

    /**
     * null and the text "null" become "".
     */
    public static String handleString(String str) {
        if (str == null || str.trim().equals("null")) {
            return "";
        }
        return str;
    }

    /**
     * null, "" and "null" become "--", so a missing value still shows a mark.
     */
    public static String handleEmptyString(String str) {
        if (TextUtils.isEmpty(str) || str.trim().equals("null")) {
            return "--";
        }
        return str;
    }

    /**
     * A bare number of years gets "岁": "035" gives "35岁"; other text is kept.
     */
    public static String ageFormat(String age) {
        if (age == null) {
            return "";
        }
        String trimmed = age.trim();
        if (trimmed.matches("\\d+")) {
            return Integer.parseInt(trimmed) + "岁";
        }
        return trimmed;
    }

    /**
     * Masks an id number but its first and last four characters.
     */
    public static String encodeIdNo(String idNo) {
        if (idNo == null) {
            return "";
        }
        if (idNo.length() <= 8) {
            return idNo;
        }
        StringBuilder sb = new StringBuilder(idNo.substring(0, 4));
        for (int i = 4; i < idNo.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idNo.substring(idNo.length() - 4)).toString();
    }
}
