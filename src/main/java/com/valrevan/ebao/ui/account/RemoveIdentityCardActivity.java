/*
 * Shows the current user's bound identity and social security card, and unbinds them after a
 * password is entered and the action confirmed. The view is filled from UserDateManager at
 * creation and refilled whenever UserInfoChangeManager reports a change. Submitting sends the MD5
 * of the password through UserManager. On "UnbindIdCard" success the cached user info loses its
 * identity fields and is stored back before the screen closes; on failure the server message is
 * shown under the input.
 */
package com.valrevan.ebao.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.data.UserInfoChangeListener;
import cn.valrevan.base.data.UserInfoChangeManager;
import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.ResponseDialogUtils;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.Utils;

public class RemoveIdentityCardActivity extends BaseActivity implements View.OnClickListener,UserInfoChangeListener {
	private Context mContext;
	private TextView mIdentifyNum, mUserName, mDimRealInfo,mSiCardNum,mErrorMsg;

	private EditText mPsdSecond;
	private Button subAuthCodeBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remove_identify);
		getIntent().getBooleanExtra("isNeedRebindCard",false);
		// Registered so later changes reach changeUserInfo. It is removed in onDestroy so the
		// manager stops calling a destroyed activity.
		UserInfoChangeManager.getInstance().addListener(this);
		initView();
		initUserInfo(UserDateManager.getInstance().getUserInfo());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserInfoChangeManager.getInstance().removeListener(this);
	}

	private void initView() {
		tvTitle.setText("解绑社保卡");
		mContext = this;
		mErrorMsg = (TextView) findViewById(R.id.error_msg);
		mUserName = (TextView) findViewById(R.id.user_name);
		mDimRealInfo = (TextView) findViewById(R.id.dim_real_info);
		mIdentifyNum = (TextView) findViewById(R.id.identify_num);
		mSiCardNum = (TextView) findViewById(R.id.si_card_num);
		mPsdSecond = (EditText) findViewById(R.id.input_psd_second);
		mPsdSecond.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				btnStateChange();
			}
		});
		subAuthCodeBtn = (Button) findViewById(R.id.subAuthCodeBtn);
		subAuthCodeBtn.setOnClickListener(this);
	}
	private void initUserInfo(UserInfo mInfo){
		// With no user info there is nothing to show or unbind, so the screen closes.
		if (mInfo != null) {
			mUserName.setText(getString(R.string.us_have_logined,mInfo.getNickname()));
			mDimRealInfo.setText(mInfo.getReal_name());
			mIdentifyNum.setText(getString(R.string.sofar_bind_idnum,mInfo.getId_no()));

			// The card number line is hidden when the cached info has no card number.
			if(TextUtils.isEmpty(mInfo.getSi_card_no())) {
				mSiCardNum.setVisibility(View.GONE);
			} else {
				mSiCardNum.setVisibility(View.VISIBLE);
				mSiCardNum.setText(getString(R.string.sofar_si_card_num,mInfo.getSi_card_no()));
			}
		} else {
			finish();
		}
	}
	/** 控制提交按钮状态 */
	private void btnStateChange() {
		String secondPsd = mPsdSecond.getText().toString();
		// Clears the last server error as soon as the password is edited.
		mErrorMsg.setText("");
		// Only emptiness is checked here. The password itself is verified by the server.
		if (TextUtils.isEmpty(secondPsd)) {
			subAuthCodeBtn.setEnabled(false);
		} else {
			subAuthCodeBtn.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		//解绑社保还是返回，提示
		ResponseDialogUtils.showUnBindSICardConfirmDialog(mContext, new ResponseDialogUtils.OnClickConfirmUnBindSiCardListener() {
			
			@Override
			public void clickUnBindSiCard() {
				submit();
				
			}
			
			@Override
			public void clickCancel() {
				
			}
		});
	}
	

	/** 提交解绑 **/
	private void submit() {
		RequestParams params = UserParamsHelper.getUnBindIdCardParams(Utils
				.md5(mPsdSecond.getText().toString()));
		UserManager manager = UserManager.getInstance();
		// Registers this activity so the unbind result reaches onCallBack.
		manager.addListener(this);
		manager.unBindIdentifyCard(params);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen, and the base key handling still runs after it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onCallBack(String tag, int status, BaseEntity data,
			String... info) {
		super.onCallBack(tag, status, data, info);
		if (("UnbindIdCard").equals(tag)) {// 解绑社保卡
			if(0==status){
				UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
				userInfo.setId_no();
				userInfo.setReal_name("");
				userInfo.setPriv_type();
				userInfo.setEval_count("0");
				// Written back so later reads from UserDateManager see the unbound state, with the
				// eval count reset to "0".
				UserDateManager.getInstance().setUserInfo(userInfo);
				
				finish();
			}else{
				// The server's failure message stays in the error line until the next edit clears
				// it.
				mErrorMsg.setText(data.getMessage());
			}
		} 
	}
	@Override
	public void changeUserInfo(UserInfo mUserinfo,int state) {
		initUserInfo(mUserinfo);
	}

}
