/*
 * Shows a company's details in a fragment and, when the fragment reports a chosen position,
 * replaces this screen with the job fair detail screen.
 */
package com.valrevan.ebao.hr.findjob.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hr.findjob.fragment.CompanyDetaFragment;
import com.valrevan.kf.R;

/**
 * 公司详情 of the company whose code comes in extra "id"; a position chosen there opens its
 * detail, as in JobFairDetailActivity.
 */
public class CompanyDetailActivity extends BaseActivity implements CompanyDetaFragment.OnClickOtherPosition {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_detail);
		tvTitle.setText("公司详情");
		CompanyDetaFragment fragment = new CompanyDetaFragment();
		Bundle bundle = new Bundle();
		// Copies the company code under the same key into the fragment's arguments; a missing
		// extra is passed on as null.
		bundle.putString(JobFairDetailActivity.ID_STRING, getIntent().getStringExtra(JobFairDetailActivity.ID_STRING));
		fragment.setArguments(bundle);
		fragment.setOnClickOtherListener(this);
		getSupportFragmentManager().beginTransaction().add(R.id.company_detail_content, fragment).commit();
	}

	@Override
	public void clickOtherPosition(Intent intent) {
		// Finishing first means back from the detail screen does not return here; the received
		// intent keeps its extras and only gets its target class set here.
		finish();
		intent.setClass(mContext, JobFairDetailActivity.class);
		startActivity(intent);
	}
}
