/*
 * Follows the flexible workers' retirement application from the home tile's archive check to a
 * stored record and its detail. tapRetirementTile calls the grid's click listener with a bare view
 * carrying the tile id and waits for the notice popup. choose, date and photo fill the
 * bottom-popup pickers, the date dialog and the album pictures. The form works in two steps on the
 * same button: the first click locks the fields and relabels the button to 提交, and the second
 * submits.
 */
package com.valrevan.ebao.ui.flexibleemployment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.ebao.home.action.MyShowItemClickListener;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The retirement application of flexible workers, from the retirement tile's archive check to the
 * stored application's record and detail.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlexibleEmploymentTest extends UiTest {

	/**
	 * Id that the grid click listener receives for the retirement tile.
	 */
	private static final int TILE_RETIREMENT = 16777314;

	/** Taps the tile as its grid would and returns the notice popup the archive check shows. */
	private View tapRetirementTile(HomeActivity home) {
		View tile = new View(home);
		tile.setId(TILE_RETIREMENT);
		// No adapter view is needed. The listener gets position 0 and the tile id as both the
		// view's id and the row id.
		new MyShowItemClickListener(home).onItemClick(null, tile, 0, TILE_RETIREMENT);
		// The archive check answers asynchronously, so the wait runs until a popup window exists.
		settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		return popup();
	}

	/** Picks the list entry of the bottom popup the view opens and confirms it. */
	private static void choose(View field, int entry) {
		field.performClick();
		settle(300);
		View list = popup();
		((RecyclerView) list.findViewById(R.id.rc)).getChildAt(entry).performClick();
		list.findViewById(R.id.sure).performClick();
	}

	private static void date(View field, int year, int month) {
		field.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based: updateDate(2008, 6, 1) gives July 1st, which the detail shows
		// as 2008-07-01.
		picker.updateDate(year, month, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Picks the picture from the album for the photo view, as the album would hand it back. */
	private static void photo(Activity form, int id, File picture) {
		form.findViewById(id).performClick();
		// The photo popup needs a moment to appear before its album button can be found.
		settle(100);
		popup().findViewById(R.id.tv_select).performClick();
		Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, album.getAction());
		// The album answers with the file's Uri as data, and the wait lets the form load the
		// picture.
		shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		settle(400);
	}

	static File picture(String name) throws IOException {
		// A 64 by 48 picture. The detail check below expects its bitmap to be 64 wide, so the size
		// is kept through storage.
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		img.getGraphics().fillRect(8, 8, 32, 24);
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
		ImageIO.write(img, "png", f);
		return f;
	}

	@Test
	public void retirementApplicationIsCheckedSubmittedAndShownInTheRecords() throws IOException {
		logIn("13903780001", "Worker123");
		HomeActivity home = home(0);
		View notice = tapRetirementTile(home);
		assertTrue(text(notice, R.id.tv_select).startsWith("本功能仅为养老金为个人缴纳的参保人员办理退休申报"));
		// For an archived worker, cancel on this notice goes on to start the application form.
		notice.findViewById(R.id.tv_cancel).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		// The form's request carries the archive id the check found.
		assertEquals("KFDA-2016-0388", opened.getStringExtra("TX_DAH_ID"));

		FlexibleEmploymentActivity form = start(FlexibleEmploymentActivity.class, opened);
		assertEquals("张伟", text(form, R.id.et_NAME));
		// Name and birth day come prefilled from the archive.
		assertEquals("19900512", text(form, R.id.tv_BIRTH_DAY));
		choose(form.findViewById(R.id.tv_RETIRE_DATE), 0);
		text(form, R.id.et_UNIT_NAME, "开封市宏达机械有限公司");
		text(form, R.id.et_HOME_ADDRESS, "开封市鼓楼区书店街21号");
		text(form, R.id.et_BR_PHONE, "13903780001");
		text(form, R.id.et_JS_PHONE, "13903780021");
		// Entry 2 is the office that the detail later shows as 鼓楼区社保局.
		choose(form.findViewById(R.id.tv_SSSBJ), 2);
		form.findViewById(R.id.ll_4050_no).performClick();
		date(form.findViewById(R.id.tv_CJGZ_DATE), 2008, 6);
		form.findViewById(R.id.ll_teshu_no).performClick();
		File picture = picture("card");
		for (int id : new int[] { R.id.iv_sfz_z, R.id.iv_sfz_f, R.id.iv_sb_z, R.id.iv_sb_f, R.id.iv_mianguan })
			photo(form, id, picture);

		TextView next = (TextView) form.findViewById(R.id.tv_commit_a);
		next.performClick();
		assertEquals("提交", next.getText().toString());
		// After the first click the form is read-only and the button reads 提交.
		assertFalse(form.findViewById(R.id.et_UNIT_NAME).isEnabled());
		next.performClick();
		// A successful submit ends with a notice popup whose text is what the wait watches for.
		settleUntil(() -> text(popup(), R.id.tv_select).startsWith("请退休申报人员注意"));

		// the title bar's records list the stored application; its detail shows it with its photos
		Intent recordsIntent = click(form, form.findViewById(R.id.rightTv));
		FlexibleEmploymentRecordActivity records = open(FlexibleEmploymentRecordActivity.class, recordsIntent);
		RecyclerView list = (RecyclerView) records.findViewById(R.id.rc);
		// Only the application just submitted is stored, so the records list has one row.
		assertEquals(1, list.getAdapter().getItemCount());
		String number = text(list.getChildAt(0), R.id.TX_SQH_ID);
		list.getChildAt(0).performClick();
		Intent detailIntent = shadowOf(records).getNextStartedActivity();
		// The record's application number travels to the detail unchanged.
		assertEquals(number, detailIntent.getStringExtra("TX_SQH_ID"));
		FlexibleEmploymentDetailActivity detail = open(FlexibleEmploymentDetailActivity.class, detailIntent);
		assertEquals(number, text(detail, R.id.tv_shen_code));
		assertEquals("开封市宏达机械有限公司", text(detail, R.id.et_UNIT_NAME));
		assertEquals("鼓楼区社保局", text(detail, R.id.tv_SSSBJ));
		assertEquals("否", text(detail, R.id.tv_4050));
		assertEquals("2008-07-01", text(detail, R.id.tv_CJGZ_DATE));
		assertEquals(64, ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.iv_mianguan)).getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void archiveNotFoundShowsTheNoticeAndAnEmptyFieldStopsTheForm() {
		// the resident has no retirement archive: the notice opens nothing
		logIn("13903780002", "Resident123");
		HomeActivity home = home(0);
		View notice = tapRetirementTile(home);
		// With no archive, the notice carries the not-found message, and cancel starts nothing.
		assertTrue(text(notice, R.id.tv_select).startsWith("您好，未查到您的档案信息"));
		notice.findViewById(R.id.tv_cancel).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());

		logIn("13903780001", "Worker123");
		// Opened directly with the archive id. Clicking next with the retire month empty raises
		// the toast, and the form stays on step one.
		FlexibleEmploymentActivity form = start(FlexibleEmploymentActivity.class, new Intent().putExtra("TX_DAH_ID", "KFDA-2016-0388"));
		form.findViewById(R.id.tv_commit_a).performClick();
		assertEquals("请输入退休月份", ShadowToast.getTextOfLatestToast());
		assertEquals("下一步", text(form, R.id.tv_commit_a));
	}
}
