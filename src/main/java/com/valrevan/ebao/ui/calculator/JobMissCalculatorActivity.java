/*
 * Computes unemployment benefit through two server calls. On creation it asks for the current
 * local payment standard for a fixed region with type "2". Only a non-empty standard sets
 * isGetSocSal and stores the text in mStandText. The confirm button then checks that flag and the
 * entered paid months, closes the soft input, and posts the months with the stored standard. The
 * reply's amount and months fill the two result views. Because of the flag, no calculation request
 * is sent until the standard request has succeeded.
 */
package com.valrevan.ebao.ui.calculator;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valrevan.app.vo.calculator.LastSalaryInfo;
import com.valrevan.app.vo.calculator.OutofworkTreatmentResult;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;
import com.jl.util.SoftInputUtils;
import com.jl.util.UIUtils;

/**
 * 失业补助金计算器
 */
public class JobMissCalculatorActivity extends BaseActivity {
	private EditText mMonths;
	private TextView mStandard;
	/**
	 * Standard text as received, sent unchanged as the "standard" parameter; it stays null until a
	 * reply brings a non-empty value.
	 */
	private String mStandText;
	
	private TextView mResMonths, mResMoney;
	
	private Context mContext;
	/** 是否获取到本市当前发放标准额度 */
	private boolean isGetSocSal = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shiye_calculator);
		// the layout is shared with the calculator pager, whose own bar stands over its pages
		findViewById(R.id.cal_top_bar).setVisibility(View.VISIBLE);
		
		initView();
		// Called after initView because its reply writes into mStandard, which initView looks up.
		getSoclialSalary("410200");
	}

	private void initView() {
		mContext = this;
		tvTitle.setText(R.string.shiye_calculator_title);
		findViewById(R.id.ylj_ensure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refuses to calculate until the standard has arrived, since mStandText would
				// otherwise be null in the request.
				if (isGetSocSal == false) {
					UIUtils.showToast(mContext, "获取本市当前发放标准额度失败，暂不能计算");
					return;
				}
				if (TextUtils.isEmpty(mMonths.getText())) {
					UIUtils.showToast(mContext, "累计缴费月数不能为空");
					return;
				}
				int value = Integer.parseInt(mMonths.getText().toString());
				// Caps input at 1200 months; for example 1201 is rejected here and no request is
				// made.
				if (value > 1200) {
					UIUtils.showToast(mContext, "你输入的缴费月数过大");
					return;
				}
				SoftInputUtils.closeInput(mContext, v);
				getDataFromNet();
			}
		});
		
		mStandard = (TextView) findViewById(R.id.standard);
		mMonths = (EditText) findViewById(R.id.months_job_miss);
		
		mResMonths = (TextView) findViewById(R.id.result1_month);
		mResMoney = (TextView) findViewById(R.id.result2_money);
	}
	
	/**
	 * 获取当前发放标准额度
	 */
	private void getSoclialSalary(String reginId) {
		RequestParams params = new RequestParams();
		params.put("regn_id", reginId);
		params.put("type", "2");					// 类型：0 职工养老，1 工伤，2 失业
		
		this.loadForPost(0, "http://app.service.example/api/calculator/querylastssargsalary.htm", params, LastSalaryInfo.class, new RequestCallBack() {

			@Override
			public void requestSuccess(int requestCode, Object datas) {
				applySocialSalary(requestCode, (LastSalaryInfo) datas);
			}
			
			public void applySocialSalary(int requestCode, LastSalaryInfo result) {
				// An empty standard leaves the flag false, so the confirm button keeps showing the
				// failure toast.
				if (!TextUtils.isEmpty(result.getStandard())) {
					isGetSocSal = true;
					setViewValueAboutSocSal(result);
				}
			}
			
		});
	}

	protected void setViewValueAboutSocSal(LastSalaryInfo result) {
		mStandText = result.getStandard();
		mStandard.setText(getString(R.string.current_standard, result.getStandard()));
	}

	/** 请求计算结果 */
	private void getDataFromNet() {
		RequestParams params = new RequestParams();
		params.put("pay_months", mMonths.getText().toString());
		params.put("standard", mStandText);
		
		this.loadForPost(0, "http://app.service.example/api/calculator/outofworktreatmentcalculate.htm", params, OutofworkTreatmentResult.class, new RequestCallBack() {

			@Override
			public void requestSuccess(int requestCode, Object datas) {
				showResult(requestCode, (OutofworkTreatmentResult) datas);
			}
			
            // Both values are shown exactly as the server returns them, with no formatting.
            public void showResult(int requestCode, OutofworkTreatmentResult result) {
            	mResMoney.setText(result.getAmount());
            	mResMonths.setText(result.getMonths());
            }
			
		});
	}
}
