/*
 * Static-only holder set by one init call; any later call replaces both values.
 */
package com.valrevan.pharmacy.sdk;

import android.content.Context;

/**
 * Set up once by the host application: keeps the application context and whether the module
 * runs in debug mode.
 */
public class PharmacySDKInit {

    private static Context appContext;
    private static boolean debug;

    public static void init(Context context, boolean isDebug) {
        // Only the application context is stored, so the context passed in, even an activity, is
        // not kept alive by this static field.
        appContext = context.getApplicationContext();
        debug = isDebug;
    }
}
