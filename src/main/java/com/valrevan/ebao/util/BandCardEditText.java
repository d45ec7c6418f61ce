/*
 * Keeps a numeric text field in groups of four digits as the user types. It looks up a bank name
 * from the digits in a table of card prefixes, and checks the whole number against length and Luhn
 * rules. The text watcher does the grouping and the lookup on every change. checkTextRight runs
 * only when a caller asks.
 */
package com.valrevan.ebao.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Bank card number field. The digits are shown in groups of four ("6222 0212 ..."); once the
 * first six digits are in, the issuing bank is looked up by card prefix and reported to the
 * BankNameListener (failure when it is unknown). checkTextRight tells whether the number is a
 * well-formed card number.
 */
public class BandCardEditText extends EditText {

	public interface BankNameListener {
		void success(String name);

		void failure();
	}

	/**
	 * Each row is a bank name followed by its card prefixes. The prefixes differ in length, and
	 * the first match in row order wins.
	 */
	private static final String[][] BANK_PREFIXES = {
			{"中国工商银行", "622202", "622208", "621226", "621225", "620058", "621558", "621559", "622200", "955880", "621281"},
			{"中国农业银行", "622848", "622845", "622846", "622847", "622849", "622821", "622822", "622823", "622824",
					"622825", "622826", "622827", "622828", "95599", "103"},
			{"中国银行", "621661", "621663", "621666", "621667", "621668", "621669", "621660", "456351", "601382",
					"621785", "621786", "621787", "621788", "621789", "621790", "621256"},
			{"中国建设银行", "621700", "622700", "436742", "622280", "622166", "622168", "621284", "621081", "621467",
					"621598", "621621", "621673"},
			{"交通银行", "622260", "622262", "601428", "405512", "622258", "622259", "622261", "621069", "621436", "621335"},
			{"邮政银行", "621799", "622188", "621098", "622150", "622151", "622181", "622199", "955100", "621095",
					"620062", "621285", "621798", "621797", "621096", "620529", "622810", "622811"}};

	private BankNameListener bankNameListener;
	/**
	 * Set while the watcher rewrites the text, because that rewrite triggers afterTextChanged
	 * again.
	 */
	private boolean formatting;

	public BandCardEditText(Context context) {
		super(context);
		init();
	}

	public BandCardEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setInputType(InputType.TYPE_CLASS_NUMBER);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (formatting) return;
				// Works on the bare digits, so any spaces the user types or deletes are simply
				// regrouped.
				String digits = s.toString().replaceAll("\\D", "");
				StringBuilder grouped = new StringBuilder();
				for (int i = 0; i < digits.length(); i++) {
					// A space goes before every fourth digit after the first: "62220212" becomes
					// "6222 0212".
					if (i > 0 && i % 4 == 0) grouped.append(' ');
					grouped.append(digits.charAt(i));
				}
				// Rewrites only when the grouping differs, which also stops the nested call from
				// looping.
				if (!grouped.toString().equals(s.toString())) {
					formatting = true;
					s.replace(0, s.length(), grouped);
					formatting = false;
				}
				reportBank(digits);
			}
		});
	}

	public void setBankNameListener(BankNameListener listener) {
		bankNameListener = listener;
	}

	private void reportBank(String digits) {
		// Reports nothing with fewer than six digits. From then on, the listener hears success or
		// failure after every change.
		if (bankNameListener == null || digits.length() < 6) return;
		String name = getBankName(digits);
		if (name != null) {
			bankNameListener.success(name);
		} else {
			bankNameListener.failure();
		}
	}

	private static String getBankName(String digits) {
		for (String[] bank : BANK_PREFIXES) {
			for (int i = 1; i < bank.length; i++) {
				if (digits.startsWith(bank[i])) return bank[0];
			}
		}
		return null;
	}

	/**
	 * 16 to 19 digits whose last digit is the Luhn check digit of the others.
	 */
	public boolean checkTextRight() {
		String digits = getText().toString().replace(" ", "");
		// Spaces are removed first, and anything other than 16 to 19 digits fails before the sum
		// is taken.
		if (!digits.matches("\\d{16,19}")) return false;
		int sum = 0;
		boolean twice = false;
		for (int i = digits.length() - 1; i >= 0; i--) {
			int d = digits.charAt(i) - '0';
			// Every second digit from the right is doubled, and 9 is taken off any result over 9:
			// 7 doubled is 14, which counts as 5.
			if (twice) {
				d *= 2;
				if (d > 9) d -= 9;
			}
			sum += d;
			twice = !twice;
		}
		return sum % 10 == 0;
	}
}
