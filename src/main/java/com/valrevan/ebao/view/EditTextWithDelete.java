/*
 * EditText whose right compound drawable acts as a clear button. The text watcher and focus
 * changes decide whether the icon is shown. A tap inside the icon's area on the right empties the
 * text and notifies the listener.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.valrevan.kf.R;

/**
 * EditText with a clear icon at its right end. The icon shows while the field has focus and text;
 * tapping it empties the field and tells the OnDeleteAllListener.
 */
public class EditTextWithDelete extends EditText {

	public interface OnDeleteAllListener {
		void deleteAll();
	}

	private Drawable deleteIcon;
	private OnDeleteAllListener onDeleteListener;

	public EditTextWithDelete(Context context) {
		super(context);
		init(context);
	}

	public EditTextWithDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EditTextWithDelete(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		deleteIcon = context.getResources().getDrawable(R.drawable.edit_delete);
		// setCompoundDrawables uses the bounds it is given, so without this the icon would have
		// empty bounds and not draw.
		deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(), deleteIcon.getIntrinsicHeight());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the text through the icon also passes through here and hides the icon,
				// because the length is then 0.
				showDeleteIcon(hasFocus() && s.length() > 0);
			}
		});
		showDeleteIcon(false);
	}

	public void setOnDeleteListener(OnDeleteAllListener listener) {
		onDeleteListener = listener;
	}

	private void showDeleteIcon(boolean show) {
		Drawable[] d = getCompoundDrawables();
		// The left, top and bottom drawables from the layout are kept; only the right one changes.
		setCompoundDrawables(d[0], d[1], show ? deleteIcon : null, d[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		showDeleteIcon(focused && length() > 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getPaddingRight() - deleteIcon.getIntrinsicWidth()) {
			setText("");
			if (onDeleteListener != null) {
				onDeleteListener.deleteAll();
			}
			// Consuming the release keeps the touch from going on to EditText's own handling.
			return true;
		}
		return super.onTouchEvent(event);
	}
}
