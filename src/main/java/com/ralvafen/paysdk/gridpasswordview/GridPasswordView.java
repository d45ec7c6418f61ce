/*
 * Holds the entered digits in mPassword and mirrors only their count into six TextView cells.
 * Subclasses feed it through appendPassword, deletePassword and clearPassword; each change redraws
 * the cells, and append and delete also notify the listener.
 */
package com.ralvafen.paysdk.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of six boxes for a numeric password; each entered digit shows as a dot.
 */
public class GridPasswordView extends LinearLayout {

	public interface OnPasswordChangedListener {
		/**
		 * Called on every change, with the password so far.
		 */
		void onTextChanged(String psw);

		/**
		 * Called when all six digits are in.
		 */
		void onInputFinish(String psw);
	}

	private static final int PASSWORD_LENGTH = 6;

	private final StringBuilder mPassword = new StringBuilder();
	private final TextView[] mCells = new TextView[PASSWORD_LENGTH];
	private OnPasswordChangedListener mListener;

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// A 1dp gap: the grey background shows through the padding and the left margins between
		// cells as grid lines.
		int line = Util.dp2px(context, 1);
		setPadding(line, line, line, line);
		setBackgroundColor(Color.parseColor("#CCCCCC"));
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			cell.setTextColor(Color.BLACK);
			cell.setBackgroundColor(Color.WHITE);
			// Width 0 with weight 1 splits the row evenly among the six cells; the height is fixed
			// at 46dp.
			LayoutParams lp = new LayoutParams(0, Util.dp2px(context, 46), 1);
			if (i > 0) {
				lp.leftMargin = line;
			}
			addView(cell, lp);
			mCells[i] = cell;
		}
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.mListener = listener;
	}

	public String getPassWord() {
		return mPassword.toString();
	}

	/**
	 * Clears and redraws without calling the listener.
	 */
	public void clearPassword() {
		mPassword.setLength(0);
		refresh();
	}

	/**
	 * Adds a digit; ignored once the password is complete.
	 */
	protected void appendPassword(CharSequence digit) {
		if (mPassword.length() >= PASSWORD_LENGTH) {
			return;
		}
		// Example: with five digits in, this append makes the length 6, so notifyChanged fires
		// onTextChanged and then onInputFinish.
		mPassword.append(digit);
		refresh();
		notifyChanged();
	}

	protected void deletePassword() {
		if (mPassword.length() == 0) {
			return;
		}
		mPassword.deleteCharAt(mPassword.length() - 1);
		refresh();
		notifyChanged();
	}

	private void refresh() {
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			// Only the count shows: the first mPassword.length() cells get a dot and the rest are
			// blanked.
			mCells[i].setText(i < mPassword.length() ? "●" : "");
		}
	}

	private void notifyChanged() {
		if (mListener == null) {
			return;
		}
		String psw = mPassword.toString();
		mListener.onTextChanged(psw);
		// Fires each time the length reaches six, so deleting and retyping the last digit calls
		// onInputFinish again.
		if (psw.length() == PASSWORD_LENGTH) {
			mListener.onInputFinish(psw);
		}
	}
}
