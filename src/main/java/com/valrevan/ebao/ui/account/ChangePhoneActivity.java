/*
 * Changes the account phone number in two steps. In step 1, btnStateChange enables the button only
 * while the password field has text, and pressing it sends the MD5 of the password through
 * UserManager for validation. When the "ChangePhOfValPsd" callback reports cmd 0, the step labels
 * swap colours and a SendCodeFragment of type "3" is added with the password and mHandler; any
 * other result shows the server message. curActionStep records which step is showing, so the back
 * button either closes the screen or removes the fragment. The activity also listens for user info
 * changes and closes when that info is null.
 */
package com.valrevan.ebao.ui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.data.UserInfoChangeListener;
import cn.valrevan.base.data.UserInfoChangeManager;
import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.fragment.SendCodeFragment;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.StringUtils;
import com.jl.util.UIUtils;
import com.jl.util.Utils;

import java.lang.ref.WeakReference;

/**
 * 修改手机号
 */
public class ChangePhoneActivity extends BaseActivity implements
		View.OnClickListener, UserInfoChangeListener {
	private TextView userNameTv;
	/**
	 * mSefeAuth and mBindNew are the two step labels; the active step gets the reg_order colour.
	 */
	private TextView mSefeAuth;
	private TextView mBindNew;
	private EditText mPsd;
	private TextView mError;
	private Button mCommitBt;
	private FragmentTransaction mTransaction;
	private FragmentManager mfgManager;
	private SendCodeFragment mCodeFragment;
	private LinearLayout mFragmentView;
	private LinearLayout mStep1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener is paired with removeListener in onDestroy so the manager stops calling
		// this activity once it is gone.
		UserInfoChangeManager.getInstance().addListener(this);
		setContentView(R.layout.activity_change_phone);
		init();
		// If no user info is stored, initUserName finishes the screen immediately.
		initUserName(UserDateManager.getInstance().getUserInfo());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserInfoChangeManager.getInstance().removeListener(this);
	}

	private void initUserName(UserInfo mInfo) {
		if (mInfo != null) {
			userNameTv.setText(mInfo.getNickname());
		} else {
			this.finish();
		}
	}

	private void init() {
		initTopbar();
		userNameTv = (TextView) findViewById(R.id.user_name);
		tvTitle.setText("验证身份");
		mSefeAuth = (TextView) findViewById(R.id.text_safe_authority);
		mBindNew = (TextView) findViewById(R.id.text_bind_newph);
		mPsd = (EditText) findViewById(R.id.input_psd_second);
		mPsd.addTextChangedListener(new TextWatcher() {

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
		mError = (TextView) findViewById(R.id.error_msg);
		mFragmentView = (LinearLayout) findViewById(R.id.fragment_change_phone);
		mStep1 = (LinearLayout) findViewById(R.id.change_phone_step1);
		mCommitBt = (Button) findViewById(R.id.subAuthCodeBtn);
		mCommitBt.setOnClickListener(this);
		mfgManager = getSupportFragmentManager();
	}

	/**
	 * 1 means the password step is showing and 2 means the code fragment is showing;
	 * onClickLeftBack branches on this value.
	 */
	private int curActionStep = 1;

	private void repSendCode() {
		curActionStep = 2;
		tvTitle.setText("绑定新手机号");
		mStep1.setVisibility(View.GONE);
		mCodeFragment = new SendCodeFragment();
		// The fragment receives the plain password text, while checkPsd sent only its MD5.
		mCodeFragment.setPsW(mPsd.getText().toString());
		mCodeFragment.setType("3", mHandler, "");
		mTransaction = mfgManager.beginTransaction();
		// The fragment fills mFragmentView while the step 1 layout is hidden.
		mTransaction.add(mFragmentView.getId(), mCodeFragment);
		mTransaction.show(mCodeFragment);
		mTransaction.commit();
	}

	private void backStep1() {
		curActionStep = 1;
		tvTitle.setText("验证身份");
		mStep1.setVisibility(View.VISIBLE);
		mBindNew.setTextColor(getResources().getColor(
				R.color.register_default_color));
		mSefeAuth.setTextColor(getResources().getColor(R.color.reg_order));
		mTransaction = mfgManager.beginTransaction();
		// Each entry into step 2 builds a new SendCodeFragment, so the old one is removed rather
		// than kept for reuse.
		mTransaction.remove(mCodeFragment);
		mTransaction.hide(mCodeFragment);
		mTransaction.commit();
	}

	private void checkPsd() {
		RequestParams params = UserParamsHelper
				.getChangePhoneBeforeValidatePsdParams(Utils.md5(mPsd.getText()
						.toString()));

		UserManager mgr = UserManager.getInstance();
		// Registers this activity for UserManager results, which arrive in onCallBack.
		mgr.addListener(this);
		mgr.changePhoneBeforeValidatePsd(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.subAuthCodeBtn:
			checkPsd();
			break;
		default:
			break;
		}
	}

	private void btnStateChange() {
		if (TextUtils.isEmpty(mPsd.getText().toString())) {
			mCommitBt.setEnabled(false);
		} else {
			mCommitBt.setEnabled(true);
		}
	}

	@Override
	public void onCallBack(String caller, int cmd, BaseEntity obj,
			String... args) {
		super.onCallBack(caller, cmd, obj, args);
		// Only the password-validation result is handled here: cmd 0 means the password was
		// accepted, and any other value shows obj's message in mError.
		if ("ChangePhOfValPsd".equals(caller)) {
			if (cmd == 0) {
				mBindNew.setTextColor(getResources().getColor(R.color.reg_order));
				mSefeAuth.setTextColor(getResources().getColor(
						R.color.register_default_color));
				repSendCode();
			} else {
				mError.setText(obj.getMessage());
			}
		}
	}

	@Override
	public void changeUserInfo(UserInfo mUserinfo, int state) {
		initUserName(mUserinfo);
	}

	@Override
	public void onClickLeftBack() {
		if (curActionStep == 1) {
			finish();
		} else if (curActionStep == 2) {
			backStep1();
		}
	}

	/**
	 * This handler is given to the fragment in repSendCode. It holds the activity through a
	 * WeakReference, so a pending message does not keep a closed activity alive.
	 */
	private MyHandler mHandler = new MyHandler(this);

	private static class MyHandler extends Handler {
		private WeakReference<ChangePhoneActivity> activityWeakReference;

		public MyHandler(ChangePhoneActivity activity) {
			activityWeakReference = new WeakReference<ChangePhoneActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The reference is null once the activity has been collected, and the message is then
			// dropped.
			final ChangePhoneActivity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
				// 新手机号绑定完成
				case 61448:
					String phone = (String) msg.obj;
					// Before storing, the phone from msg.obj is passed through StringUtils.conceal
					// with the arguments 3 and 7.
					phone = StringUtils.conceal(phone, 3, 7);
					final UserInfo mInfo = UserDateManager.getInstance()
							.getUserInfo();
					// Without stored user info, the screen stays open and only a toast is shown.
					if (mInfo != null) {
						mInfo.setPhone_no(phone);
						UserDateManager.getInstance().setUserInfo(mInfo);
						activity.finish();
					} else {
						UIUtils.showToast(activity, "暂未登录！");
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
