// Stand-in for the stomhong safe keyboard (com.stomhong.library.KeyboardUtil). Its keyboard is drawn from
// layout resources the app does not carry, so the field keeps Android's own input method; showing the
// keyboard for a field focuses it and tells the state listener, and so does hiding it, when the field's
// done key is pressed or the field loses focus.
package com.stomhong.library;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class KeyboardUtil {

	public static final int KEYBOARD_SHOW = 1;
	public static final int KEYBOARD_HIDE = 2;

	public interface KeyBoardStateChangeListener {
		void KeyBoardStateChange(int state, EditText editText);
	}

	private KeyBoardStateChangeListener listener;
	private EditText shownFor;

	public KeyboardUtil(Context context) {
	}

	public void setKeyBoardStateChangeListener(KeyBoardStateChangeListener listener) {
		this.listener = listener;
	}

	public void showKeyBoardLayout(final EditText editText, int keyBoardType, int scrollTo) {
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					hideKeyboardLayout();
				}
				return false;
			}
		});
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					hideKeyboardLayout();
				}
			}
		});
		shownFor = editText;
		editText.requestFocus();
		tell(KEYBOARD_SHOW, editText);
	}

	public void hideKeyboardLayout() {
		EditText editText = shownFor;
		if (editText != null) {
			shownFor = null;
			tell(KEYBOARD_HIDE, editText);
		}
	}

	private void tell(int state, EditText editText) {
		if (listener != null) {
			listener.KeyBoardStateChange(state, editText);
		}
	}
}
