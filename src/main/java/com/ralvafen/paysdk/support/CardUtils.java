/*
 * Formats bank card numbers in an EditText while they are typed.
 */
package com.ralvafen.paysdk.support;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Bank card number input helpers.
 */
public class CardUtils {

	/**
	 * Shows the card number in groups of four digits ("6222 0000 0000 00") while it is typed;
	 * callers strip the spaces.
	 */
	public static void formatCard(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			// This is set while the watcher rewrites the text, so the afterTextChanged call that
			// its own replace triggers returns at once instead of recursing.
			private boolean formatting;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (formatting) {
					return;
				}
				// Spaces are removed and then put back before every fourth digit, so "622200001"
				// becomes "6222 0000 1".
				String digits = s.toString().replace(" ", "");
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < digits.length(); i++) {
					if (i > 0 && i % 4 == 0) {
						sb.append(' ');
					}
					sb.append(digits.charAt(i));
				}
				String formatted = sb.toString();
				// Replacing only when the text differs means text that is already grouped fires no
				// further change.
				if (!formatted.equals(s.toString())) {
					formatting = true;
					s.replace(0, s.length(), formatted);
					formatting = false;
				}
			}
		});
	}
}
