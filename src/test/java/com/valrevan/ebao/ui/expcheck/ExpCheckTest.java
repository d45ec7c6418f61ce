/*
 * Drives two on-device flows under Robolectric: filing a work-injury record with photos from its
 * list, and the pension eligibility check by liveness face capture. png builds a small picture in
 * memory, output writes it to whatever Uri a camera or crop request named, and photo chains these
 * through the slot popup, the camera or gallery answer and the crop request that always follows.
 * liveness waits for the face check to request the liveness screen, runs that screen and hands its
 * result code back. Each receiveResult must answer the request just taken with
 * getNextStartedActivityForResult, because the shadow hands out started activities in order.
 */
package com.valrevan.ebao.ui.expcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;
import com.sensetime.sample.liveness.LivenessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.util.Collections;

import javax.imageio.ImageIO;

/**
 * The work-injury filing from its list, and the pension eligibility check by face.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpCheckTest extends UiTest {

	/**
	 * Id that tapTile looks up on the home tab to reach the face-check screen.
	 */
	private static final int TILE_FACE_CHECK = 16777216;

	/**
	 * Returns fresh PNG bytes each call: a 120 by 160 RGB image with a filled oval, so the picture
	 * is not a single flat colour when the screens decode it.
	 */
	private static byte[] png() throws IOException {
		BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
		img.getGraphics().fillOval(20, 20, 80, 110);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** Writes a picture where the camera or crop screen was asked to put it. */
	private static void output(Intent asked) throws IOException {
		// The target is the EXTRA_OUTPUT Uri the screen put in its request. Try-with-resources
		// closes the stream, so the bytes are complete before the result is delivered.
		try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver()
				.openOutputStream((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			out.write(png());
		}
	}

	/**
	 * Fills the photo slot with a picture taken by the camera (picture null) or from the gallery,
	 * cropped as the crop screen would.
	 */
	private static void photo(Activity form, View slot, File picture) throws IOException {
		slot.performClick();
		// The popup offers two buttons: photoBtn asks for the camera and selectBtn for the
		// gallery.
		popup().findViewById(picture == null ? R.id.photoBtn : R.id.selectBtn).performClick();
		// Takes the request the button just made off the queue. Any earlier unconsumed request
		// would be taken here instead and break the action checks.
		Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
		// A camera answer carries no data, so the picture must already sit at the requested output
		// before RESULT_OK is returned.
		if (picture == null) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
			output(asked);
			shadowOf(form).receiveResult(asked, Activity.RESULT_OK, null);
		} else {
			// A gallery answer carries the chosen file as its data Uri instead.
			shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		}
		// Both branches make the form ask for a crop next. The crop is answered the same way as
		// the camera: write to its output, then return RESULT_OK with no data.
		Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		output(crop);
		shadowOf(form).receiveResult(crop, Activity.RESULT_OK, null);
	}

	@Test
	public void injuryIsFiledWithItsPhotosAndShowsInTheListAndItsDetail() throws IOException {
		logIn("13903780001", "Worker123");
		WorkHurtBackupsListActivity list = open(WorkHurtBackupsListActivity.class, new Intent());
		ListView rows = (ListView) list.findViewById(R.id.auto_listview_wh_backups);
		// Before any filing, the list already shows one entry in the filed state.
		assertEquals("已备案", text(list, R.id.item_workhurt_state));

		list.findViewById(R.id.rightBtn).performClick();
		// The form is opened for result. formIntent is kept so the form's result code can be
		// handed back to the list once it finishes.
		Intent formIntent = shadowOf(list).getNextStartedActivityForResult().intent;
		WorkHurtBackupsActivity form = open(WorkHurtBackupsActivity.class, formIntent);
		int[] fields = { R.id.backups_unit, R.id.backups_hurt_name, R.id.backups_place, R.id.backups_hospital,
				R.id.backups_hurt_pass, R.id.backups_handler, R.id.backups_connect_phnum };
		String[] values = { "开封市宏达机械有限公司", "张伟", "二号车间", "开封市第一人民医院", "搬运钢板时砸伤右脚", "王强", "13903780011" };
		// fields and values pair up by index, so both arrays must stay the same length.
		for (int i = 0; i < fields.length; i++)
			text(form, fields[i], values[i]);
		form.findViewById(R.id.injury_position).performClick();
		Dialog positions = ShadowDialog.getLatestDialog();
		ListView entries = (ListView) positions.findViewById(R.id.listview);
		// Taps the eleventh entry, index 10, through an adapter-made view. The form then shows "脚"
		// as the injury position.
		entries.performItemClick(entries.getAdapter().getView(10, null, entries), 10, 10);
		assertEquals("脚", text(form, R.id.injury_position));
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scene.png");
		// The same file serves every gallery pick below.
		java.nio.file.Files.write(picture.toPath(), png());
		LinearLayout scene = (LinearLayout) form.findViewById(R.id.backups_pictures);
		LinearLayout idCard = (LinearLayout) form.findViewById(R.id.backups_identify);
		// The first scene photo comes from the gallery before camera and storage permissions are
		// granted. Only the camera shot needs them.
		photo(form, scene.getChildAt(0), picture);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		photo(form, scene.getChildAt(1), null);
		photo(form, idCard.getChildAt(0), picture);
		photo(form, idCard.getChildAt(1), picture);
		// Two scene photos were filled, yet the row holds three children, while the detail below
		// shows two scene images.
		assertEquals(3, scene.getChildCount());

		form.findViewById(R.id.commit).performClick();
		// Submitting ends with the form finishing itself, and that is what the wait watches for.
		settleUntil(form::isFinishing);
		assertEquals("备案成功！", ShadowToast.getTextOfLatestToast());
		// Passes the form's own result code to the list, which then reloads.
		shadowOf(list).receiveResult(formIntent, shadowOf(form).getResultCode(), null);
		settleUntil(() -> rows(rows) > 1);
		// Two rows: the entry that was already there plus the new filing.
		assertEquals(2, rows(rows));
		// The new filing is row 0, and its detail request carries type "1".
		Intent detailIntent = tapRow(list, rows, 0);
		assertEquals("1", detailIntent.getStringExtra("type"));
		WorkHurtBcupsDetaActivity detail = open(WorkHurtBcupsDetaActivity.class, detailIntent);
		assertEquals("已提交", text(detail, R.id.other_state));
		assertEquals("搬运钢板时砸伤右脚", text(detail, R.id.backups_hurt_course));
		assertEquals("脚", text(detail, R.id.backups_hurt_part));
		assertEquals(2, ((LinearLayout) detail.findViewById(R.id.backups_detail_liveimgs)).getChildCount());
		assertEquals(2, ((LinearLayout) detail.findViewById(R.id.backups_detail_identify)).getChildCount());
	}

	/**
	 * Once the person is found, starts the liveness screen the face check asked for and hands its
	 * result back; then waits for the message that follows.
	 */
	private static void liveness(Activity check, String then) {
		// peek does not consume the request, so the wait can look repeatedly until the liveness
		// screen is the one requested.
		settleUntil(() -> shadowOf(check).peekNextStartedActivityForResult() != null && LivenessActivity.class.getName()
				.equals(shadowOf(check).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
		Intent asked = shadowOf(check).getNextStartedActivityForResult().intent;
		// setup runs the liveness screen through its start-up lifecycle. Whatever result code it
		// has set by then is passed back with no data.
		Activity live = org.robolectric.Robolectric.buildActivity(LivenessActivity.class, asked).setup().get();
		shadowOf(check).receiveResult(asked, shadowOf(live).getResultCode(), null);
		// The toast that follows the liveness answer is the signal the flow has finished.
		settleUntil(() -> then.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void faceCheckFailsWithoutALiveFaceThenPassesAndIsLogged() throws IOException {
		// All four permissions are granted before login, so the check never stops to ask for them.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE);
		logIn("13903780001", "Worker123");
		Intent opened = tapTile(home(0), TILE_FACE_CHECK);
		Activity check = open(OnLineLiveValidateActivity.class, opened);
		// Before any check, the screen shows its empty view.
		assertEquals(View.VISIBLE, check.findViewById(R.id.empty).getVisibility());

		// no camera: the liveness screen sees no face
		check.findViewById(R.id.onlive_ylj_ensure).performClick();
		liveness(check, "请重新录入人脸，获取照片失败");
		// showedToast searches every toast shown, not just the latest. It confirms that the person
		// lookup, answered with code 1, came before the failed capture.
		assertTrue(ShadowToast.showedToast("返回码为1，存在用户，可进行验证"));

		// Gives LivenessActivity a one-picture list before the second run, which then ends with
		// the success toast.
		LivenessActivity.detectNext(Collections.singletonList(png()));
		check.findViewById(R.id.onlive_ylj_ensure).performClick();
		liveness(check, "人脸检测成功");

		// the passed check is logged: the face server now answers "already passed", and from July
		// the screen shows the year as passed
		Activity again = open(OnLineLiveValidateActivity.class, opened);
		again.findViewById(R.id.onlive_ylj_ensure).performClick();
		settleUntil(() -> "返回码为3，已验证成功，无需验证".equals(ShadowToast.getTextOfLatestToast()));
		// The expected views depend on today's month. From month 7 on, the success and record
		// views are visible; before it, both are GONE. So the same test takes a different branch
		// depending on the date it runs.
		boolean fromJuly = LocalDate.now().getMonthValue() >= 7;
		assertEquals(fromJuly ? View.VISIBLE : View.GONE, again.findViewById(R.id.view_validate_success).getVisibility());
		assertEquals(fromJuly ? View.VISIBLE : View.GONE, again.findViewById(R.id.view_validate_record).getVisibility());
		if (fromJuly) {
			assertEquals(LocalDate.now().getYear() + "年的养老待遇资格已验证通过", text(again, R.id.success_year));
			// The record list holds exactly the one passed check.
			assertEquals(1, rows((ListView) again.findViewById(R.id.validate_content)));
		}
	}
}
