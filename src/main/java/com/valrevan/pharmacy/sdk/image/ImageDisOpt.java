/*
 * Builds one DisplayImageOptions object on first use and hands that same object to every caller.
 * RGB_565 decoding uses two bytes per pixel and drops alpha.
 */
package com.valrevan.pharmacy.sdk.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image options of the pharmacy screens: cached in memory and on disk.
 */
public class ImageDisOpt {

    private static DisplayImageOptions defaultOptions;

    public static DisplayImageOptions getDefaultImgDisOpt() {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return defaultOptions;
    }
}
