/*
 * Runs a two-step registration inside one container view. A code-sending fragment is shown first,
 * and both fragments post results back through one shared Handler to move the flow on. When the
 * first step reports the verified phone number, the step labels are recolored and a password
 * fragment takes its place. When that step reports the password, registration is marked done, a
 * toast is shown and the home screen opens. The Handler holds the activity only weakly, so a
 * message that arrives after the activity is collected is dropped.
 */
package com.valrevan.ebao.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;

import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.fragment.ModifyPsdFragment;
import com.valrevan.ebao.fragment.SendCodeFragment;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.ui.certification.BindingIdCardActivity;
import com.valrevan.ebao.ui.certification.CertificationActivity;
import com.valrevan.ebao.util.Utiles;
import com.valrevan.kf.R;
import com.jl.ui.support.ActivityHelper;
import com.jl.util.UIUtils;

import java.lang.ref.WeakReference;

public class RegisterActivity extends BaseActivity {
	private Context mContext;
	/**
	 * Built during field setup with this activity, so the handler already exists when init hands
	 * it to the first fragment.
	 */
	private Handler mHandler = new MyHandler(this);
	private View mFragmentView;
	private FragmentManager mfgManager;
	private FragmentTransaction mTransaction;
	private TextView mRigster1, mRigster2, mRigster3;
	private String phone;// 手机号
	private String psd;
	/**
	 * Set only by the password-step message. It decides whether leaving through the top-bar back
	 * button also opens the home screen.
	 */
	private boolean isRegisterSuccess = false;

	@Override
	public void onClickLeftBack() {
		super.onClickLeftBack();
		if (isRegisterSuccess) {
			startActivity(new Intent(mContext, HomeActivity.class));
		}
	}

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 // FLAG_SECURE keeps this window out of screenshots and the recent-apps preview while codes
	 // and passwords are typed.
	 getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
	 WindowManager.LayoutParams.FLAG_SECURE);// 启用禁止截屏功能
	 setContentView(R.layout.activity_reg_fetchcode);
	 init();
	 }

	private void init() {
		mContext = this;
		initTopbar();
		tvTitle.setText("注册");
		mRigster1 = (TextView) findViewById(R.id.register1);
		mRigster2 = (TextView) findViewById(R.id.register2);
		mRigster3 = (TextView) findViewById(R.id.register3);
		mFragmentView = findViewById(R.id.fragment_register);

		mfgManager = getSupportFragmentManager();
		// mfgManager must be assigned before this call, because repSendCode opens its transaction
		// on it.
		repSendCode();

	}

	/**
	 * Returns an empty string only when there is no intent; an intent without a "phone" extra
	 * still gives null.
	 */
	private String fastGetPhoneNum() {
		Intent intent = getIntent();
		if (intent != null)
			return intent.getStringExtra("phone");
		return "";
	}

	private void repSendCode() {
		SendCodeFragment sendCodeFragment = new SendCodeFragment();
		// Passing the handler lets the fragment report the verified phone back as message 61448.
		sendCodeFragment.setType("1", mHandler, fastGetPhoneNum());
		mTransaction = mfgManager.beginTransaction();
		mTransaction.replace(mFragmentView.getId(), sendCodeFragment);
		mTransaction.commit();
	}

	private void repSetPsd() {
		ModifyPsdFragment mTwoFragment = new ModifyPsdFragment();
		mTwoFragment.setType("RegisterPsd", phone);
		mTwoFragment.setHandler(mHandler);
		mTransaction = mfgManager.beginTransaction();
		mTransaction.replace(mFragmentView.getId(), mTwoFragment);

		// commitAllowingStateLoss lets the swap go through even after the activity state has been
		// saved, since this runs from a Handler message that can arrive late.
		mTransaction.commitAllowingStateLoss();
	}

	private void realInfoAuthDialog() {
		Utiles.DialogOnClickListener clickListener = new Utiles.DialogOnClickListener() {
			@Override
			public void onClick() {
				// Clears the back stack down to HomeActivity before routing. A realNameStatus of
				// "1" opens ID card binding, any other value opens certification, and missing user
				// info opens nothing.
				ActivityHelper.getInstance().popAllActivityExceptOne(
						HomeActivity.class);
				UserInfo userinfo = UserDateManager.getInstance().getUserInfo();
				if (userinfo != null) {
					if (userinfo.getRealNameStatus().equals("1")) {//未绑身份证
						Intent intent = new Intent(mContext,
								BindingIdCardActivity.class);// 绑定身份证
						startActivity(intent);
					} else {
						
						Intent intent = new Intent(RegisterActivity.this,CertificationActivity.class);
						RegisterActivity.this.startActivity(intent);
						
					}
				}
			}
		};
		Utiles.popDialog(mContext, "实名认证", "为保证您的账号安全,请进行实名认证", "好的", clickListener);
	}

	
	private void bindIdentifyDialog() {
		
		 UIUtils.showToast(RegisterActivity.this,"注册成功！");
		// Closes registration and opens the home screen, so back from home does not return to the
		// finished form.
		finish();
		startActivity(new Intent(mContext, HomeActivity.class));
	}

	private static class MyHandler extends Handler {
		private WeakReference<RegisterActivity> activityWeakReference;

		public MyHandler(RegisterActivity activity) {
			activityWeakReference = new WeakReference<RegisterActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RegisterActivity activity = activityWeakReference.get();
			if (activity == null)
				return;
			// Any what value other than 61448 or 61449 is ignored.
			switch (msg.what) {
			case 61448:
				activity.mRigster1.setTextColor(activity.getResources()
						.getColor(R.color.register_default_color));
				activity.mRigster2.setTextColor(activity.getResources()
						.getColor(R.color.reg_order));
				// msg.obj must be a String holding the phone. It is stored before repSetPsd
				// because the password fragment is created with it.
				activity.phone = (String) msg.obj;
				activity.repSetPsd();
				break;
			case 61449:
				activity.isRegisterSuccess = true;
				activity.mRigster3.setTextColor(activity.getResources()
						.getColor(R.color.reg_order));
				activity.mRigster2.setTextColor(activity.getResources()
						.getColor(R.color.register_default_color));
				activity.psd = (String) msg.obj;
				activity.bindIdentifyDialog();
				break;
			}
		}
	}

}
