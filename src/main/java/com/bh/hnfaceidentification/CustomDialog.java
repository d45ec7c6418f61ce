/*
 * Builds a styled dialog through the nested Builder, which gathers title, message and the confirm
 * button, then fills the face_custom_dialog layout in create.
 */
package com.bh.hnfaceidentification;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A message dialog in the face screens' own look: title, message and one confirm button.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.face_custom_dialog);
	}

	/**
	 * Setters return the builder for chaining; each create call makes a new dialog, so one builder
	 * can make several.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private DialogInterface.OnClickListener positiveListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Without a listener the button only closes the dialog.
		 */
		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.setContentView(R.layout.face_custom_dialog);
			((TextView) dialog.findViewById(R.id.face_dialog_title)).setText(title);
			((TextView) dialog.findViewById(R.id.face_dialog_message)).setText(message);
			Button positive = (Button) dialog.findViewById(R.id.face_dialog_positive);
			// Without button text, the layout's own label stays.
			if (positiveText != null) {
				positive.setText(positiveText);
			}
			positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a listener set, the dialog stays open until that listener dismisses it;
					// it receives this dialog and BUTTON_POSITIVE.
					if (positiveListener != null) {
						positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					} else {
						dialog.dismiss();
					}
				}
			});
			return dialog;
		}
	}
}
