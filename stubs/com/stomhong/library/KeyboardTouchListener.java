// Stand-in for the stomhong safe keyboard (com.stomhong.library.KeyboardTouchListener): a touch on the field
// shows the keyboard of the given type for it.
package com.stomhong.library;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class KeyboardTouchListener implements View.OnTouchListener {

	private final KeyboardUtil keyboardUtil;
	private final int keyboardType;

	public KeyboardTouchListener(KeyboardUtil keyboardUtil, int keyboardType) {
		this.keyboardUtil = keyboardUtil;
		this.keyboardType = keyboardType;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && v instanceof EditText) {
			keyboardUtil.showKeyBoardLayout((EditText) v, keyboardType, -1);
		}
		return false;
	}
}
