/*
 * Shows a fixed layout under a fixed heading; it reads no intent extras and loads nothing.
 */
package com.valrevan.ebao.ui.lifeServer;

import android.os.Bundle;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;

/**
 * 工商银行“社保卡专属产品” (life-service tile 16777265).
 */
public class UnlockActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlock);
		tvTitle.setText("社保卡专属产品");
	}
}
