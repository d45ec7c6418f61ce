/*
 * The view listens to its own focus and text changes so the delete icon shows only while it has
 * focus and text. It also catches touch releases over the icon to clear the field. A regex set
 * with setRegEx filters the text in afterTextChanged before the icon is updated.
 */
package com.ralvafen.paysdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ralvafen.paysdk.support.MResource;

/**
 * An EditText with a delete icon at its right end while it has focus and text; a tap on the icon
 * clears it. Characters matching the set regex are replaced as they are typed.
 */
public class EditTextWithDelete extends EditText implements View.OnFocusChangeListener, TextWatcher {

	private Drawable mDeleteDrawable;
	private String mRegEx;
	private String mReplaceStr = "";

	public EditTextWithDelete(Context context) {
		this(context, null);
	}

	public EditTextWithDelete(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public EditTextWithDelete(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Without this drawable, mDeleteDrawable stays null, so the icon never shows and no tap
		// clears the field.
		int id = MResource.init(context).drawable("pay_ic_delete");
		if (id != 0) {
			mDeleteDrawable = getResources().getDrawable(id);
			// Bounds must be set here because setCompoundDrawables uses each drawable's bounds as
			// given.
			mDeleteDrawable.setBounds(0, 0, mDeleteDrawable.getIntrinsicWidth(),
					mDeleteDrawable.getIntrinsicHeight());
		}
		setDeleteIconVisible(false);
		// The listener is set through super so the view keeps its own; a later call to
		// setOnFocusChangeListener on this view would replace it.
		super.setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	/**
	 * Characters matching regEx are replaced by the replacement string (setReplaceStr).
	 */
	public void setRegEx(String regEx) {
		this.mRegEx = regEx;
	}

	public void setReplaceStr(String replaceStr) {
		this.mReplaceStr = replaceStr == null ? "" : replaceStr;
	}

	private void setDeleteIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// The left, top and bottom drawables are kept, and only the right slot changes.
		setCompoundDrawables(drawables[0], drawables[1], visible ? mDeleteDrawable : null,
				drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The hit area is measured from the right edge inside the padding; with a width of
			// 600, padding of 20 and a 48-pixel icon, taps at x 532 or more clear the field.
			int iconLeft = getWidth() - getPaddingRight() - getCompoundDrawables()[2].getBounds().width();
			if (event.getX() >= iconLeft) {
				// setText("") fires afterTextChanged, which hides the icon because the text is now
				// empty.
				setText("");
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		setDeleteIconVisible(hasFocus && length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(mRegEx)) {
			String text = s.toString();
			// With the regex [^0-9] and an empty replacement, non-digits are stripped, so "a1b2"
			// becomes "12".
			String replaced = text.replaceAll(mRegEx, mReplaceStr);
			if (!replaced.equals(text)) {
				// replace fires afterTextChanged again with the filtered text, and that call
				// updates the icon, so this call returns without doing it a second time.
				s.replace(0, s.length(), replaced);
				return;
			}
		}
		setDeleteIconVisible(hasFocus() && s.length() > 0);
	}
}
