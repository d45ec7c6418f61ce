/*
 * Pulls one field value from multi-line OCR card text: the first line containing the key and a
 * colon yields the trimmed text after that colon.
 */
package com.valrevan.ebao.ui.certification;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

public class OCRCommonUtil {
    public static String getValueByKey(String idInfo, String key) {
        String name = "";
        if (idInfo != null && key != null) {
            BufferedReader br = new BufferedReader(new StringReader(idInfo));
            String s = null;
            try {
                while ((s = br.readLine()) != null) {
                    int loc = s.indexOf(key);
                    if (loc >= 0) {
                        // The colon is the first one in the line, searched from its start rather
                        // than after the key; null input or no match returns "".
                        int loc2 = s.indexOf(":");
                        if (loc2 >= 0) {
                            name = s.substring(loc2 + 1).trim();
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return name;
    }
}
