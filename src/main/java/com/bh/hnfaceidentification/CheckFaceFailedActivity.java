/*
 * Shows the shared message layout with a failure title and message, adding the server state when
 * the starting intent carries one, and offers a back button that closes the screen.
 */
package com.bh.hnfaceidentification;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Result screen when the face check found no record of the person or the server could not be
 * reached; an optional int extra "state" is the server's exist state.
 */
public class CheckFaceFailedActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.face_activity_message);
		((TextView) findViewById(R.id.txt_title)).setText("认证失败");
		String message = "人脸认证失败，没有查到该人员的认证信息。";
		// The state line appears only when the extra was sent, so the default 0 is never shown for
		// an absent extra.
		if (getIntent().hasExtra("state")) {
			message += "\n状态：" + getIntent().getIntExtra("state", 0);
		}
		((TextView) findViewById(R.id.face_message)).setText(message);
		// The shared layout's back button is made visible here and closes only this screen.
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
