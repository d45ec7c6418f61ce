/*
 * Routes keys from a KeyboardView into the inherited password buffer. showKeyboard loads the
 * "symbols" XML keyboard through MResource, shows the view and installs a listener that maps each
 * key code to appendPassword, deletePassword or clearPassword. The keyboard and its visibility
 * live in the passed KeyboardView, and each call replaces its keyboard and listener.
 */
package com.ralvafen.paysdk.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.View;

import com.ralvafen.paysdk.gridpasswordview.GridPasswordView;
import com.ralvafen.paysdk.support.MResource;

/**
 * The password boxes typed into from a KeyboardView of the screen (the number keyboard), so no
 * system keyboard is used.
 */
public class KeyboardPasswordView extends GridPasswordView {

	public KeyboardPasswordView(Context context) {
		super(context);
	}

	public KeyboardPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the number keyboard in keyboardView and takes its keys: digits, delete, clear
	 * (CustomKeyboardView.KEYCODE_DELETE_ALL) and close.
	 */
	public void showKeyboard(Context context, final KeyboardView keyboardView) {
		if (keyboardView == null) {
			return;
		}
		keyboardView.setKeyboard(new Keyboard(context, MResource.init(context).xml("symbols")));
		// Key previews are off, so a pressed digit never pops up above the keyboard.
		keyboardView.setPreviewEnabled(false);
		keyboardView.setEnabled(true);
		keyboardView.setVisibility(View.VISIBLE);
		keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
				// Digit keys carry their character codes, '0' (48) to '9' (57), so the code cast
				// to char is the digit itself.
				if (primaryCode >= '0' && primaryCode <= '9') {
					appendPassword(Character.toString((char) primaryCode));
				} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
					deletePassword();
				} else if (primaryCode == CustomKeyboardView.KEYCODE_DELETE_ALL) {
					clearPassword();
				} else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
					// Close only hides the keyboard; the typed digits stay.
					keyboardView.setVisibility(View.GONE);
				}
			}

			// Only onKey is used; the other callbacks are required by the interface and do
			// nothing.
			@Override
			public void onPress(int primaryCode) {
			}

			@Override
			public void onRelease(int primaryCode) {
			}

			@Override
			public void onText(CharSequence text) {
			}

			@Override
			public void swipeLeft() {
			}

			@Override
			public void swipeRight() {
			}

			@Override
			public void swipeDown() {
			}

			@Override
			public void swipeUp() {
			}
		});
	}
}
