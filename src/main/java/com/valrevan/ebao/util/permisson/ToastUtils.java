/*
 * Shows long or short toasts at the bottom of the screen, 100 pixels up, through one Toast kept in
 * a static field. Later calls reuse that toast and replace its text instead of creating a new
 * toast each time.
 */
package com.valrevan.ebao.util.permisson;

import android.view.Gravity;
import android.widget.Toast;

import com.jl.application.AndroidApplication;

/**
 * Title 单例使用toast
 */
public class ToastUtils {

    private static Toast toast;

    public static void showLongToast(String msg) {
        // Returns without showing anything when no application instance exists, because the toast
        // needs it as its context.
        if (AndroidApplication.getInstance() == null) return;

        if (toast == null) {
            toast = Toast.makeText(AndroidApplication.getInstance(), msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, 100);
            toast.show();
        } else {
            // Gravity, duration and text are set again on every reuse because the short-toast
            // method may have changed them on the shared toast.
            toast.setGravity(Gravity.BOTTOM, 0, 100);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setText(msg);
            toast.show();
        }
    }

    public static void showShortToast(String msg) {
        if (AndroidApplication.getInstance() == null) return;

        if (toast == null) {
            toast = Toast.makeText(AndroidApplication.getInstance(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 100);
            toast.show();
        } else {
            // Same reuse path as the long variant; only the duration differs.
            toast.setGravity(Gravity.BOTTOM, 0, 100);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(msg);
            toast.show();
        }
    }

}
