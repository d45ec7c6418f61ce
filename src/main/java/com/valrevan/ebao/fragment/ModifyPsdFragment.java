/*
 * Collects a new password twice and, depending on the type given through setType, either resets
 * the password for the given phone or registers that phone with it. The submit button is enabled
 * only while both entries are 6 to 16 characters long, and submitting requires the two to match;
 * only the MD5 hash is sent. A finished reset, or a registration followed by an automatic login,
 * is reported by sending the plain new password in a message to the Handler from setHandler, which
 * must be set before those responses arrive. setType must also be called before the first
 * onCreateView, because the hints are chosen only once.
 */
package com.valrevan.ebao.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.kf.R;
import com.igexin.sdk.PushManager;
import com.jl.request.RequestParams;
import com.jl.util.UIUtils;
import com.jl.util.Utils;
import com.umeng.analytics.MobclickAgent;

public class ModifyPsdFragment extends BaseFragment implements View.OnClickListener,View.OnFocusChangeListener{
	
	/**
	 * Values for the type passed to setType; the first selects a password reset, the second a
	 * registration.
	 */
	public static final String FORGET_PSD_RESET = "FrogetPsd";
	public static final String REGISTER_PSD_SET = "RegisterPsd";
	private View mView;
	private String type;
	private TextView mPsdFirst;
	private TextView mPsdSecond;
	private Button subAuthCodeBtn;
	private Handler mHandler;
	private String phone;

	public void setType(String type,String phone){
		this.type = type;
		this.phone = phone;
	}
	
	public void setHandler(Handler handler){
		mHandler = handler;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The view is inflated and configured once; later calls return the same view.
		if (null == mView) {
			mView = inflater.inflate(R.layout.fragment_modify_psd, container, false);
			initView();
		}

		return mView;
	}

	/**
	 * Initializes the view.
	 */
	private void initView(){
		subAuthCodeBtn = (Button) mView.findViewById(R.id.subAuthCodeBtn);
		subAuthCodeBtn.setOnClickListener(this);
		// The button starts enabled; the first edit in either field re-evaluates it through
		// btnStateChange.
		subAuthCodeBtn.setEnabled(true);
		mPsdFirst = (EditText) mView.findViewById(R.id.input_psd);
		mPsdSecond = (EditText) mView.findViewById(R.id.input_psd_second);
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
		// One watcher serves both fields, so an edit in either one re-checks both lengths.
		mPsdFirst.addTextChangedListener(watcher);
		mPsdSecond.addTextChangedListener(watcher);
		mPsdFirst.setOnFocusChangeListener(this);
		mPsdSecond.setOnFocusChangeListener(this);
		
		// A type matching neither constant keeps the layout's own hints.
		if (FORGET_PSD_RESET.equals(type)) {
			mPsdFirst.setHint("新密码");
			mPsdSecond.setHint("确认新密码");
		} else if (REGISTER_PSD_SET.equals(type)) {
			mPsdFirst.setHint("请输入密码");
			mPsdSecond.setHint("确认密码");
		}
	}
	
	private void btnStateChange(){
		String psdFirst = mPsdFirst.getText().toString(); 
		String psdSecond = mPsdSecond.getText().toString();
		// Each entry must be 6 to 16 characters long. For example, "abc12" (5 characters) in
		// either field disables the button, while "abc123" in both enables it even if the two
		// differ, which submit then catches.
		if (TextUtils.isEmpty(psdFirst) || TextUtils.isEmpty(psdSecond) || psdFirst.length()<6 ||psdFirst.length()>16 ||mPsdSecond.length()<6||mPsdSecond.length()>16) {
			subAuthCodeBtn.setEnabled(false);
		} else {
			subAuthCodeBtn.setEnabled(true);
		}
	}
	
	@Override
	public void onClick(View arg0) {
		submit();
	}
	
	@Override
	public void onFocusChange(View arg0, boolean hasFocus) {
		// hasFocus is not checked, so the character check runs both when a field gains focus and
		// when it loses it.
		if (arg0.getId() == mPsdFirst.getId() ) {
			isTruePsdPatter(mPsdFirst.getText().toString());
		} else if (arg0.getId() == mPsdSecond.getId()) {
			isTruePsdPatter(mPsdSecond.getText().toString());
		}
	}

	private void submit(){
		if (REGISTER_PSD_SET.equals(type)) {
			MobclickAgent.onEvent(mContext,"ZC_1_000_02");
		}
		
		String psdFirst = mPsdFirst.getText().toString(); 
		String psdSecond = mPsdSecond.getText().toString();
		
		if(TextUtils.isEmpty(psdFirst)){
			UIUtils.showToast(mContext, "新密码不能为空！");
			return;
		}
		if(TextUtils.isEmpty(psdSecond)){
			UIUtils.showToast(mContext, "确认新密码不能为空！");
			return;
		}
		if (!TextUtils.isEmpty(psdFirst) && !TextUtils.isEmpty(psdSecond) && psdFirst.equals(psdSecond)) {
			UserManager manager = UserManager.getInstance() ;
			// Registers this fragment so the reset or register response reaches onCallBack; a type
			// matching neither constant sends nothing.
			manager.addListener(this);
			// The second entry is hashed; it equals the first at this point.
			String md5Psd = Utils.md5(mPsdSecond.getText().toString());
			if (FORGET_PSD_RESET.equals(type)) {
				RequestParams params = UserParamsHelper.getResetPsdParams(phone, md5Psd);
				manager.resetPsd(params) ;
			} else if (REGISTER_PSD_SET.equals(type)) {
				RequestParams params = UserParamsHelper.getRegisterParams(phone, md5Psd) ;
				manager.register(params);
			}
		} else {
			UIUtils.showToast(mContext, "两次输入的密码不一致!");
			return;
		}
	}
	
	private boolean isTruePsdPatter(String psd){
		// Accepts any character for which Character.isDigit or isLetter holds. At the first other
		// character it shows a toast and returns false; an empty string passes.
		char[] psdChar = psd.toCharArray();
		for (char c : psdChar) {
			if (Character.isDigit(c)) {
				continue;
			}
			if (Character.isLetter(c)) {
				continue;
			}
			UIUtils.showToast(mContext, "密码长度6-16个字符，仅可包含字母和数字");
			return false;
		}
		return true;
	}
	
	private boolean isSamePsd(){
		if (!mPsdFirst.getText().toString().equals(mPsdSecond.getText().toString())) {
			UIUtils.showToast(mContext, "密码设置不一致，请重新设置！");
			return false;
		}
		
		return true;
	}
	
	@Override
	public void onCallBack(String tag, int code, BaseEntity obj, String... msg) {
		super.onCallBack(tag, code, obj, msg);
		
		if ("Register".equals(tag)) {
			if (code == 0) {
                // After registering, the credentials are stored and a login runs at once with the
                // same phone and password.
                ForceLoginAgent.setIsLoginSuccess(true);
				saveLoginInfo();
				autoLogin();
			}
		} else if ("ResetPsd".equals(tag)) {
			//修改密码流程
			if (code == 0) {
				// The message carries the plain text of the second entry, not its hash.
				Message message = mHandler.obtainMessage();
				message.what = 61449;
				message.obj = mPsdSecond.getText().toString();
				mHandler.sendMessage(message);
			}
			
		}
	}

	private void autoLogin() {
		showProgressDialog();
		// The login goes through its own CommonUser and SingleCallBackManager, so its result
		// reaches the listener below rather than this fragment's onCallBack.
		SingleCallBackManager manager = new SingleCallBackManager();
		manager.addListener(new OnResultCallBack() {

			@Override
			public void onStartCallBack(String... tag) {

			}

			@Override
			public void onResumeCallBack() {

			}

			@Override
			public void onFinishCallBack(String tag, int code, BaseEntity obj, String... msg) {
				// The progress dialog is dismissed for every result; the host is messaged only
				// when the login succeeds, and the user info is stored first.
				dismissProgressDialog();
				// 自动登录
				if (("Login").equals(tag) && code == 0) {
					UserInfo userInfo = (UserInfo) obj ;
					UserDateManager.getInstance().setUserInfo(userInfo) ;
					Message message = mHandler.obtainMessage();
					message.what = 61449;
					message.obj = mPsdSecond.getText().toString();
					mHandler.sendMessage(message);
				}
			}
		});

        RequestParams params = UserParamsHelper.getLoginParams(phone,
                Utils.md5(mPsdSecond.getText().toString()),
                PushManager.getInstance().getClientid(mContext),"1");

        CommonUser user  = new CommonUser() ;
        user.setCallBack(manager) ;
        user.login(params);
	}

	/**保存登录信息*/
	private void saveLoginInfo(){
		// Stores the phone, hashed password, current time and push client id through
		// HandleLoginAgent, the same record that LoginFragment keeps after a login.
		SecurityUser user = new SecurityUser();
		user.setUserName(phone);
        user.setPassword(Utils.md5(mPsdSecond.getText().toString()));
		user.setLastLoginTime(System.currentTimeMillis());
        user.setClientId(PushManager.getInstance().getClientid(mContext));
		HandleLoginAgent.setSecurityUser(user);
	}
}
