/*
 * Collects or confirms a user's real name and ID number, then runs a signing chain: an optional
 * bind check, the PKSDK signAndIssue call, a sign-info query, a save of the sign status, and a
 * user-info fetch, after which a GetUserInfo callback closes the screen. If the stored user's flag
 * is "0", or the user has neither name nor ID, the edit form is shown, and commit is enabled only
 * while both trimmed fields are non-empty. Otherwise the stored values are used and the chain
 * starts at once. nameStr and idStr carry the values through every step, and each step is
 * triggered by the previous step's tag in onCallBack.
 */
package com.valrevan.ebao.ui.query;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.si.SocialInsuranceManager;
import cn.valrevan.base.user.UserManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.InsuranceFlagBean;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.panku.pksdk.api.DataCallBack;
import com.panku.pksdk.api.PKSDK;

public class EditNameAndIDActivity extends BaseActivity implements View.OnClickListener{
	private EditTextWithDelete	etName;
	private EditTextWithDelete	etIDNumber;
	private Button				btnCommit;
	private UserInfo			userInfo;
	private SocialInsuranceManager mSIManager;
	private String actionType;
	private String nameStr;
	private String idStr;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_name_and_id);

		initView();
	}

	private void initView(){
		userInfo = UserDateManager.getInstance().getUserInfo();
		LinearLayout llEditname=(LinearLayout) findViewById(R.id.ll_editname);
		tvTitle.setText("填写基本信息");
		etName=(EditTextWithDelete) findViewById(R.id.et_xingming);
		etIDNumber=(EditTextWithDelete) findViewById(R.id.et_shenfenzhenghao);
		// Both fields are prefilled from the stored user info, so an edit can start from existing
		// values.
		etName.setText(userInfo.getReal_name());
		etIDNumber.setText(userInfo.getId_cert_no());
		btnCommit=(Button) findViewById(R.id.btn_commit);
		btnCommit.setOnClickListener(this);
		// Flag "0" forces the edit form even when a name and ID are already stored.
		if(userInfo.getFlag().equals("0")){
			llEditname.setVisibility(View.VISIBLE);
			// Called before the watchers are added, so the button's initial state reflects the
			// prefilled text.
			btnStateChange();
			etName.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}
				public void afterTextChanged(Editable arg0) {
					btnStateChange();
				}
			});
			etIDNumber.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}
				public void afterTextChanged(Editable arg0) {
					btnStateChange();
				}
			});
		}else if(TextUtils.isEmpty(userInfo.getReal_name())&&TextUtils.isEmpty(userInfo.getId_cert_no())){
			llEditname.setVisibility(View.VISIBLE);
			btnStateChange();
			etName.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}
				public void afterTextChanged(Editable arg0) {
					btnStateChange();
				}
			});
			etIDNumber.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}
				public void afterTextChanged(Editable arg0) {
					btnStateChange();
				}
			});
		}else{
			llEditname.setVisibility(View.GONE);
			// The stored values go straight into the chain; the commit button is not needed on
			// this path.
			nameStr = userInfo.getReal_name();
			idStr = userInfo.getId_cert_no();
			initData();
		}
	}

	@Override
	public void onClick(View view){
		// Each tap restarts the chain from the beginning; on the edit path the button is clickable
		// only while both fields hold text.
		initData();
		Log.e("click","===============0");
	}

	private void btnStateChange(){
		// Besides setting the button state, this refreshes nameStr and idStr, so the values sent
		// are the trimmed text as of the last edit.
		nameStr=etName.getText().toString().trim();
		idStr=etIDNumber.getText().toString().trim();
		if(TextUtils.isEmpty(nameStr)||TextUtils.isEmpty(idStr)){
			btnCommit.setEnabled(false);
		}else{
			btnCommit.setEnabled(true);
		}
	}

	private void initData() {
		mSIManager = SocialInsuranceManager.getInstance();
		mSIManager.addListener(this);
		RequestParams params = new RequestParams();
		// With no stored id_no, a bind check runs first, and its "isbindsocialcard" callback calls
		// goSocialSdk on success. Otherwise the SDK step starts immediately.
		if (TextUtils.isEmpty(userInfo.getId_no())) {
			params.put("real_name", nameStr);
			params.put("id_no",idStr);
			mSIManager.queryIsBindSocialCard(params);
			Log.e("click","===============1");
		} else {
			Log.e("click","===============2");
			goSocialSdk();
		}
	}

	private void goSocialSdk() {
		UserInfo info = UserDateManager.getInstance().getUserInfo();
		String credNo = info.getId_cert_no();
		String xm = info.getReal_name();
		String userNo = info.getUserCode();
		// The SDK receives the stored user code together with the current nameStr and idStr, not
		// the stored name and ID, plus two empty string arguments.
		PKSDK.getInstance().signAndIssue(this, "KFRSAPP",
				userNo, nameStr, idStr, "", "", new DataCallBack() {
					@Override
					public void onPKSDKResult(String s) {
						// The SDK's result string is not read; success just moves on to the
						// sign-info query with the same name and ID.
						RequestParams params = new RequestParams();
						params.put("cardNo", idStr);
						params.put("xm", nameStr);
						mSIManager.getSignInfoNew(params);
					}

					@Override
					public void onPKSDKError(String s) {
						// An SDK error is shown as a toast, and the screen stays open.
						Toast.makeText(EditNameAndIDActivity.this, s, Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onCallBack(String tag, int errorType, BaseEntity baseEntity, String... parms){
		super.onCallBack(tag, errorType, baseEntity, parms);
		if("getsigninfonew".equals(tag)){
			if(errorType == 0){
				UserInfo mInfo = UserDateManager.getInstance()
						.getUserInfo();
				String realNameStatus = mInfo.getRealNameStatus();
				InsuranceFlagBean bean = (InsuranceFlagBean) baseEntity;
				RequestParams params = new RequestParams();
				String signStatus = "";
				// Sign flag "1" maps to BIND; any other value, including null, maps to UNBIND.
				if ("1".equals(bean.getSignFlag())) {
					signStatus = "BIND";
				} else {
					signStatus = "UNBIND";
				}
				params.put("idNo", idStr);
				params.put("realNmaeStatus", realNameStatus);
				params.put("xm", nameStr);
				params.put("sign_status", signStatus);
				mSIManager.saveSignatureNew(params);
			}else{
				// A failed sign-info query shows a sync-failure toast and closes the screen.
				Toast.makeText(this, "同步失败", Toast.LENGTH_SHORT)
						.show();
				finish();
			}
		}else if("savesignaturenew".equals(tag)){
			// This fetch is the step whose GetUserInfo callback finishes the activity.
			UserManager.getInstance().getUserInfo();
		}else if ("GetUserInfo".equals(tag)){
			finish();
		}else if ("isbindsocialcard".equals(tag)) {
			if (errorType == 0) {
				goSocialSdk();
			} else {
				// A failed bind check shows the server's message and keeps the form open, so the
				// user can correct the input and tap again.
				ToastUtils.makeText(this, baseEntity.getMessage());
			}
		}
	}
}
