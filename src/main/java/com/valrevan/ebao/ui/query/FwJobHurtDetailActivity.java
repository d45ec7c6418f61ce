/*
 * Shows the full details of one work injury treatment record, identified by the "inj_date" extra
 * from the calling screen. Views are set up first. The date is then read and, if non-empty, sent
 * through SIParamsHelper and the shared SocialInsuranceManager. onCallBack fills each field from
 * the returned InjuryTreatmentDetail. The help and pay buttons open FwMedicalHelpActivity and
 * FwRegularPayActivity, forwarding the same date.
 */
package com.valrevan.ebao.ui.query;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.si.SIParamsHelper;
import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.InjuryTreatmentDetail;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

/**
 * @title 工伤保险待遇详细信息
 */
public class FwJobHurtDetailActivity  extends BaseActivity implements View.OnClickListener{
	private Context mContext;
	private ImageButton mBackButton;
	
	private TextView mCompanName;
	private TextView mTime1;
	private TextView mTime2;
	private TextView mTime3;
	private TextView mPerWage;
	private TextView mSocialWage;
	private TextView mMonths;
	private TextView mDSubsidy;
	private TextView mISubsidy;
	private TextView mFExpense;
	private TextView mMiSubsidy;
	/**
	 * The injury date from the intent, used both for the detail request and as the extra forwarded
	 * by onClick.
	 */
	private String params;
	private TextView mHelp;
	private TextView mPay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobhurt_detail);
		initView();
		addListener();
		// Runs after initView because the callback writes into views that must already be found.
		getParams_2();
	}
	
	private void getParams_2() {
		Intent intent = getIntent();
		params = intent.getStringExtra("inj_date");
		// With a missing or empty date no request is sent, and the fields keep their layout
		// defaults.
		if (!TextUtils.isEmpty(params)) {
			getDataFromNet(params);
		}
	}
	
	private void getDataFromNet(String params) {
		RequestParams paramsn = SIParamsHelper.getInjurySiDetailParams(params);
		SocialInsuranceManager manager =SocialInsuranceManager.getInstance();
		manager.addListener(this);
		manager.queryInjurySiDetail(paramsn);
	}
	
	private void initView() {
		mContext = this;
		LinearLayout ll_containLayout = (LinearLayout) findViewById(R.id.ll_container);
		mBackButton = (ImageButton)ll_containLayout.getChildAt(0).findViewById(R.id.leftBtn);
		TextView tv_titleTextView = (TextView) ll_containLayout.getChildAt(0).findViewById(R.id.tv_title);
		tv_titleTextView.setText("工伤待遇详情");
		mHelp = (TextView) findViewById(R.id.help);
		mPay = (TextView) findViewById(R.id.pay);
		// Help and pay get their listeners here, while the back button gets its listener in
		// addListener.
		mPay.setOnClickListener(this);
		mHelp.setOnClickListener(this);
		
		mCompanName = (TextView) findViewById(R.id.compangy_name);
		mTime1 = (TextView) findViewById(R.id.time1);
		mTime2 = (TextView) findViewById(R.id.time2);
		mTime3 = (TextView) findViewById(R.id.time3);
		mPerWage = (TextView) findViewById(R.id.personal_wage);
		mSocialWage = (TextView) findViewById(R.id.social_wage);
		mMonths = (TextView) findViewById(R.id.jobhurt_months);
		mDSubsidy = (TextView) findViewById(R.id.jobhurt_denth_subsidy);
		mISubsidy = (TextView) findViewById(R.id.jobhurt_injury_subsidy);
		mFExpense = (TextView) findViewById(R.id.jobhurt_funeral_expense);
		mMiSubsidy = (TextView) findViewById(R.id.jobhurt_mi_subsidy);
	}

	private void addListener() {
		mBackButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Routes clicks by comparing view ids, so each of the three buttons must have a distinct
		// id.
		if(v.getId() == mBackButton.getId()) {
			finish();
		} else if (v.getId() == mHelp.getId()) {
			Intent intent = new Intent(mContext, FwMedicalHelpActivity.class);
			intent.putExtra("inj_date", params);
			startActivity(intent);
		} else if (v.getId() == mPay.getId()) {
			Intent intent = new Intent(mContext, FwRegularPayActivity.class);
			intent.putExtra("inj_date", params);
			startActivity(intent);
		}
	}
	
	@Override
	public void onCallBack(String funcName, int code, BaseEntity entity, String... paramsName) {
		super.onCallBack(funcName, code, entity, paramsName);
		if ("queryInjurySiDetail".equals(funcName)) {
			// On a non-zero code nothing is updated and no empty state is shown.
			if (code == 0) {
				InjuryTreatmentDetail detail = (InjuryTreatmentDetail) entity;
				mCompanName.setText(detail.getOrg_name());
				
				// Each value is inserted into a formatted string resource that supplies its label.
				mTime1.setText(getString(R.string.jobhurt_inj_date, detail.getInj_date()));
				mTime2.setText(getString(R.string.jobhurt_inj_lel_date, detail.getInj_lel_date()));
				mTime3.setText(getString(R.string.jobhurt_nurse_lel_date, detail.getNurse_lel_date()));
				mPerWage.setText(getString(R.string.jobhurt_salary, detail.getSalary()));
				mSocialWage.setText(getString(R.string.jobhurt_social_salary, detail.getSocial_salary()));
				mMonths.setText(getString(R.string.jobhurt_months, detail.getMonths()));
				mDSubsidy.setText(getString(R.string.jobhurt_denth_subsidy, detail.getDenth_subsidy()));
				mISubsidy.setText(getString(R.string.jobhurt_injury_subsidy, detail.getInjury_subsidy()));
				mFExpense.setText(getString(R.string.jobhurt_funeral_expense, detail.getFuneral_expense()));
				mMiSubsidy.setText(getString(R.string.jobhurt_mi_subsidy, detail.getMi_subsidy()));
			}
		}
	}
}
