package com.bh.hnfaceidentification;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Home of the face check: the screen the log screen returns to.
 */
public class LoginUiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.face_activity_message);
		((TextView) findViewById(R.id.txt_title)).setText("人脸识别认证");
		((TextView) findViewById(R.id.face_message)).setText("人脸识别认证");
	}
}
