/*
 * Shows a birth-calculator menu: once the shared layout and title are set, two entries each start
 * a different calculator activity, one for the plan calculator and one for the subsidy calculator.
 */
package com.valrevan.ebao.ui.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;

public class BirthCalculatorActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_syindex_calculator);
		// the layout is shared with the calculator pager, whose own bar stands over its pages
		findViewById(R.id.cal_top_bar).setVisibility(View.VISIBLE);
		
		initView();
	}

	private void initView() {
		tvTitle.setText(R.string.sheyu_calculator_title);
		// No extras are added to either Intent, so the target calculator receives nothing from
		// this screen.
		findViewById(R.id.jsTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BirthCalculatorActivity.this.startActivity(new Intent(BirthCalculatorActivity.this, BirthPlanCalculatorActivity.class));
			}
		});
		findViewById(R.id.syTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BirthCalculatorActivity.this.startActivity(new Intent(BirthCalculatorActivity.this, BirthSubsidyCalculatorActivity.class));

			}
		});
		
	}
}
