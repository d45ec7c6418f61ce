/*
 * Shows the shared message layout with the appeal title and waiting message, and a back button
 * that closes the screen.
 */
package com.bh.hnfaceidentification;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Screen for a person whose failed check is under appeal: the case waits for the audit.
 */
public class FaceCompareAuditActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.face_activity_message);
		((TextView) findViewById(R.id.txt_title)).setText("申诉审核");
		((TextView) findViewById(R.id.face_message)).setText("您处于申诉状态，请等待审核结果。");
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
