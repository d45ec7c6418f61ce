/*
 * Collects an ID number and name, then either starts FaceRecognitionActivity for a result or opens
 * ShowUserLogActivity. Both buttons share onClick, which validates the ID first. onActivityResult
 * turns the check's "result" extra into the state passed to the log and into the result text.
 */
package com.bh.hnfaceidentification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.androidfaceidentity.FaceRecognitionActivity;

/**
 * Start of the face check program: the person's ID number and name, the face check (started for
 * its result, 1 passed) and the person's check log, whose back button leads here again.
 */
public class LoginUiActivity extends Activity implements View.OnClickListener {
	/**
	 * Request code that ties the returned result to the face check.
	 */
	private static final int FACE_CHECK = 1;

	private EditText idEdit;
	private EditText nameEdit;
	private TextView resultText;
	private CustomToast myToast;
	/**
	 * Handed to the log as "state": the last check here as the log counts checks, 1 passed and 2
	 * failed (then the log offers the appeal), 0 before any check.
	 */
	private int state = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.face_activity_login);
		((TextView) findViewById(R.id.txt_title)).setText("人脸识别认证");
		idEdit = (EditText) findViewById(R.id.face_login_id);
		nameEdit = (EditText) findViewById(R.id.face_login_name);
		resultText = (TextView) findViewById(R.id.face_login_result);
		findViewById(R.id.face_login_check).setOnClickListener(this);
		findViewById(R.id.face_login_log).setOnClickListener(this);
		myToast = new CustomToast(this);
	}

	@Override
	public void onClick(View v) {
		String id = idEdit.getText().toString().trim();
		if (id.isEmpty()) {
			myToast.showShort("身份证号码不能为空");
			return;
		} else if (!id.matches("\\d{17}[\\dXx]")) {
			myToast.showShort("身份证号码格式不正确");
			return;
		}
		if (v.getId() == R.id.face_login_check) {
			startActivityForResult(new Intent(this, FaceRecognitionActivity.class).putExtra("person_id", id), FACE_CHECK);
		} else {
			// The log screen replaces this one. The name may be empty, since only the ID is
			// validated.
			Intent intent = new Intent(this, ShowUserLogActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("name", nameEdit.getText().toString().trim());
			intent.putExtra("state", state);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled check or one with no data leaves state and the result text unchanged.
		if (requestCode == FACE_CHECK && resultCode == RESULT_OK && data != null) {
			// A missing "result" extra reads as 0 and so counts as failed, setting state 2.
			boolean passed = data.getIntExtra("result", 0) == 1;
			state = passed ? 1 : 2;
			resultText.setText(passed ? "认证通过" : "认证未通过");
		}
	}
}
