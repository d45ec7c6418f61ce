/*
 * Shows a non-cancelable dialog as soon as the activity is created, telling the user they have
 * been taken offline and offering two buttons. Both buttons run onClose, which clears the stored
 * user info, dismisses the dialog, pops every activity except HomeActivity and finishes this one.
 * The re-login button also starts LoginActivity after that.
 */
package com.valrevan.ebao.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.valrevan.base.data.UserDateManager;

import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.ui.account.LoginActivity;
import com.valrevan.ebao.view.RoundDialog;
import com.valrevan.kf.R;
import com.jl.ui.support.ActivityHelper;

public class DownLineNoticeActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		showDownLineDialog();
	}
	
	private RoundDialog mDownLine;
	
	private void showDownLineDialog(){
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_down_line_notice, null);
		mDownLine = new RoundDialog(this, view);
		// Back presses and outside taps cannot close the dialog, so the user must pick one of the
		// two buttons.
		mDownLine.setCancelable(false);
		mDownLine.show();
		
		view.findViewById(R.id.down_line_modify_psd).setOnClickListener(this);
		view.findViewById(R.id.down_line_repeat_login).setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.down_line_modify_psd:
			onClose();
			break;
		case R.id.down_line_repeat_login:
			onClose();
			Intent intent = new Intent(DownLineNoticeActivity.this, LoginActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	private void onClose(){
		//清空用户信息
		UserDateManager.getInstance().removeUserInfo();
		mDownLine.dismiss();
		// HomeActivity stays on the stack as the base; LoginActivity is started only after onClose
		// returns.
		ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
		finish();
	}
}
