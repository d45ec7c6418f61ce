/*
 * Lets a user set a login password for a phone number passed in the intent, then logs in with it.
 * Both password fields feed one TextWatcher that controls the submit button, and focus changes
 * warn about characters that are not letters or digits. On submit the two entries must match and
 * fit a pattern; the password is then MD5-hashed and sent through UserManager. On
 * "authSetPassword" success the credentials are stored, and a separate login request with the same
 * hash saves the returned user info and clears the stack down to the home screen.
 */
package com.valrevan.ebao.ui.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.valrevan.base.abs.obj.ForceLoginAgent;
import cn.valrevan.base.callback.OnResultCallBack;
import cn.valrevan.base.callback.SingleCallBackManager;
import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;
import cn.valrevan.base.user.obj.CommonUser;
import cn.valrevan.base.user.security.HandleLoginAgent;
import cn.valrevan.base.user.security.SecurityUser;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.kf.R;
import com.igexin.sdk.PushManager;
import com.jl.request.RequestParams;
import com.jl.ui.support.ActivityHelper;
import com.jl.util.UIUtils;
import com.jl.util.Utils;

/**
 *	authZWLogin,登录信息授权密码设置
 */
public class RegisterAuthZWActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	private String phone;

	private Button subAuthCodeBtn;

	private EditText mPsdFirst, mPsdSecond;
	private Handler mHandler;
	/**
	 * Intent extra key under which callers pass the phone number that initView reads.
	 */
	public static final String PHONE = "USER_PHONE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.acitivity_set_pwd_zw);
		initView();
	}

	private void initView() {
		tvTitle.setText("设置密码");
		phone = getIntent().getStringExtra(PHONE);
		subAuthCodeBtn = (Button) findViewById(R.id.subAuthCodeBtn);
		subAuthCodeBtn.setOnClickListener(this);
		// Enabled at start even with both fields empty. The first text change then applies the
		// length rule.
		subAuthCodeBtn.setEnabled(true);
		mPsdFirst = (EditText) findViewById(R.id.input_psd);
		mPsdSecond = (EditText) findViewById(R.id.input_psd_second);
		mPsdFirst.setHint("请输入密码");
		mPsdSecond.setHint("确认密码");
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				btnStateChange();
			}
		};
		mPsdFirst.addTextChangedListener(watcher);
		mPsdSecond.addTextChangedListener(watcher);
		mPsdFirst.setOnFocusChangeListener(this);
		mPsdSecond.setOnFocusChangeListener(this);
	}

	/** 控制提交按钮状态 */
	private void btnStateChange() {
		String firstPsd = mPsdFirst.getText().toString();
		String secondPsd = mPsdSecond.getText().toString();
		// Enables submit only when both fields hold 6 to 16 characters. For example, lengths 5 and
		// 8 disable it, while 6 and 16 enable it. Matching and content are checked only at submit.
		if (TextUtils.isEmpty(firstPsd) || TextUtils.isEmpty(secondPsd)) {
			subAuthCodeBtn.setEnabled(false);
		} else {
			int firstLength = firstPsd.length();
			if (firstLength < 6 || firstLength > 16) {
				this.subAuthCodeBtn.setEnabled(false);
				return;
			}
			int secondLength = mPsdSecond.length();
			if(secondLength < 6 || secondLength > 16){
				this.subAuthCodeBtn.setEnabled(false);
				return;
			}

			subAuthCodeBtn.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		submit();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Runs both when a field gains focus and when it loses it, so the warning can show on
		// entering a field as well as on leaving it.
		if (v.getId() == mPsdFirst.getId()) {
			String firstPsd = mPsdFirst.getText().toString();
			isTruePsdPatter(firstPsd);
		} else if (v.getId() == mPsdSecond.getId()) {
			String secondPsd = mPsdSecond.getText().toString();
			isTruePsdPatter(secondPsd);
		}
	}

	private boolean isTruePsdPatter(String psd) {
		// The first character that is neither a digit nor a letter shows the toast once and
		// returns false. An empty string returns true, and Character.isLetter also accepts
		// non-Latin letters.
		for (char c : psd.toCharArray()) {
			// 密码由字母以及数字组成之外都非法
			if (!(Character.isDigit(c) || Character.isLetter(c))) {
				UIUtils.showToast(mContext,"密码长度6-16个字符，仅可包含字母和数字");
				return false;
			}
		}
		return true;
	}

	/** 提交重置 **/
	private void submit() {
		String firstPsd = mPsdFirst.getText().toString();
		String secondPsd = mPsdSecond.getText().toString();
		if (TextUtils.isEmpty(firstPsd)) {
			UIUtils.showToast(mContext,"新密码不能为空！");
			return;
		}else if(TextUtils.isEmpty(secondPsd)){
			UIUtils.showToast(mContext,"确认新密码不能为空！");
			return;
		} else if (!TextUtils.isEmpty(firstPsd)
				&& !TextUtils.isEmpty(secondPsd) && firstPsd.equals(secondPsd)) {
			/*
			 * 密码格式：
			 *(1)长度6-16位；  
    		 *(2)必须同时包含数字、小写字母和大写字母；  
			 */
			if(!firstPsd.matches("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{6,16}$")){
				UIUtils.showToast(mContext,"密码格式不正确!");
				return;
			}
			UserManager manager = UserManager.getInstance();
			// Registers this activity so that onCallBack receives the reset result.
			manager.addListener(this);
			// Only the MD5 hash goes into the request. The same hash is recomputed from the second
			// field in saveLoginInfo and autoLogin, so that field must hold the same text until
			// login ends.
			String md5Psd =Utils.md5(mPsdSecond.getText().toString());
			manager.resetPsdWithAuth(UserParamsHelper.getResetPsdParams(phone, md5Psd));
		} else {
			UIUtils.showToast(mContext,"两次输入的密码不一致!");
		}
	}

	@Override
	public void onCallBack(String tag, int status, BaseEntity data,
			String... info) {
		super.onCallBack(tag, status, data, info);
		// Only a status of 0 for the "authSetPassword" tag goes on to save and log in. Other tags
		// and statuses are left to the base class.
		if (("authSetPassword").equals(tag) && status == 0) {// 设置密码
			ForceLoginAgent.setIsLoginSuccess(true);
			saveLoginInfo();
			autoLogin();
		}
	}

	/** 保存登录信息 */
	private void saveLoginInfo() {
		SecurityUser securityUser = new SecurityUser();
		securityUser.setUserName(phone);
		// Stores the hash, not the plain text, with the push client id and the current time, and
		// hands them to HandleLoginAgent.
		securityUser.setPassword(Utils.md5(mPsdSecond.getText().toString()));
		securityUser.setLastLoginTime(System.currentTimeMillis());
		securityUser
				.setClientId(PushManager.getInstance().getClientid(mContext));
		HandleLoginAgent.setSecurityUser(securityUser);
	}

	/** 设置密码后自动登录 */
	private void autoLogin() {
		showProgressDialog();

		// A separate callback manager carries this login result to the listener below instead of
		// to onCallBack.
		SingleCallBackManager callBackManager = new SingleCallBackManager();
		callBackManager.addListener(new OnResultCallBack() {

			@Override
			public void onStartCallBack(String... info) {

			}

			@Override
			public void onResumeCallBack() {

			}

			@Override
			public void onFinishCallBack(String tag, int status,
					BaseEntity data, String... info) {
				// The dialog closes on every result. On failure the user stays on this screen, and
				// nothing else happens.
				dismissProgressDialog();
				if (("Login").equals(tag) && status == 0) {// 登录
					// 保存登录后的用户信息
					UserDateManager.getInstance().setUserInfo((UserInfo) data);
					ActivityHelper.getInstance().popAllActivityExceptOne(
							HomeActivity.class);
				}
			}
		});
		RequestParams params = UserParamsHelper.getLoginParams(phone,
				Utils.md5(mPsdSecond.getText().toString()),
				PushManager.getInstance().getClientid(mContext),
				"1");
		CommonUser user = new CommonUser();
		user.setCallBack(callBackManager);
		user.login(params);

	}

}
