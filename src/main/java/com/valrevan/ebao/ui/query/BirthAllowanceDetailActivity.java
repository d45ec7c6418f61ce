/*
 * Shows the details of one birth allowance record, identified by the birth date and type extras
 * passed in by the list screen. onCreate binds the text views first, then reads the extras and
 * sends a detail query through SocialInsuranceManager with parameters built by SIParamsHelper.
 * onCallBack fills each view from the returned BiRemunerationDetail using formatted string
 * resources.
 */
package com.valrevan.ebao.ui.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.si.SIParamsHelper;
import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.BiRemunerationDetail;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

public class BirthAllowanceDetailActivity extends BaseActivity {

	private TextView mBirthOrg, mMode, mTime, mCount, mStand, mDays, mTotal;
	private String birthDate, type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birth_allowance_detail);
		// The views must be bound before the query is sent, because the callback writes straight
		// into these TextView fields.
		initView();
		getBirhtDate();
	}

	private void getBirhtDate() {
		Intent intent = getIntent();
		if (intent != null) {
			// The key spelling must match the one the list screen writes. With no intent both
			// values stay null, and the query is still sent with them.
			birthDate = intent.getStringExtra("brith_date");
			type = intent.getStringExtra("type");
		}
		getData(birthDate,type);
	}

	private void initView() {
		initTopbar();
		tvTitle.setText("生产津贴");
		LinearLayout parent = (LinearLayout) findViewById(R.id.parent);
		mBirthOrg = (TextView) findViewById(R.id.birth_org_name);
		mMode = (TextView) findViewById(R.id.birth_mode);
		mTime = (TextView) findViewById(R.id.birth_time);
		mCount = (TextView) findViewById(R.id.birth_count);
		mStand = (TextView) findViewById(R.id.birth_stand);
		mDays = (TextView) findViewById(R.id.confirm_days);
		mTotal = (TextView) findViewById(R.id.comfirm_total);

	}

	private void getData(String birthDate, String type) {
		RequestParams params = SIParamsHelper.getBirthBountyDetailParams(birthDate, type);
		SocialInsuranceManager mManager = SocialInsuranceManager.getInstance();
		mManager.addListener(this);
		mManager.queryBirthBountyDetail(params);
	}

	@Override
	public void onCallBack(String tag, int errorType, BaseEntity baseEntity, String... params) {
		super.onCallBack(tag, errorType, baseEntity, params);
		if ("queryBirthBountyDetail".equals(tag)) {
			// On an error the views keep whatever the layout gives them; nothing else is shown.
			if (errorType == 0) {
				BiRemunerationDetail json = (BiRemunerationDetail) baseEntity;
				mBirthOrg.setText(getString(R.string.birth_org_name, json.getOrg_name()));
				mMode.setText(getString(R.string.birth_mode, json.getBirth_mode()));
				mTime.setText(getString(R.string.birth_time, json.getBrith_date()));
				// The count row is always hidden on success; no field of the result fills it.
				mCount.setVisibility(View.GONE);
				mStand.setText(getString(R.string.birth_stand, json.getBrith_stand()));
				mDays.setText(getString(R.string.confirm_days, json.getDays()));
				mTotal.setText(getString(R.string.comfirm_total, json.getTotal()));
			}
		}
	}
}
