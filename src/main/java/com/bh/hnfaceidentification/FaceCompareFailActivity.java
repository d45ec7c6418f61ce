/*
 * Shows the shared message layout with the comparison title and the not-performed message, and a
 * back button that closes the screen.
 */
package com.bh.hnfaceidentification;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Result screen when the person may not be checked again now: already registered or in appeal.
 */
public class FaceCompareFailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.face_activity_message);
		((TextView) findViewById(R.id.txt_title)).setText("比对结果");
		((TextView) findViewById(R.id.face_message)).setText("本次人脸比对未进行，该人员已注册或处于申诉期。");
		// The shared layout's back button is made visible here and only finishes this screen.
		View back = findViewById(R.id.imb_top_bar_left_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
