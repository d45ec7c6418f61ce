/*
 * Shows and edits account details: phone, nickname, real-name status and staff type, filled from
 * UserDateManager by initData. The activity listens for user-info changes between onCreate and
 * onDestroy and re-runs initData on each change; a null user closes the screen. Clicks open the
 * password, name, identity, real-name and people-type screens. Logout goes through UserManager,
 * whose "LoginOut" result arrives in onCallBack and, on success, removes the stored user before
 * finishing.
 */
package com.valrevan.ebao.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.data.UserInfoChangeListener;
import cn.valrevan.base.data.UserInfoChangeManager;
import cn.valrevan.base.user.UserManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.ResponseDialogUtils;
import com.valrevan.ebao.ui.account.ChangeUserNameActivity;
import com.valrevan.ebao.ui.account.ModifyPwdActivity;
import com.valrevan.ebao.ui.account.RemoveIdentityCardActivity;
import com.valrevan.ebao.ui.certification.BindingIdCardActivity;
import com.valrevan.ebao.ui.certification.CertificationActivity;
import com.valrevan.ebao.ui.support.SharedHelper;
import com.valrevan.ebao.view.toast.SettingEndToast;
import com.valrevan.kf.R;
import com.jl.util.UIUtils;

/**
 * 账号管理
 * 
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener, UserInfoChangeListener {
	private TextView mPhone;
	/**
	 * Set to this activity in initView and used by the click handlers to build and start intents.
	 */
	private Context mContext;
	private TextView mNickName;
	private TextView mHaveIdenNum;
	private TextView mHaveInsurance;
	private TextView mStaffType;
	private TextView mIsHaveRealAuthTv;
	private View bindIdentifyCa;
	private View releaseIdenfify;
	private View switchPeopleType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		UserInfoChangeManager.getInstance().addListener(this);
		initView();
		UserInfo mUserInfo = UserDateManager.getInstance().getUserInfo();
		initData(mUserInfo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserInfoChangeManager.getInstance().removeListener(this);
	}

	private void initView() {
		mContext = this;
		tvTitle.setText("帐号管理");

		// 是否隐藏右边的按钮
		tvRight.setVisibility(View.GONE);
		// The add-account button is wired to onClick but stays hidden.
		tvRight.setText("添加账户");
		tvRight.setOnClickListener(this);

		mPhone = (TextView) this.findViewById(R.id.modify_phoneTv);
		mPhone.setOnClickListener(this);
		((RelativeLayout) this.findViewById(R.id.phoneLayout)).setOnClickListener(this);
		((RelativeLayout) this.findViewById(R.id.pwdLayout)).setOnClickListener(this);
		((Button) this.findViewById(R.id.logoutBtn)).setOnClickListener(this);

		mNickName = (TextView) this.findViewById(R.id.user_name);
		mHaveIdenNum = (TextView) this.findViewById(R.id.bind_identify);
		mHaveInsurance = (TextView) this.findViewById(R.id.bind_insurance);
		View userLayout = this.findViewById(R.id.userlayout);
		userLayout.setOnClickListener(this);

		// 绑定解绑身份证
		bindIdentifyCa = this.findViewById(R.id.identifyLayout_bind);
		bindIdentifyCa.setOnClickListener(this);
		releaseIdenfify = this.findViewById(R.id.identifyLayout_release);
		releaseIdenfify.setOnClickListener(this);
		// 切换社保类型
		switchPeopleType = this.findViewById(R.id.switch_people_type);
		switchPeopleType.setOnClickListener(this);

		mStaffType = (TextView) findViewById(R.id.staff_type);

		mIsHaveRealAuthTv = (TextView) this.findViewById(R.id.is_have_real_auth);
		this.findViewById(R.id.real_info_auth_layout).setOnClickListener(this);

	}

	private void initData(UserInfo mUserInfo) {
		// Runs on create and on every user-info change. A null user finishes the activity.
		if (mUserInfo != null) {
			mPhone.setText(getString(R.string.common_user_phone, mUserInfo.getPhone_no()));
			mNickName.setText(mUserInfo.getNickname());
			// 1;//已身份认证 其他未认证

			if (mUserInfo.getRealNameStatus().equals("1")) {
				mIsHaveRealAuthTv.setText("已认证");
			} else {
				mIsHaveRealAuthTv.setText("未认证");
			}
			// Unknown personal type codes give an empty label.
			mStaffType.setText(getStaffType(mUserInfo.getPersonal_type()));
		} else {
			finish();
		}
	}

	/**
	 * Personal type "2" returns its label before the privilege type is read. Otherwise privilege
	 * codes 0 to 3 map to labels; for example, "3" gives the medical insurance label. Unknown
	 * codes give "".
	 */
	private String getBindInsurace(UserInfo mUserInfo) {
		String insuranceType = "";
		if (mUserInfo.getPersonal_type().equals("2")) {
			return insuranceType = "养老";
		}
		switch (mUserInfo.getPriv_type()) {
			case "0":
				insuranceType = "";
				break;
			case "1":
				insuranceType = "五险";
				break;
			case "2":
				insuranceType = "五险（除医保）";
				break;
			case "3":
				insuranceType = "医疗保险";
				break;
			default:
				break;
		}
		return insuranceType;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			// The phone number cannot be changed here; only a centered tip is shown.
			case R.id.phoneLayout:
				ResponseDialogUtils.showTextTip("请前往柜台进行手机号变更", this, null,
						Gravity.CENTER);
				break;
			case R.id.pwdLayout:// 修改登陆密码
				Intent intent = new Intent();
				intent.setClass(mContext, ModifyPwdActivity.class);
				startActivity(intent);
				break;
			case R.id.logoutBtn:// 注销登陆
				loginOut();
				break;
			case R.id.userlayout:// 更改用户名
				intent = new Intent();
				intent.setClass(mContext, ChangeUserNameActivity.class);
				startActivity(intent);
				break;

			// Reads the current user again. A user not yet real-name verified goes to
			// certification first, a verified one goes to ID-card binding, and with no user a
			// login toast is shown.
			case R.id.identifyLayout_bind:
				UserInfo mInfo = UserDateManager.getInstance().getUserInfo();
				if (mInfo != null) {
					if (!mInfo.getRealNameStatus().equals("1")) {
						intent = new Intent();
						intent.setClass(mContext, CertificationActivity.class);
						mContext.startActivity(intent);
					} else {
						intent = new Intent();
						intent.setClass(mContext, BindingIdCardActivity.class);
						startActivity(intent);
					}
				} else {
					UIUtils.showToast(mContext, "请登录后重试！");
				}
				break;
			case R.id.identifyLayout_release: // 解绑身份证
				intent = new Intent();
				intent.setClass(mContext, RemoveIdentityCardActivity.class);
				startActivity(intent);
				break;
			case R.id.real_info_auth_layout:
				// Verified users see their details and others go to certification. With no user
				// the tap does nothing.
				UserInfo mUserInfo = UserDateManager.getInstance().getUserInfo();
				if (mUserInfo != null) {
					if (mUserInfo.getRealNameStatus().equals("1")) {
						// 跳转到实名认证已经认证
						Intent atIntent = new Intent(mContext, RealInfoDetailActivity.class);
						startActivity(atIntent);
					} else {
						Intent atIntent = new Intent(mContext, CertificationActivity.class);
						mContext.startActivity(atIntent);
					}

				}
				break;

			case R.id.switch_people_type:
				startActivity(new Intent(mContext, SwitchPeopleTypeActivity.class));
				break;
		}
	}

	/**
	 * Registers this activity with UserManager so the logout result reaches onCallBack under the
	 * "LoginOut" tag.
	 */
	private void loginOut() {
		UserManager mUserManager = UserManager.getInstance();
		mUserManager.addListener(this);
		mUserManager.loginOut();
	}

	@Override
	public void onCallBack(String tag,int code,BaseEntity obj,String... keys) {
		super.onCallBack(tag, code, obj, keys);
		// On success the user data is removed and an empty backup value is saved before finishing.
		// A failed logout leaves the screen open and shows nothing here.
		if ("LoginOut".equals(tag)) {
			if (code == 0) {
				SettingEndToast.showSmallImgToast(mContext, "退出成功", true);
				UserDateManager.getInstance().removeUserInfo();
				// 清理account缓存
				SharedHelper.saveBackupstInfo(mContext, "");
				finish();
			}
		}
	}

	@Override
	public void changeUserInfo(UserInfo mUserinfo, int state) {
		initData(mUserinfo);
	}

	/**
	 * Maps personal type codes 1 to 3 to labels; any other code returns an empty string.
	 */
	private String getStaffType(String str) {
		String type = "";
		switch (str) {
			case "1":
				type = "城镇职工";
				break;
			case "2":
				type = "城乡居民";
				break;
			case "3":
				type = "灵活就业人员";
				break;
		}
		return type;
	}

}
