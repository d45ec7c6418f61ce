/*
 * Turns null, empty, "NULL" and "null" into an empty string and returns any other string
 * unchanged; for example, "Null" is kept as is.
 */
package com.ralvafen.hosplibrary.application.data;

import android.text.TextUtils;

public class HospTextUtil {

    /**
     * 格式化字符串
     * 字段信息：为空返回"",其他返回原值
     *
     * @return
     */
    public static String formatString(String s) {
        if (TextUtils.isEmpty(s) || s.equals("NULL") || s.equals("null")) {
            return "";
        } else {
            return s;
        }
    }


}
