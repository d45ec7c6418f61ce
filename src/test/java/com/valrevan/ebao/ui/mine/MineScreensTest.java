/*
 * Checks the screens the Mine tab opens, mostly starting from home(3) and using the intent that
 * the tab's own view click produces. Several tests touch shared state: the logged-in user in
 * UserDateManager, the push switch in PushMsgDataHelper, the cache directory, and the person type
 * that the server keeps between logins. Tests that change the push switch or the person type set
 * them back at the end, so later tests start from the same values.
 */
package com.valrevan.ebao.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ToggleButton;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.si.SocialInsuranceManager;

import com.jl.application.AndroidApplication;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.push.PushMsgDataHelper;
import com.valrevan.ebao.ui.account.ChangeUserNameActivity;
import com.valrevan.ebao.ui.account.ModifyPwdActivity;
import com.valrevan.ebao.ui.account.RemoveIdentityCardActivity;
import com.valrevan.ebao.ui.certification.BindingIdCardActivity;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;
import com.zbar.lib.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The screens the Mine tab opens, each started as the tab starts it.
 */
public class MineScreensTest extends UiTest {

	@Test
	public void myAccountShowsThePersonOpensItsScreensAndLogsOut() {
		logIn("13903780001", "Worker123");
		HomeActivity home = home(3);
		Activity account = open(MyAccountActivity.class, click(home, home.findViewById(R.id.mine_user_layout)));
		assertEquals("zhangwei", text(account, R.id.user_name));
		assertEquals("城镇职工", text(account, R.id.staff_type));
		assertEquals("已认证", text(account, R.id.is_have_real_auth));
		// rows and screens are parallel arrays: the row at index i must open screens[i], so a new
		// row needs its class at the same index.
		int[] rows = { R.id.pwdLayout, R.id.userlayout, R.id.identifyLayout_bind, R.id.identifyLayout_release,
				R.id.switch_people_type, R.id.real_info_auth_layout };
		Class<?>[] screens = { ModifyPwdActivity.class, ChangeUserNameActivity.class, BindingIdCardActivity.class,
				RemoveIdentityCardActivity.class, SwitchPeopleTypeActivity.class, RealInfoDetailActivity.class };
		for (int i = 0; i < rows.length; i++)
			assertEquals(screens[i].getName(), className(click(account, account.findViewById(rows[i]))));
		// (what the real-name detail shows: CertificationTest)

		click(account, account.findViewById(R.id.logoutBtn));
		// Logout finishes the account screen asynchronously, so the test waits before checking the
		// cleared user and the home screen's login layout.
		settleUntil(account::isFinishing);
		assertNull(UserDateManager.getInstance().getUserInfo());
		assertEquals(View.VISIBLE, home.findViewById(R.id.mine_login_layout).getVisibility());
	}

	@Test
	public void switchingToResidentIsStoredAndTheNextQueryGoesThroughTheResidentPaths() {
		logIn("13903780001", "Worker123");
		Activity account = start(MyAccountActivity.class, null);
		Activity switcher = start(SwitchPeopleTypeActivity.class, click(account, account.findViewById(R.id.switch_people_type)));
		ListView types = (ListView) switcher.findViewById(R.id.staff_type_listview);
		// Child 1 of the list is the second type; getChildAt indexes the rows currently laid out.
		types.getChildAt(1).findViewById(R.id.ll_staff_type).performClick();
		settleUntil(switcher::isFinishing);
		assertEquals("城乡居民", text(account, R.id.staff_type));
		SocialInsuranceManager.getInstance().querySiBaseInfo();
		// After the switch, the base-info query is awaited under the name TC_querySiBaseInfo and
		// answers with code 0.
		assertEquals(0, await("TC_querySiBaseInfo").code);
		// the server keeps the choice: the next login is a resident's too
		assertEquals("2", logIn("13903780001", "Worker123").getPersonal_type());

		// Switches back to the first type and waits for the stored type to read "1", so later
		// tests log in with the original type.
		Activity back = start(SwitchPeopleTypeActivity.class, null);
		((ListView) back.findViewById(R.id.staff_type_listview)).getChildAt(0).findViewById(R.id.ll_staff_type).performClick();
		settleUntil(() -> "1".equals(UserDateManager.getInstance().getUserInfo().getPersonal_type()));
	}

	@Test
	public void aboutShowsTheVersionAndAScanReachesTheResultScreen() {
		logIn("13903780001", "Worker123");
		HomeActivity home = home(3);
		Activity about = open(MyAboutActivity.class, click(home, home.findViewById(R.id.mine_about)));
		assertEquals("版本：V1.0", text(about, R.id.version));
		// The same code is scanned twice, so the first result is success and the second reports an
		// earlier scan; the order of the expected strings matters.
		for (String expected : new String[] { "恭喜您，扫描成功", "您已经扫描过" }) {
			// The code must be queued before each capture screen starts.
			CaptureActivity.scanNext("OPER-0371-0008");
			Intent scan = click(about, about.findViewById(R.id.rightBtn));
			Activity capture = start(CaptureActivity.class, scan);
			Activity result = start(TwoCodeScanResultActivity.class, started(capture));
			assertEquals(expected, text(result, R.id.tv_scan_result));
		}
	}

	@Test
	public void feedbackIsSentAndTheScreenCloses() {
		logIn("13903780001", "Worker123");
		HomeActivity home = home(3);
		Activity feedback = open(FeedBackActivity.class, click(home, home.findViewById(R.id.mine_propose)));
		EditText content = (EditText) feedback.findViewById(R.id.contentTv);
		View submit = feedback.findViewById(R.id.submitBtn);
		// empty or blank text can't be sent
		content.setText("   ");
		assertFalse(submit.isEnabled());
		// the field holds 500 characters at most
		content.setText(new String(new char[600]).replace('\0', '意'));
		assertEquals("500/500", text(feedback, R.id.totalTv));
		submit.performClick();
		settleUntil(feedback::isFinishing);
		assertEquals("建议已提交，感谢您为我们提供宝贵的意见", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsKeepThePushSwitchAndClearTheCache() throws IOException {
		// Writes 3 × 1024 bytes into the cache directory, so the settings screen shows "3KB";
		// after clearing, it shows "0K".
		File cache = new File(AndroidApplication.getInstance().getCacheDirPath(""), "img.cache");
		try (FileOutputStream out = new FileOutputStream(cache)) {
			out.write(new byte[3 * 1024]);
		}
		HomeActivity home = home(3);
		Activity settings = open(SettingActivity.class, click(home, home.findViewById(R.id.mine_setting)));
		ToggleButton push = (ToggleButton) settings.findViewById(R.id.message_push_toggle);
		assertTrue(push.isChecked());
		assertEquals("3KB", text(settings, R.id.chace_size));
		push.performClick();
		assertFalse(PushMsgDataHelper.getPushMsgSwitcher());
		// A new settings screen reads the stored switch, so the change has been persisted and is
		// not just on the old screen.
		assertFalse(((ToggleButton) start(SettingActivity.class, null).findViewById(R.id.message_push_toggle)).isChecked());
		// Turns push back on for later tests.
		PushMsgDataHelper.setPushMsgSwitcher(true);

		settings.findViewById(R.id.clear_cache_ll).performClick();
		assertFalse(cache.exists());
		assertEquals("0K", text(settings, R.id.chace_size));
	}

	@Test
	public void newcomerGuidesOpenTheirPage() {
		HomeActivity home = home(3);
		Activity guides = open(NewcomerGuideListActivity.class, click(home, home.findViewById(R.id.mine_guide)));
		ListView list = (ListView) guides.findViewById(R.id.listview);
		settleUntil(() -> rows(list) > 0);
		assertEquals(5, rows(list));
		Intent page = tapRow(guides, list, 1);
		// Row 1 carries the guide id G02, and the page's URL ends with that id.
		assertEquals("G02", page.getStringExtra(HtmlActivity.DOC_ID));
		Activity html = start(HtmlActivity.class, page);
		assertEquals("https://app.guide-service.example/app/guide/getguidedetail.htm?doc_guide_id=G02",
				shadowOf((android.webkit.WebView) html.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void aVisitRatingIsShownAndANewOneIsSubmittedThenShown() {
		logIn("13903780001", "Worker123");
		// Type "1" shows a stored rating; type "0" opens the form for a visit that has not been
		// rated yet.
		Activity rated = start(EstimateDetailActivity.class, rating("E2001", "1"));
		settleUntil(() -> !text(rated, R.id.estimate_content).isEmpty());
		assertEquals(4f, ((RatingBar) rated.findViewById(R.id.ratingbar_rank_mark)).getRating(), 0);
		assertEquals("医生很耐心，候诊时间稍长。", text(rated, R.id.estimate_content));

		Activity rate = open(EstimateDetailActivity.class, rating("E2002", "0"));
		int[] bars = { R.id.ratingbar_rank_mark, R.id.rating_envir, R.id.rating_attitu, R.id.rating_level,
				R.id.rating_wait, R.id.rating_money };
		for (int i = 0; i < bars.length; i++)
			((RatingBar) rate.findViewById(bars[i])).setRating(5 - i % 3);
		text(rate, R.id.estimate_content, "检查细致，收费清楚。");
		rate.findViewById(R.id.estimate_submit).performClick();
		settleUntil(rate::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// After submitting, the user's eval_count reads "0".
		assertEquals("0", UserDateManager.getInstance().getUserInfo().getEval_count());

		Activity shown = start(EstimateDetailActivity.class, rating("E2002", "1"));
		settleUntil(() -> !text(shown, R.id.estimate_content).isEmpty());
		for (int i = 0; i < bars.length; i++)
			assertEquals(5 - i % 3, ((RatingBar) shown.findViewById(bars[i])).getRating(), 0);
		assertEquals("检查细致，收费清楚。", text(shown, R.id.estimate_content));
	}

	/**
	 * Builds the intent the rating screen reads: the visit's eval_id and the type, "1" to show a
	 * rating or "0" to rate.
	 */
	private static Intent rating(String evalId, String type) {
		return new Intent().putExtra("eval_id", evalId).putExtra("type", type);
	}
}
