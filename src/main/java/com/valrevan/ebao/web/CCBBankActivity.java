package com.valrevan.ebao.web;

import android.os.Bundle;
import android.widget.TextView;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;

/**
 * 建设银行社保卡服务: not open yet, so the screen says so.
 */
public class CCBBankActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_page);
		tvTitle.setText("建设银行");
		((TextView) findViewById(R.id.tv_notice)).setText("建设银行社保卡服务暂未开通，敬请期待！");
	}
}
