/*
 * Drives the face check screens under Robolectric: the start screen that validates the ID and
 * launches the check, the check screen with its random action and countdown, the log list with its
 * appeal dialog, and the version updater. The native liveness never passes here, so pastLiveness
 * saves a synthetic frame's face and moves the activity past liveness by reflection. frame()
 * builds NV21 frames whose face oval lies exactly inside the face rect that pastLiveness saves.
 * @Before makes camera 0 front-facing and turns the spoken prompt off.
 */
package com.bh.hnfaceidentification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;

import com.bh.hnfaceidentification.utils.Register;
import com.example.androidfaceidentity.FaceRecognitionActivity;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;
import com.weltarix.data.DataWrapper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/**
 * The face check program from its start: the person, the face check, the check log and the updater.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FaceProgramTest.ShownSurfaceView.class)
public class FaceProgramTest extends UiTest {

	static final String ID = "410202199005120038", NAME = "张伟";

	/** A SurfaceView whose surface is there, as on a device. */
	@Implements(SurfaceView.class)
	public static class ShownSurfaceView extends ShadowSurfaceView {
		/**
		 * One holder per shadow, so every getHolder call returns the same holder and the same
		 * Surface.
		 */
		private final SurfaceHolder holder = new FakeSurfaceHolder() {
			private final Surface surface = new Surface(new SurfaceTexture(0));

			@Override
			public Surface getSurface() {
				return surface;
			}
		};

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	@Before
	public void frontCameraWithoutSound() {
		// Registered before every test, so that Camera.open(0) in both the activity and the tests
		// finds a front camera.
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, front);
		// With the sound off, the countdown starts at once instead of waiting for the spoken
		// prompt.
		sound(false);
	}

	private static void sound(boolean on) {
		// commit writes synchronously, so the setting is in place before the next activity is
		// started.
		RuntimeEnvironment.getApplication().getSharedPreferences("set_switch", 0).edit().putBoolean("sy_switch", on).commit();
	}

	/**
	 * A camera frame (NV21) with a face oval in the face rect: the oval's and the ground's grey as Y
	 * (16 black .. 235 white). The person's face, as the face server keeps it, is light on dark.
	 */
	private static byte[] frame(int face, int ground) {
		// 640*480 = 307200 Y bytes, followed by 153600 bytes of interleaved chroma.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		// Chroma 128 means no colour, so the frame is pure gray.
		Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
		for (int y = 0; y < 480; y++)
			for (int x = 0; x < 640; x++)
				frame[y * 640 + x] = (byte) (Math.pow((x - 300) / 100.0, 2) + Math.pow((y - 240) / 120.0, 2) <= 1 ? face : ground);
		return frame;
	}

	/**
	 * The check from the step after liveness, which its detector (licence refused) never passes: the
	 * frame's face kept as the check keeps a live one's, then the next frame sends it for comparison.
	 */
	private static void pastLiveness(FaceRecognitionActivity check, byte[] frame) {
		Camera camera = Camera.open(0);
		// The images go into the activity's own directory, so the check finds them as though it
		// had saved them itself.
		String dir = ReflectionHelpers.getField(check, "filePath");
		assertTrue(new Register().saveImage(frame, camera,
				Collections.singletonList(new DataWrapper.MFaceRect(true, 200, 120, 400, 360)), dir + "/a1.jpg", dir + "/c1.jpg"));
		// These private fields are set by name, so renaming them in the activity breaks this
		// helper at run time, not at compile time.
		ReflectionHelpers.setField(check, "SAVE", true);
		ReflectionHelpers.setField(check, "state", 3);
		check.onPreviewFrame(frame, camera);
		// The comparison answer arrives asynchronously; waiting for the activity to finish makes
		// sure it has been handled.
		settleUntil(check::isFinishing);
	}

	private FaceRecognitionActivity check(String id) {
		// The person is handed to the check only through the person_id extra.
		return start(FaceRecognitionActivity.class, new Intent().putExtra("person_id", id));
	}

	@Test
	public void startTakesThePersonToTheFaceCheckShowsItsResultAndOpensTheLog() {
		LoginUiActivity login = start(LoginUiActivity.class, null);
		text(login, R.id.face_login_id, ID);
		text(login, R.id.face_login_name, NAME);
		login.findViewById(R.id.face_login_check).performClick();
		// The check is started for a result, and that intent carries the entered ID.
		Intent check = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(FaceRecognitionActivity.class.getName(), className(check));
		assertEquals(ID, check.getStringExtra("person_id"));
		// another face than the person's: the server's comparison fails, result 0
		FaceRecognitionActivity other = start(FaceRecognitionActivity.class, check);
		// A dark face on a light ground, the reverse of the kept light-on-dark face.
		pastLiveness(other, frame(16, 235));
		assertEquals(0, shadowOf(other).getResultIntent().getIntExtra("result", -1));
		// Delivers the check's real result back to login under the original request.
		shadowOf(login).receiveResult(check, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
		assertEquals("认证未通过", text(login, R.id.face_login_result));
		// A passing result is injected directly, since the comparison above failed.
		shadowOf(login).receiveResult(check, Activity.RESULT_OK, new Intent().putExtra("result", 1));
		assertEquals("认证通过", text(login, R.id.face_login_result));

		Intent log = click(login, login.findViewById(R.id.face_login_log));
		assertEquals(ShowUserLogActivity.class.getName(), className(log));
		assertEquals(ID, log.getStringExtra("id"));
		assertEquals(NAME, log.getStringExtra("name"));
		assertEquals(1, log.getIntExtra("state", 0));
		ShowUserLogActivity logScreen = start(ShowUserLogActivity.class, log);
		ListView rows = (ListView) logScreen.findViewById(R.id.succList);
		// The log rows load asynchronously; the test waits for more than two rows.
		settleUntil(() -> rows.getCount() > 2);
		assertEquals("不通过", text(rows.getAdapter().getView(rows.getCount() - 1, null, rows), R.id.face_log_status));
		// The back button returns to the start screen and finishes the log screen.
		assertEquals(LoginUiActivity.class.getName(), className(click(logScreen, logScreen.findViewById(R.id.imb_top_bar_left_back))));
		assertTrue(logScreen.isFinishing());
	}

	@Test
	public void faceCheckAsksARandomActionAndWithoutALiveFaceAsksAgain() {
		FaceRecognitionActivity check = check(ID);
		String action = text(check, R.id.msg_shake_head);
		// The action is drawn at random, so any of the three prompts is accepted.
		assertTrue(action, action.matches("请(左右摇头|张合嘴巴|眨眼)！"));
		assertTrue(((AnimationDrawable) check.findViewById(R.id.shake_head).getBackground()).isRunning());
		// Shown right away, because the sound was turned off in @Before.
		assertEquals(View.VISIBLE, check.findViewById(R.id.Relative_1).getVisibility());
		// frames without a face: no picture, no liveness
		Camera camera = Camera.open(0);
		for (int i = 0; i < 3; i++) {
			check.onPreviewFrame(new byte[640 * 480 * 3 / 2], camera);
			settle(100);
		}
		assertEquals(View.VISIBLE, check.findViewById(R.id.function1).getVisibility());
		// Ten seconds of main-looper time let the countdown run out and restart.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// the countdown ran out and started again, with a new action; nothing was sent
		assertTrue(Integer.parseInt(text(check, R.id.tv_num1)) >= 9);
		assertFalse(check.isFinishing());
		assertNull(shadowOf(check).getNextStartedActivity());

		// with the sound on, the action is first spoken and its countdown waits for it
		sound(true);
		FaceRecognitionActivity spoken = check(ID);
		// With the sound on, the block stays hidden while the prompt is spoken.
		assertEquals(View.INVISIBLE, spoken.findViewById(R.id.Relative_1).getVisibility());
	}

	@Test
	public void aLiveFacePassesTheCheckWhichTheLogThenShows() {
		FaceRecognitionActivity check = check(ID);
		// A light face on a dark ground matches the kept face, so the comparison passes.
		pastLiveness(check, frame(235, 16));
		assertTrue(check.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
		assertEquals(1, shadowOf(check).getResultIntent().getIntExtra("result", 0));

		ShowUserLogActivity log = start(ShowUserLogActivity.class,
				new Intent().putExtra("id", ID).putExtra("name", NAME).putExtra("state", 1));
		ListView rows = (ListView) log.findViewById(R.id.succList);
		settleUntil(() -> rows.getCount() > 0);
		assertEquals("日志纪录", text(log, R.id.txt_title));
		assertEquals(NAME, text(log, R.id.nameText));
		// Row 0 is an entry the server already holds; the last row is the check made above.
		View seeded = rows.getAdapter().getView(0, null, rows), today = rows.getAdapter().getView(rows.getCount() - 1, null, rows);
		assertEquals("2024.07.16", text(seeded, R.id.face_log_time));
		assertEquals(R.drawable.log_type_fuwutai, shadowOf(((android.widget.ImageView) seeded.findViewById(R.id.face_log_type)).getDrawable()).getCreatedFromResId());
		// Today's date in the same format keeps the assertion valid on any run date.
		assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), text(today, R.id.face_log_time));
		assertEquals("通过", text(today, R.id.face_log_status));
		assertEquals("不通过", text(rows.getAdapter().getView(1, null, rows), R.id.face_log_status));
	}

	@Test
	public void theStartRefusesAnEmptyOrMalformedId() {
		LoginUiActivity login = start(LoginUiActivity.class, null);
		login.findViewById(R.id.face_login_check).performClick();
		assertEquals("身份证号码不能为空", ShadowToast.getTextOfLatestToast());
		// A 14-digit ID is rejected as malformed; the log button validates it just as the check
		// button does.
		text(login, R.id.face_login_id, "41020219900512");
		login.findViewById(R.id.face_login_log).performClick();
		assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
		// Neither invalid ID starts a screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void aPersonTheServerDoesNotKnowGetsTheFailedScreen() {
		// An ID the server does not know, but a face that would otherwise pass.
		FaceRecognitionActivity check = check("410202198001010011");
		pastLiveness(check, frame(235, 16));
		assertEquals(CheckFaceFailedActivity.class.getName(), className(shadowOf(check).getNextStartedActivity()));
	}

	@Test
	public void aPersonInAppealIsShownTheAppealAfterEightSeconds() {
		ShowUserLogActivity log = start(ShowUserLogActivity.class,
				new Intent().putExtra("id", "41021219680902004X").putExtra("name", "李秀英").putExtra("state", 2));
		// No dialog has appeared after seven seconds; waiting further then shows it.
		settle(7000);
		assertNull(ShadowDialog.getLatestDialog());
		settleUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog appeal = ShadowDialog.getLatestDialog();
		assertEquals("您处于申诉状态！", text(appeal.findViewById(R.id.face_dialog_message)));
		// Confirming the appeal dialog opens the audit screen.
		appeal.findViewById(R.id.face_dialog_positive).performClick();
		assertEquals(FaceCompareAuditActivity.class.getName(), className(shadowOf(log).getNextStartedActivity()));
	}

	@Test
	public void theUpdaterDownloadsTheNewReleaseAndRefusesItsOtherPackage() {
		// Storage is marked mounted so that the updater attempts the download.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity program = start(LoginUiActivity.class, null);
		ProgressDialog progress = new ProgressDialog(program);
		new VersionUpdate(program, "hnface.apk", "http://rz.example:8081/face/", "", progress).isHaveUpdate();
		settleUntil(() -> ShadowToast.showedToast("下载新版本失败"));
		// The progress bar reached its maximum, so the download completed before the package was
		// refused.
		assertTrue(progress.getMax() > 0);
		assertEquals(progress.getMax(), progress.getProgress());
		assertEquals("下载新版本失败", ShadowToast.getTextOfLatestToast());
		// No apk is left in the files directory and no installer is started.
		assertFalse(new File(program.getFilesDir(), "hnface.apk").exists());
		assertNull(shadowOf(program).getNextStartedActivity());
	}
}
