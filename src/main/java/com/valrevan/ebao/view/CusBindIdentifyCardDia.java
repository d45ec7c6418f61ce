/*
 * Centered dialog, 70% of the screen width, that offers to bind an identity card or skip. Each
 * button dismisses the dialog first and then calls the matching method on the listener. The
 * listener must be set before a button is tapped.
 */
package com.valrevan.ebao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrevan.kf.R;
import com.jl.util.UIUtils;

public class CusBindIdentifyCardDia extends Dialog implements View.OnClickListener {
	private Context mContext;
	private TextView mBind, mNoBind;
	private onActionBind mActionBind;

	public CusBindIdentifyCardDia(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}
	
	public void setOnActionBindIdeCard(onActionBind listener){
		this.mActionBind = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_bind_identify_card);
		initView();
	}

	/**
	 * The views are found after setContentView in onCreate, so the click handlers exist only once
	 * the dialog has been shown.
	 */
	private void initView() {
		mBind = (TextView) findViewById(R.id.bind_identify_card);
		mNoBind = (TextView) findViewById(R.id.no_bind_identify);
		mBind.setOnClickListener(this);
		mNoBind.setOnClickListener(this);
	}

	@Override
	public void show() {
		super.show();
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// For example, a 1080-pixel-wide screen gives a 756-pixel dialog.
		params.width = (int) (UIUtils.getScreenWidth(mContext) * 0.7);
		window.setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		// Views are told apart by comparing ids with the two buttons, so the bind and skip buttons
		// need different ids in the layout.
		if (mBind.getId() == v.getId()) {
			this.dismiss();
			// Called without a null check, so a listener must have been set.
			mActionBind.bindIdentifyCard();
		} else if (mNoBind.getId() == v.getId()) {
			this.dismiss();
			mActionBind.noBindIdentifyCard();
		}

	}

	public interface onActionBind {
		void bindIdentifyCard();

		void noBindIdentifyCard();
	}
}
