/*
 * Static holder of the current store id, with a helper that prefers an intent's own store id over
 * it.
 */
package com.valrevan.pharmacy.util;

import android.content.Intent;
import android.text.TextUtils;

/**
 * Module-wide state: the id of the store being shown.
 */
public class GloableSetting {

    public static String STROEID = "";

    /**
     * The store a screen was opened for (extra drug_store_id), else the one being shown.
     */
    public static String storeId(Intent intent) {
        String storeId = intent.getStringExtra("drug_store_id");
        // A missing extra and an empty one both fall back to STROEID.
        return TextUtils.isEmpty(storeId) ? STROEID : storeId;
    }
}
