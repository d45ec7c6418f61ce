package com.valrevan.app.parse.util;

public class StringUtils {

    /** null becomes "", anything else is returned as is. */
    public static String formatString(String s) {
        return s == null ? "" : s;
    }
}
