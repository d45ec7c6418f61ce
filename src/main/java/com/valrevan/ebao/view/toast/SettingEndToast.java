/*
 * Builds a custom toast view from one of two layouts, sets a success or failure icon from the
 * flag, fills the text, and passes the view to one shared show step. That step centres the toast
 * with no offset and shows it for the short duration. Both public methods are static and keep no
 * state between calls.
 */
package com.valrevan.ebao.view.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevan.kf.R;

/**
 * Centred toasts with a success or failure icon, shown when an action such as login, logout or
 * binding ends.
 */
public class SettingEndToast {

	/**
	 * Icon and one line of text.
	 */
	public static void showSmallImgToast(Context context, String text, boolean success) {
		// Inflated with a null root because the view is handed to a Toast, not to a parent layout.
		View view = LayoutInflater.from(context).inflate(R.layout.toast_setting_end_small, null);
		((ImageView) view.findViewById(R.id.toast_img)).setImageResource(success ? R.drawable.toast_success : R.drawable.toast_fail);
		((TextView) view.findViewById(R.id.toast_title)).setText(text);
		show(context, view);
	}

	/**
	 * Icon, a title and a longer message; an empty message is left out.
	 */
	public static void showImgToast(Context context, String title, String content, boolean success) {
		View view = LayoutInflater.from(context).inflate(R.layout.toast_setting_end, null);
		((ImageView) view.findViewById(R.id.toast_img)).setImageResource(success ? R.drawable.toast_success : R.drawable.toast_fail);
		((TextView) view.findViewById(R.id.toast_title)).setText(title);
		TextView contentTv = (TextView) view.findViewById(R.id.toast_content);
		// TextUtils.isEmpty treats null and "" alike, so either one hides the message line instead
		// of showing an empty gap.
		if (TextUtils.isEmpty(content)) {
			contentTv.setVisibility(View.GONE);
		} else {
			contentTv.setText(content);
		}
		show(context, view);
	}

	private static void show(Context context, View view) {
		// The application context means the toast does not hold on to the calling screen.
		Toast toast = new Toast(context.getApplicationContext());
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
