/*
 * Converts between image data and Base64 text. GetImageStr encodes a file into a Base64 data-URI
 * string; base64ToBitmap turns a bare Base64 payload back into a Bitmap, which is how the detail
 * screen uses it after stripping the prefix.
 */
package com.valrevan.ebao.ui.flexibleemployment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

public class Image2Base64 {

    public static String GetImageStr(String imgFilePath) {

        // An empty path, or any read failure below, makes the method return null instead of a
        // string.
        if (TextUtils.isEmpty(imgFilePath)) return null;
        String data = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imgFilePath);
            // The whole file is read into one buffer whose size comes from available().
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            // Base64.DEFAULT inserts line breaks into long output.
            data = Base64.encodeToString(buffer, Base64.DEFAULT);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (data == null) return null;
        StringBuilder sb = new StringBuilder();
        sb.append("data:image/jpg;base64,");
        sb.append(data);
        Log.d("base64", "" + sb.toString().trim());
        return sb.toString();
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
