/*
 * Walks the face check app one screen at a time under Robolectric and overrides the inherited
 * start(). Each step builds the next activity from the intent that the previous activity's shadow
 * recorded, so the steps must run in this order. The login activity built first is the one that
 * launches both the face check and the log.
 */
package com.bh.hnfaceidentification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.androidfaceidentity.FaceRecognitionActivity;
import com.valrevan.kf.R;
import com.valrevan.kf.StartApp;

import org.robolectric.Robolectric;

/**
 * The face check program's start command (README): with the server stand-in answering, starts the
 * program's launcher activity of the manifest, enters a seeded person, opens the face check (its
 * face detector's licence is refused, so it finds no face and keeps asking for its action) and,
 * back from it, the person's
 * check log and its way back, saving a PNG of each screen under target/screens/ and printing its
 * title.
 */
public class StartFace extends StartApp {

	@Override
	public void start() throws Exception {
		Intent next = launcher("com.bh.hnfaceidentification.");
		Activity login = Robolectric.buildActivity(LoginUiActivity.class, next).setup().get();
		save(login, null);
		((EditText) login.findViewById(R.id.face_login_id)).setText("410202199005120038");
		((EditText) login.findViewById(R.id.face_login_name)).setText("张伟");
		login.findViewById(R.id.face_login_check).performClick();
		// The face check is started for a result, so its intent is read with
		// getNextStartedActivityForResult rather than getNextStartedActivity.
		next = shadowOf(login).getNextStartedActivityForResult().intent;
		Activity check = Robolectric.buildActivity(FaceRecognitionActivity.class, next).setup().get();
		// settle runs before each save, so the screen is captured after its queued work has had
		// time to run.
		settle(1000);
		save(check, null);
		check.onBackPressed();
		login.findViewById(R.id.face_login_log).performClick();
		Activity log = Robolectric.buildActivity(ShowUserLogActivity.class, shadowOf(login).getNextStartedActivity())
				.setup().get();
		settle(2000);
		save(log, null);
		log.findViewById(R.id.imb_top_bar_left_back).performClick();
		// The second login screen is saved under the label "back", so it is kept apart from the
		// first one, which was saved with null.
		save(Robolectric.buildActivity(LoginUiActivity.class, shadowOf(log).getNextStartedActivity()).setup().get(), "back");
	}
}
