package com.ralvafen.hosplibrary.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts and the confirm dialogs of the hospital screens.
 */
public class UIUtils {

    public interface DialogOnClickListener {
        void onClick();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * One button; an empty title shows none.
     */
    public static void popDialog(Context context, String title, String msg, String btnText,
                                 DialogOnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton(btnText, toListener(listener));
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * Two buttons, left and right.
     */
    public static void popDialog(Context context, String title, String msg, String leftText,
                                 String rightText, DialogOnClickListener leftListener,
                                 DialogOnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg)
                .setNegativeButton(leftText, toListener(leftListener))
                .setPositiveButton(rightText, toListener(rightListener));
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * Asks whether to call the number.
     */
    public static void popPhoneDialog(Context context, String phone,
                                      DialogOnClickListener cancelListener,
                                      DialogOnClickListener callListener) {
        popDialog(context, "", phone, "取消", "呼叫", cancelListener, callListener);
    }

    private static DialogInterface.OnClickListener toListener(final DialogOnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        };
    }
}
