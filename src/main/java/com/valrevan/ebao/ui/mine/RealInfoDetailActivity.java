/*
 * Shows the current user's real-name verification details. initData reads verification info cached
 * in UserDateManager and shows it; if none is cached, it requests the info from UserManager by the
 * user's serial number. onCallBack caches the reply before showing it, so later visits read from
 * the cache. Nothing is loaded unless the user's real-name status is "1".
 */
package com.valrevan.ebao.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.RealInfoBySerialId;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;

public class RealInfoDetailActivity extends BaseActivity {
	private TextView mRealNameTv;//真实姓名
	private TextView mRealIDNumTv;//真实身份证号
	private TextView mBankNumTv;//银行卡号
	private TextView mSavePhoneNumTv;//银行预留手机号
	private TextView mRealAuthType;
	/**
	 * Holds the bank card and reserved phone rows, which are shown only for the bank-card channel.
	 */
	private LinearLayout mExtraInfoLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_info_auth_detail);
		// initView runs first so that initValue finds its views bound.
		initView();
		initData();
	}

	private void initData() {
		UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
		// The status is compared as a string, and any value other than "1" leaves the screen with
		// its layout defaults.
		if(userInfo != null && userInfo.getRealNameStatus().equals("1")){
			RealInfoBySerialId mRealInfo = UserDateManager.getInstance().getRealInfoBySerialId();
			if(mRealInfo != null){
				initValue(mRealInfo);
			}else{
				UserManager userManager = UserManager.getInstance();
				// The activity registers as a listener so that the reply comes to onCallBack.
				userManager.addListener(this);
				userManager.getRealInfoBySerialId(UserParamsHelper.getRealInfoBySerialIdParams(userInfo.getSericalNum()));
			}
		}
	}

	private void initValue(RealInfoBySerialId mRealInfo) {
		if(mRealInfo != null){
			// Channel "1" fills the extra bank rows and shows them, and channel "2" hides them;
			// any other channel value leaves every view unchanged.
			if(mRealInfo.getRealNameChannel().equals("1")){//银行卡验证信息
				mRealNameTv.setText(mRealInfo.getRealName());
				mRealIDNumTv.setText(mRealInfo.getDimUserIdCardNo());
				mRealAuthType.setText(getString(R.string.real_auth_type, "银行卡信息验证"));
				mExtraInfoLayout.setVisibility(View.VISIBLE);
				mBankNumTv.setText("银行卡号：" + mRealInfo.getRealBankInfo());
				mSavePhoneNumTv.setText("银行预留手机：" + mRealInfo.getRealPhoneNo());
			}else if(mRealInfo.getRealNameChannel().equals("2")){//人脸活体验证
				mRealNameTv.setText(mRealInfo.getRealName());
				mRealIDNumTv.setText(mRealInfo.getDimUserIdCardNo());
				mRealAuthType.setText(getString(R.string.real_auth_type, "人脸活体验证"));
				mExtraInfoLayout.setVisibility(View.GONE);
			}
		}
	}

	private void initView() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		tvTitle.setText("实名认证");
		mRealNameTv = (TextView) findViewById(R.id.real_info_auth_user);
		mRealIDNumTv = (TextView) findViewById(R.id.real_info_auth_identity_num);
		mRealAuthType = (TextView) findViewById(R.id.real_auth_type);
		mBankNumTv = (TextView) findViewById(R.id.real_info_auth_bank_num);
		mSavePhoneNumTv = (TextView) findViewById(R.id.real_info_auth_save_phonenum);
		mExtraInfoLayout = (LinearLayout) findViewById(R.id.real_auth_extra_info);
	}

	@Override
	public void onCallBack(String method, int retcode, BaseEntity entity, String... params) {
		super.onCallBack(method, retcode, entity, params);
		if("getRealInfoBySerialId".equals(method)){
			if(retcode == 0){
				RealInfoBySerialId mRealInfo = (RealInfoBySerialId) entity;
				// The reply is cached before display so that the next initData finds it without a
				// request.
				UserDateManager.getInstance().setRealInfoBySerialId(mRealInfo);
				initValue(mRealInfo);
			}
		}
	}
}
