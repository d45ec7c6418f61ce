/*
 * Drives the social-security card screens from the home tiles against the test server, which is
 * restarted before each test so card states and applications start again from the seed. The
 * helpers tap RecyclerView items or buttons and return the intent that was started or the text of
 * the tip dialog that the answer opens. operate chains the two: it opens a SiCardStatusActivity
 * from a grid item, then taps one of its buttons. The tests move a card through enabling,
 * reporting it lost and lifting the loss, edit the contact record, check the rejection tips, and
 * fill a card application from the form through photo, delivery and commit to the progress query.
 */
package com.valrevan.ebao.sicard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The social-security card services, from the service hall's tiles: the grid of card operations,
 * the person's record, the card's state and progress, and the card application.
 */
public class SiCardTest extends UiTest {

	private static final int TILE_PROGRESS = 16777239, TILE_STATE = 16777240, TILE_CARD_SERVICES = 16777268;

	/** Each test starts from the seeded cards: the operations change them. */
	@Before
	public void freshStore() {
		// Stopping and then starting the server reloads the seeded store; without this, state
		// changes and applications from one test would leak into the next.
		stopServer();
		startServer();
	}

	/** Taps the item of the recycler list and returns what it started. */
	private static Intent item(Activity activity, View list, int position) {
		// findViewHolderForAdapterPosition returns null for an item that is not laid out, so
		// positions must be on screen or the call chain throws.
		return click(activity, ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView);
	}

	/** The text of the last tip dialog. */
	private static String tip() {
		return text(inDialog(R.id.pay_judge_show_text));
	}

	/** Taps the button and returns the text of the tip dialog that its answer shows. */
	private static String tipAfter(View button) {
		// The dialog from before the tap is kept so that the wait ignores a tip left by an earlier
		// action and ends only on a new dialog that holds tip text.
		Dialog before = ShadowDialog.getLatestDialog();
		button.performClick();
		settleUntil(() -> ShadowDialog.getLatestDialog() != before && inDialog(R.id.pay_judge_show_text) != null);
		return tip();
	}

	private OnLinePreviewActivity cardServices() {
		HomeActivity hall = home(1);
		return open(OnLinePreviewActivity.class, clickTile(hall, TILE_CARD_SERVICES));
	}

	private String cardState() {
		HomeActivity hall = home(1);
		// Each call opens a fresh home and state screen, so the text reflects the server's current
		// card state.
		return text(open(QuerySiCardStateActivity.class, clickTile(hall, TILE_STATE)), R.id.si_card_state);
	}

	private String operate(OnLinePreviewActivity grid, int position, int button) {
		// position picks the grid item and button the id on the status screen; the result is that
		// operation's tip text.
		SiCardStatusActivity screen = open(SiCardStatusActivity.class, item(grid, grid.findViewById(R.id.rv_preview), position));
		return tipAfter(screen.findViewById(button));
	}

	@Test
	public void gridOpensTheCardOperationsWhichChangeTheCardsState() {
		logIn("13903780001", "Worker123");
		// The seeded card starts in state 0, which the server names 封存.
		assertEquals("您的社会保障卡状态异常(封存)", cardState());
		OnLinePreviewActivity grid = cardServices();
		RecyclerView items = (RecyclerView) grid.findViewById(R.id.rv_preview);
		// Items 0 and 1 start nothing and only show the not-opened tip.
		for (int position = 0; position < 2; position++) {
			assertEquals(null, item(grid, items, position));
			assertEquals("暂未开通", tip());
		}
		// The expected simple class name and status extra for items 2 to 6; the regex strips
		// everything up to the last dot, so ".sicard.SiCardStatusActivity" becomes
		// "SiCardStatusActivity".
		String[] screens = { "SiCardStatusActivity:0", "SiCardUserInfoActivity:0", "SiCardUserInfoActivity:1",
				"SiCardStatusActivity:1", "SiCardStatusActivity:2" };
		for (int position = 2; position < 7; position++) {
			Intent next = item(grid, items, position);
			assertEquals(screens[position - 2], next.getComponent().getShortClassName().replaceAll(".*\\.", "") + ":"
					+ next.getIntExtra("status", -1));
		}
		SiCardStatusActivity enable = open(SiCardStatusActivity.class, item(grid, items, 2));
		assertEquals("您的社会保障卡状态异常(封存)", text(enable, R.id.tv_message));
		// Enabling moves the card from 0 to 1, so the state screen then reads normal.
		assertEquals("您的社保卡已启用成功", tipAfter(enable.findViewById(R.id.btn_start)));
		assertEquals("您的社会保障卡状态正常", cardState());
		// Item 5 reports the card lost, moving it from 1 to 2, and item 6 lifts the loss, moving
		// it from 2 back to 1.
		assertEquals("您的社保卡成功挂失", operate(grid, 5, R.id.btn_lost));
		assertEquals("您的社会保障卡状态异常(正式挂失)", cardState());
		assertEquals("您的社保卡已成功解除挂失状态", operate(grid, 6, R.id.btn_cancel));
		assertEquals("您的社会保障卡状态正常", cardState());
	}

	@Test
	public void recordIsShownAndItsContactsEdited() {
		logIn("13903780001", "Worker123");
		OnLinePreviewActivity grid = cardServices();
		RecyclerView items = (RecyclerView) grid.findViewById(R.id.rv_preview);
		SiCardUserInfoActivity record = open(SiCardUserInfoActivity.class, item(grid, items, 3));
		assertEquals("张伟 男 开封市 A41020012 139****0001", text(record, R.id.tv_username) + " "
				+ text(record, R.id.tv_user_sex) + " " + text(record, R.id.tv_user_location) + " "
				+ text(record, R.id.tv_user_si_card_no) + " " + text(record, R.id.tv_user_phone_no));

		// Item 4 opens the same activity with status 1, the editable form.
		SiCardUserInfoActivity edit = open(SiCardUserInfoActivity.class, item(grid, items, 4));
		// Only address, postcode and company change at first, so the phone field still holds the
		// masked number.
		text(edit, R.id.et_user_address, "开封市龙亭区宋都御街6号");
		text(edit, R.id.et_user_address_no, "475001");
		text(edit, R.id.et_user_company, "开封示例纺织有限公司");
		assertEquals("信息修改成功", tipAfter(edit.findViewById(R.id.btn_commit)));
		// A full 11-digit number replaces the stored phone on the server.
		text(edit, R.id.et_user_phone_no, "13812345678");
		assertEquals("信息修改成功", tipAfter(edit.findViewById(R.id.btn_commit)));
		record = open(SiCardUserInfoActivity.class, item(grid, items, 3));
		// the masked number sent back unchanged kept the old one; the new one replaced it
		assertEquals("138****5678 开封市龙亭区宋都御街6号 475001 开封示例纺织有限公司", text(record, R.id.tv_user_phone_no) + " "
				+ text(record, R.id.tv_user_address) + " " + text(record, R.id.tv_user_address_no) + " "
				+ text(record, R.id.tv_user_company));
	}

	@Test
	public void cardRulesAlreadyDoneAndMalformedPhone() {
		logIn("13903780001", "Worker123");
		OnLinePreviewActivity grid = cardServices();
		assertEquals("您的社保卡已启用成功", operate(grid, 2, R.id.btn_start));
		// A second enable finds the card already in state 1, the operation's done state, so the
		// server answers 01 and the app shows the already-collected tip.
		assertEquals("您的社保卡已领取,请勿重复领取", operate(grid, 2, R.id.btn_start));
		// Lifting the loss on a normal card also gets 01, because state 1 is that operation's done
		// state.
		assertEquals("您的社保卡为正常状态，无需进行该操作", operate(grid, 6, R.id.btn_cancel));
		assertEquals("您的社保卡成功挂失", operate(grid, 5, R.id.btn_lost));
		// A second loss report finds state 2, which is done for that operation.
		assertEquals("您的社保卡已挂失，请勿重复操作", operate(grid, 5, R.id.btn_lost));

		SiCardUserInfoActivity edit = open(SiCardUserInfoActivity.class, item(grid, grid.findViewById(R.id.rv_preview), 4));
		// Seven digits fail the server's mobile-number pattern, and its reason comes back as the
		// tip.
		text(edit, R.id.et_user_phone_no, "1381234");
		assertEquals("移动电话格式不正确", tipAfter(edit.findViewById(R.id.btn_commit)));
	}

	@Test
	public void progressWithNoOneLoggedInSaysTheDataCouldNotBeFetched() {
		HomeActivity hall = home(1);
		// With no one logged in, the progress screen opens but its fetch fails and shows a toast.
		open(QuerySiCardProgressActivity.class, clickTile(hall, TILE_PROGRESS));
		assertEquals("数据获取失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	/** Taps the form's row and, in the list that opens, the option shown as the text. */
	private static void pick(OnLineActivity form, int row, String option) {
		// Tapping the row opens a dialog whose rv_title list holds the options; the first item
		// whose tv_name equals the text is clicked, and if none matches the test fails.
		item(form, form.findViewById(R.id.rv_form), row);
		RecyclerView options = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_title);
		for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
			View v = options.findViewHolderForAdapterPosition(i).itemView;
			if (text(v, R.id.tv_name).equals(option)) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("no option " + option);
	}

	private static void date(OnLineActivity form, int row, int year) {
		item(form, form.findViewById(R.id.rv_form), row);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so 5 sets June, on day 1.
		find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, 5, 1);
		// A Button is found in the dialog, and the second child of its parent is tapped to confirm
		// the date.
		View buttons = find(dialog.getWindow().getDecorView(), Button.class);
		((android.view.ViewGroup) buttons.getParent()).getChildAt(1).performClick();
	}

	private static void type(OnLineActivity form, int row, String text) {
		RecyclerView rows = (RecyclerView) form.findViewById(R.id.rv_form);
		EditText field = (EditText) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.et_right);
		field.requestFocus();
		field.setText(text);
	}

	/**
	 * The tall-screen qualifier lets the form list lay out every row up to 10, so that
	 * findViewHolderForAdapterPosition reaches them all.
	 */
	@Test
	@Config(qualifiers = "w360dp-h1600dp")
	public void applicationGoesFromTheFormToTheProgressQuery() throws IOException {
		logIn("13903780002", "Resident123");
		// The person-status list is opened with an empty intent, and its item 0 opens the form.
		ChoosePersonStatusActivity choose = open(ChoosePersonStatusActivity.class, new Intent());
		OnLineActivity form = open(OnLineActivity.class, item(choose, choose.findViewById(R.id.rv_choose), 0));
		type(form, 0, "李秀英");
		pick(form, 1, "女");
		pick(form, 2, "农村居民");
		pick(form, 4, "中国银行");
		pick(form, 5, "中国");
		pick(form, 6, "身份证");
		type(form, 7, "41021219680902004X");
		// Row 8 gets a date in 2030 and row 10 a date in 2022.
		date(form, 8, 2030);
		pick(form, 9, "汉  族");
		date(form, 10, 2022);
		// Next leads to the photo upload, which shows the name and ID number typed into the form.
		Intent photo = click(form, form.findViewById(R.id.btn_next));
		UpLoadImgActivity upload = open(UpLoadImgActivity.class, photo);
		assertEquals("姓名：李秀英\n身份证号：41021219680902004X", text(upload, R.id.tv_user_info));

		// Tapping the image opens a popup, and its select option starts the album for a result.
		upload.findViewById(R.id.iv_image).performClick();
		popup().findViewById(R.id.tv_select).performClick();
		Intent album = shadowOf(upload).getNextStartedActivityForResult().intent;
		// A 60x80 PNG is written to the cache dir and returned as the album's result, so the
		// activity has a real file to load.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(upload).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// Gives the activity time to process the picked picture before next is tapped.
		settle(800);
		PostStyleActivity style = open(PostStyleActivity.class, click(upload, upload.findViewById(R.id.btn_next)));
		PostAddressActivity address = open(PostAddressActivity.class, click(style, style.findViewById(R.id.btn_next)));
		text(address, R.id.et_contact_name, "李秀英");
		text(address, R.id.et_contact_phone, "13903780002");
		text(address, R.id.et_contact_address, "开封市祥符区朱仙镇李庄村三组");
		CommitRequestActivity commit = open(CommitRequestActivity.class, click(address, address.findViewById(R.id.btn_next)));
		// Passing through the delivery screen without a choice gives mail delivery, as the commit
		// screen shows.
		assertEquals("领取方式：邮寄", text(commit, R.id.tv_user_post_style));
		// Success finishes both the form and the commit screen.
		assertTrue(tipAfter(commit.findViewById(R.id.btn_next)).startsWith("您的社保卡申请已提交"));
		assertTrue(form.isFinishing() && commit.isFinishing());

		HomeActivity hall = home(1);
		QuerySiCardProgressActivity progress = open(QuerySiCardProgressActivity.class, clickTile(hall, TILE_PROGRESS));
		// The progress query now finds the stored application and shows its ZKZT, not a card.
		assertEquals("申请已受理，待制卡", text(progress, R.id.tv_user_status));
	}

	@Test
	public void applicationRulesPhotoFirstAndNoSecondCard() {
		logIn("13903780001", "Worker123");
		// Started directly with only the operation field in the request text, so next without a
		// picked photo only toasts.
		UpLoadImgActivity upload = start(UpLoadImgActivity.class, new Intent().putExtra("request", "<操作*>申请社保卡</操作*>"));
		upload.findViewById(R.id.btn_next).performClick();
		assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
		// A request whose required fields and photo pass the server's checks, for an ID number
		// that already has a seeded card, so the server refuses before storing an application.
		CommitRequestActivity commit = start(CommitRequestActivity.class, new Intent().putExtra("request",
				"<操作*>申请社保卡</操作*><姓名>张伟</姓名><证件编号*>410202199005120038</证件编号*><相片*>iVBORw0K</相片*>"));
		assertEquals("该人员已有社保卡，请勿重复申请", tipAfter(commit.findViewById(R.id.btn_next)));
	}
}
