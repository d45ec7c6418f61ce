/*
 * Centered dialog that reports whether an identity binding succeeded. Callers set the success
 * flags, tip text and listener before show(). show() toggles the success or failure view and sizes
 * the window to 60% of screen width. A tap on the content area dismisses the dialog and then calls
 * the listener. Any dismissal after a success asks ActivityHelper to pop BindingIdCardActivity
 * and, when the authorization flag is set, starts the ActionManager action.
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

import com.valrevan.ebao.authority.ActionManager;
import com.valrevan.ebao.ui.certification.BindingIdCardActivity;
import com.valrevan.kf.R;
import com.jl.ui.support.ActivityHelper;
import com.jl.util.UIUtils;

public class BindIdentifyFinishDialog extends Dialog implements View.OnClickListener {

	private TextView mTextShow;
	private View mSucc, mFail;
	private boolean isBindSuc;
	private Context mContext;
	private OnClickFinish mClickFinish;
	private String showTip;
	private boolean isAutho=false;

	/**
	 * Must be called before show(), which reads isBindSuc. isAutho only has an effect when the
	 * binding succeeded, since dismiss() checks it inside the success branch.
	 */
	public void setIsSucc(boolean isbindSuc, boolean isAutho) {
		this.isBindSuc = isbindSuc;
		this.isAutho=isAutho;
	}

	public BindIdentifyFinishDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	public void setOnclickFinish(OnClickFinish listener) {
		this.mClickFinish = listener;
	}

	/**
	 * The tip text is shown only in the success state.
	 */
	public void setShowTip(String textShow) {
		this.showTip = textShow;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_bind_finish);
		initView();
	}

	private void initView() {
		mTextShow = (TextView) findViewById(R.id.show_tip);
		mSucc = findViewById(R.id.bind_success);
		mFail = findViewById(R.id.bind_fail);
		findViewById(R.id.content_success_fail).setOnClickListener(this);
	}

	@Override
	public void show() {
		super.show();
		// The views are looked up in onCreate, which super.show() triggers on the first show, so
		// this branch has to come after that call.
		if (isBindSuc) {
			mTextShow.setText(showTip);
			mSucc.setVisibility(View.VISIBLE);
			mFail.setVisibility(View.GONE);
		} else {
			mSucc.setVisibility(View.GONE);
			mFail.setVisibility(View.VISIBLE);
		}

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The width is 60% of the screen width; for example, a 1080-pixel screen gives a 648-pixel
		// dialog.
		lp.width = (int) (UIUtils.getScreenWidth(mContext) * 0.6);
		dialogWindow.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		// dismiss() runs first, so its activity pop and action start happen before the listener's
		// onfinish.
		dismiss();
		if (mClickFinish != null)
			mClickFinish.onfinish();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Runs on every dismissal, including cancel from the back key, not only on a tap.
		if (isBindSuc){
			ActivityHelper.getInstance().popActivitys(BindingIdCardActivity.class);
			if(isAutho){
				ActionManager.getInstance().startAction();
			}
		}
	}

	public interface OnClickFinish {
		public void onfinish();
	}
}
