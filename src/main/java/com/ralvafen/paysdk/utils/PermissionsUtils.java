/*
 * Reports whether any of a set of runtime permissions is missing, checking each against the
 * application context and stopping at the first denied one.
 */
package com.ralvafen.paysdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Class: PermissionsUtils
 * Description: 权限判断
 */
public class PermissionsUtils {

    private PermissionsUtils() {
    }

    /**
     * 判断权限集合，缺少任一权限时返回 true
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        context = context.getApplicationContext();
        for (String permission : permissions) {
            // True here means this permission is denied, so one denial is enough; an empty list
            // returns false.
            if (checkPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否缺少权限
     */
    private static boolean checkPermission(Context context, String permission) {
        context = context.getApplicationContext();
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
            return true;
        }
        return false;
    }

}
