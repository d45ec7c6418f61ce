/*
 * Shows a static screen titled as the unemployment benefit payment details, setting only its
 * layout and title.
 */
package com.valrevan.ebao.ui.query;

import android.os.Bundle;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;

/**
 * @title 失业金额领取明细
 */
public class FwLoseJobDetailActivity  extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_losejob_detail);
		initTopbar();
		tvTitle.setText("失业保险金额领取明细");
	}

}
