/*
 * Shows a payment-success screen and sets the static PalmHospApplication.bRefreshHospital flag to
 * true when it is created, so other code can read it. When the "type" extra is anything but "1",
 * the layout's texts are replaced with the steps for an examination or lab visit.
 */
package com.ralvafen.hosplibrary.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.base.BaseActivity;

public class HospPaySuccessActivity  extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hosp_pay_success);
		PalmHospApplication.bRefreshHospital = true;
		initView();
	}
	
	private void initView() {
		tvTitle.setText("支付成功");
		TextView stateDetailTxt = (TextView) findViewById(R.id.stateDetailText);
		TextView itemNameTxt = (TextView) findViewById(R.id.itemName);
        TextView processFirstTxt = (TextView)findViewById(R.id.processFirst);
        TextView processSecondTxt = (TextView)findViewById(R.id.processSecond);
        TextView processThirdTxt = (TextView)findViewById(R.id.processThird);
        // type 不为 "1" 时显示检查/检验的诊疗流程
        if(!"1".equals(getIntent().getStringExtra("type"))) {
        	stateDetailTxt.setText("您已支付成功，请携带您的就诊卡到医院检查/检验科室进行诊疗。");
        	itemNameTxt.setText("诊疗流程");
            processFirstTxt.setText("携带医院就诊卡前往执行科室");
            processSecondTxt.setText("向执行医师出示医院就诊卡");
            processThirdTxt.setText("执行医师为用户检查/检验");
        }
    }
}
