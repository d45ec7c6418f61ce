/*
 * Shows toasts from a single reused text Toast kept in a static field, plus a one-off centered
 * toast with a success icon built in code. makeText creates the shared toast on first use and
 * afterwards only updates its text and duration, so a new message replaces the one on screen
 * rather than queuing behind it; cancel hides that shared toast only.
 */
package com.ralvafen.paysdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvafen.paysdk.gridpasswordview.Util;
import com.ralvafen.paysdk.support.MResource;

/**
 * Class: ToastUtils
 * Description: toast处理类
 */
public class ToastUtils {

    private static Toast makeText;

    /**
     * 显示toast
     *
     * @param context 上下文
     * @param text    toast内容
     * @param time    显示的时长
     */
    public static void makeText(Context context, CharSequence text, int time) {
        // Any exception from creating or showing the toast is printed and swallowed, so callers
        // never see a failure.
        try {
            // The context from the first call is the one the shared toast keeps; contexts passed
            // later are ignored.
            if (makeText == null) {
                makeText = Toast.makeText(context, text, time);
            }
            makeText.setText(text);
            makeText.setDuration(time);
            makeText.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示toast
     *
     * @param context 上下文
     * @param text    toast内容
     */
    public static void makeText(Context context, CharSequence text) {
        makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showImageToast(Context context, String msg) {
        MResource mResource = MResource.init(context);
        LinearLayout _ll = new LinearLayout(context);
        _ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        _ll.setBackgroundResource(mResource.drawable("success_toast_bg"));
        _ll.setPadding(Util.dp2px(context, 20), Util.dp2px(context, 10), Util.dp2px(context, 20), Util.dp2px(context, 10));

        TextView _tv = new TextView(context);
        _tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The second argument is the top drawable, so the success icon sits above the text.
        _tv.setCompoundDrawablesWithIntrinsicBounds(0, mResource.drawable("pay_promptbox_success"), 0, 0); // top
        _tv.setGravity(Gravity.CENTER);
        _tv.setText(msg);
        _tv.setTextColor(Color.WHITE);
        _tv.setCompoundDrawablePadding(Util.dp2px(context, 5));
        _ll.addView(_tv);

        // A fresh Toast each time, so cancel() does not reach it.
        Toast toast=new Toast(context);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(_ll);
        toast.show();
    }

    /**
     * 取消toast显示
     */
    public static void cancel() {
        try {
            if (makeText != null) {
                makeText.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
