/*
 * Runs password reset as a three-step flow in a single fragment container. Step 1 shows a
 * SendCodeFragment of type "2" prefilled with the "phone" intent extra. When mHandler receives
 * message 61448, it stores the phone from msg.obj and adds a ModifyPsdFragment. Message 61449
 * marks step 3, shows a toast asking the user to log in again, and finishes. curActionStep drives
 * the back button: step 1 closes the screen and step 2 returns to the code fragment.
 */
package com.valrevan.ebao.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.fragment.ModifyPsdFragment;
import com.valrevan.ebao.fragment.SendCodeFragment;
import com.valrevan.kf.R;
import com.jl.util.UIUtils;

import java.lang.ref.WeakReference;

/**
 * 找回密码流程
 * 
 */
public class FindPwdActivity extends BaseActivity {
	private TextView mFindPsd1, mFindPsd2, mFindPsd3;
	private Context mContext;
	private SendCodeFragment mCodeFragment;
	private ModifyPsdFragment mModifyFrg;
	private FragmentTransaction mTransaction;
	private FragmentManager mfgManager;
	private View findPsdView;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pwd);
		// After recreation, the fragment manager restores old fragments into the container. They
		// are removed one at a time, and each removal runs immediately so findFragmentById sees
		// the next one, before init adds fresh fragments.
		if (savedInstanceState != null) {
			FragmentManager manager = getSupportFragmentManager();
			Fragment old;
			while ((old = manager.findFragmentById(R.id.fragment_find_psd)) != null) {
				manager.beginTransaction().remove(old).commit();
				manager.executePendingTransactions();
			}
		}
		init();
	}

	private void init() {
		mContext = this;
		tvTitle.setText("密码重置");
		findPsdView = findViewById(R.id.fragment_find_psd);
		mFindPsd1 = (TextView) findViewById(R.id.findpsd1);
		mFindPsd2 = (TextView) findViewById(R.id.findpsd2);
		mFindPsd3 = (TextView) findViewById(R.id.findpsd3);
		mfgManager = getSupportFragmentManager();
		repSendCode();
	}

	/**
	 * 从启动的 Intent 中获取电话号码
	 */
	private String fastGetPhoneNum() {
		Intent in = getIntent();
		// If the intent lacks the extra, getStringExtra returns null, which replaces the empty
		// default.
		String phone = "";
		if (in != null) {
			phone = in.getStringExtra("phone");
		}
		return phone;
	}

	private int curActionStep = 1;

	private void repSendCode() {
		curActionStep = 1;
		mFindPsd1.setTextColor(getResources().getColor(R.color.reg_order));
		mFindPsd2.setTextColor(getResources().getColor(
				R.color.register_default_color));
		// The code fragment is built once and reused when returning from step 2, since repSetPsd
		// only hides it.
		if (mCodeFragment == null) {
			mCodeFragment = new SendCodeFragment();
			mCodeFragment.setType("2", mHandler,
					fastGetPhoneNum());
		}
		mTransaction = mfgManager.beginTransaction();
		if (!mCodeFragment.isAdded()) {
			mTransaction.add(findPsdView.getId(), mCodeFragment);
		}
		// Step 2's fragment is removed, so the next entry into step 2 builds a new one.
		if (mModifyFrg != null) {
			mTransaction.remove(mModifyFrg);
			mTransaction.hide(mModifyFrg);
		}
		mTransaction.show(mCodeFragment);
		mTransaction.commit();
	}

	private void repSetPsd() {
		curActionStep = 2;
		mFindPsd1.setTextColor(getResources().getColor(
				R.color.register_default_color));
		mFindPsd2.setTextColor(getResources().getColor(R.color.reg_order));
		mModifyFrg = new ModifyPsdFragment();
		// phone comes from message 61448 and is set just before this method runs.
		mModifyFrg.setType("FrogetPsd", phone);
		mModifyFrg.setHandler(mHandler);
		mTransaction = mfgManager.beginTransaction();
		mTransaction.add(findPsdView.getId(), mModifyFrg);
		if (mCodeFragment != null) {
			mTransaction.hide(mCodeFragment);
		}
		mTransaction.show(mModifyFrg);
		// commitAllowingStateLoss lets the switch proceed even if the message arrives after the
		// activity state was saved; in that case the transaction may not survive a restore.
		mTransaction.commitAllowingStateLoss();
	}

	private void repReLogin() {
		curActionStep = 3;
		mFindPsd2.setTextColor(getResources().getColor(
				R.color.register_default_color));
		mFindPsd3.setTextColor(getResources().getColor(R.color.reg_order));
		UIUtils.showErrorToast(mContext, "密码重置成功后，请重新登录！");
		finish();
	}

	@Override
	public void onClickLeftBack() {
		if (curActionStep == 1) {
			finish();
		} else if (curActionStep == 2) {
			repSendCode();
		}
	}

	private MyHandler mHandler = new MyHandler(this);

	private static class MyHandler extends Handler {
		private WeakReference<FindPwdActivity> activityWeakReference;

		public MyHandler(FindPwdActivity activity) {
			activityWeakReference = new WeakReference<FindPwdActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The reference is null once the activity has been collected, and the message is then
			// ignored.
			final FindPwdActivity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
				// 验证码校验通过，进入设置密码
				case 61448:
					// msg.obj must be a String here, or the cast throws.
					activity.phone = (String) msg.obj;
					activity.repSetPsd();
					break;

				// 密码设置完成
				case 61449:
					activity.repReLogin();
					break;
				default:
					break;
				}
			}
		}
	}
}
