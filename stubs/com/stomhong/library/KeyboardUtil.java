// Stand-in for the stomhong safe keyboard (com.stomhong.library.KeyboardUtil). Its keyboard is drawn from
// layout resources the app does not carry, so the field keeps Android's own input method; showing the
// keyboard for a field focuses it and tells the state listener.
package com.stomhong.library;

import android.content.Context;
import android.widget.EditText;

public class KeyboardUtil {

	public static final int KEYBOARD_SHOW = 1;

	public interface KeyBoardStateChangeListener {
		void KeyBoardStateChange(int state, EditText editText);
	}

	private KeyBoardStateChangeListener listener;

	public KeyboardUtil(Context context) {
	}

	public void setKeyBoardStateChangeListener(KeyBoardStateChangeListener listener) {
		this.listener = listener;
	}

	public void showKeyBoardLayout(EditText editText, int keyBoardType, int scrollTo) {
		editText.requestFocus();
		if (listener != null) {
			listener.KeyBoardStateChange(KEYBOARD_SHOW, editText);
		}
	}
}
