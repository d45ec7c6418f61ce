/*
 * Dialog themed to sit at the bottom of the screen. Its height is a fraction of the screen height
 * given at construction. The setFullWidth variants must be called explicitly to apply width,
 * height and bottom gravity. setIsBack chooses whether the back key goes to one of two listeners
 * or to the default handling. Both listener fields are static, so the listener set most recently
 * through any instance is the one every instance calls.
 */
package com.valrevan.ebao.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valrevan.kf.R;

public class BottomFullWidthDialog extends Dialog {

	private Context context;

	/**
	 * A fraction of the screen height; when the product truncates to zero or less, the window
	 * falls back to WRAP_CONTENT or to a caller-given height.
	 */
	private float heightPercentage;

	private boolean isBack = false;
	private int number;

	/**
	 * Static, so it is shared by all instances even though setBack assigns it through an instance.
	 */
	public static OnBackLister onBackLister;

	public static OnBackLister1 onBackLister1;

	private BottomFullWidthDialog(Context context, float heightPercentage, int themeResId) {
		super(context, themeResId);
		this.context = context;
		this.heightPercentage = heightPercentage;
	}

	public BottomFullWidthDialog(Context context, float heightPercentage) {
		this(context, heightPercentage, R.style.BottomFullWidthDialog);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	/**
	 * Does nothing when the dialog has no window; otherwise it sets the window to full screen
	 * width, or 32dp narrower, and anchors it to the bottom.
	 */
	public void setFullWidth(boolean isFull) {
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams wlp = window.getAttributes();
			DisplayMetrics dm =  context.getResources().getDisplayMetrics();
			if(isFull) {
				wlp.width = dm.widthPixels;
			}else {
				// For example, at density 3.0, 32dp becomes 96px, so a 1080px-wide screen gives a
				// 984px dialog.
				wlp.width = dm.widthPixels - dp2px(32);
			}
			// For example, a fraction of 0.5 on a 1920px-tall screen gives 960px; a fraction of 0
			// gives 0, which selects the fallback.
			int height = (int) (dm.heightPixels * heightPercentage);
			wlp.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
			wlp.gravity = Gravity.BOTTOM;
			window.setAttributes(wlp);
		}
	}

	public void setFullWidth(boolean isFull,int h) {
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams wlp = window.getAttributes();
			DisplayMetrics dm =  context.getResources().getDisplayMetrics();
			if(isFull) {
				wlp.width = dm.widthPixels;
			}else {
				wlp.width = dm.widthPixels - dp2px(32);
			}
			int height = (int) (dm.heightPixels * heightPercentage);
			// Uses the caller's h, in raw pixels or a LayoutParams constant, as the fallback
			// instead of WRAP_CONTENT.
			wlp.height = height > 0 ? height : h;
			wlp.gravity = Gravity.BOTTOM;
			window.setAttributes(wlp);
		}
	}

	/**
	 * Turns the window into a full-screen application panel that fills its parent in both
	 * directions; heightPercentage is ignored here.
	 */
	public void setFullWidths() {
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams wlp = window.getAttributes();
			window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			wlp.gravity = Gravity.BOTTOM;
			window.setAttributes(wlp);
		}
	}

	/**
	 * number selects the listener: 1 uses onBackLister and 2 uses onBackLister1. The matching
	 * listener must be set before back is pressed.
	 */
	public void setIsBack(boolean isBack,int number){
			this.isBack = isBack;
			this.number = number;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				// Any other number, or isBack false, falls through to the default back handling,
				// which cancels the dialog.
				if(isBack == true && number == 1) {
					onBackLister.onBack();
					return true;
				}else if(isBack == true && number == 2) {
					onBackLister1.onBack1();
					return true;
				}
		}
		return super.onKeyDown(keyCode,event);

	}

	public void setBack(OnBackLister l){
		this.onBackLister = l;
	}

	public void setBack1(OnBackLister1 l1){
		this.onBackLister1 = l1;
	}

	public interface OnBackLister{
		 void onBack();
	}

	public interface OnBackLister1{
		void onBack1();
	}


	/**
	 * Rounds to the nearest pixel using the system display density rather than the dialog's
	 * context; for example, 32dp at density 2.75 gives 88.5, which rounds to 88.
	 */
	private int dp2px(final float dpValue) {
		final float scale = Resources.getSystem().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
