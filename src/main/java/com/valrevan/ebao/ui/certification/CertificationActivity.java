/*
 * Entry screen for real-name certification that offers two routes: card binding
 * (BindingCardActivity) and face live validation (FaceLiveValidateActivity). Each button sends the
 * launching intent, with its extras such as "mark", to the chosen child, which is started for a
 * result. When a child returns FINISH_CURRENT_ACTIVITY, this screen closes as well.
 */
package com.valrevan.ebao.ui.certification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;

/**
 * 实名认证
 */
public class CertificationActivity extends BaseActivity {
	public static final int REAL_AUTH_REQUEST_CODE = 4567;
	/**
	 * 4567 + 1111 = 5678. It is compared against the result code, not the request code.
	 */
	public static final int FINISH_CURRENT_ACTIVITY = REAL_AUTH_REQUEST_CODE+1111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification);
		init();
	}

	private void init() {
		mContext = this;
		tvTitle.setText("实名认证");
		Button btn = (Button) findViewById(R.id.bindCardBtn);
		Button liveValidateBtn = (Button) findViewById(R.id.live_fast_validate_btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=null;
				if (getIntent()!=null){
					intent= getIntent();
				}else {
					intent=new Intent();
				}
				intent.putExtra("mark",getIntent().getStringExtra("mark"));
				// setClass retargets the launching intent itself, so all of its extras travel to
				// the child.
				intent.setClass(mContext, BindingCardActivity.class);
				startActivityForResult(intent, REAL_AUTH_REQUEST_CODE);
			}
		});

		liveValidateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=null;
				if (getIntent()!=null){
					intent= getIntent();
				}else {
					intent=new Intent();
				}
				intent.putExtra("mark",getIntent().getStringExtra("mark"));
				intent.setClass(mContext, FaceLiveValidateActivity.class);
				startActivityForResult(intent, REAL_AUTH_REQUEST_CODE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both children use the same request code, so either one can close this screen by
		// returning 5678.
		if(requestCode == REAL_AUTH_REQUEST_CODE && resultCode == FINISH_CURRENT_ACTIVITY) finish();
	}
}
