/*
 * Drives each of the four home tabs, chosen by the index passed to home, and checks what their
 * entries show and which intent a tap produces. The class runs with native graphics so that
 * Glide-decoded banner bitmaps hold real pixels that can be compared with a colour. click and
 * clickTile return the intent a view starts, and className gives that intent's target. Screens
 * opened from those intents are then read through the same helpers.
 */
package com.valrevan.ebao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.ui.account.LoginActivity;
import com.valrevan.ebao.ui.calculator.SICalculatorActivity;
import com.valrevan.ebao.ui.knowledge.KnowLedgeListActivity;
import com.valrevan.ebao.ui.knowledge.KnowledgeDetailActivity;
import com.valrevan.ebao.ui.mine.MyAccountActivity;
import com.valrevan.ebao.ui.mine.SettingActivity;
import com.valrevan.ebao.web.EbaoWebViewActivity;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The four tabs of the home screen and what their entries open.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabsTest extends UiTest {

	/**
	 * These are home-grid tile ids passed to clickTile.
	 */
	private static final int TILE_CALCULATOR = 16777219;
	private static final int TILE_EMPLOYMENT_QUERY = 16777263;

	@Test
	public void bannerShowsTheServersPagesAndOpensTheOneTapped() {
		HomeActivity home = home(0);
		ViewPager banner = find(home.findViewById(R.id.banner), ViewPager.class);
		assertEquals(3, banner.getAdapter().getCount());
		// Gives the banner time to load its images; afterwards it is put back on the first page,
		// since it may have moved on.
		settle(1500);
		banner.setCurrentItem(0, false);
		settle(100);
		ImageView first = null;
		// ViewPager children are not kept in page order, so the page on screen is the child whose
		// left edge equals the current scroll offset.
		for (int i = 0; i < banner.getChildCount(); i++)
			if (banner.getChildAt(i).getLeft() == banner.getScrollX())
				first = (ImageView) banner.getChildAt(i);
		// the stand-in's first banner image is a plain #2E7DD7 picture (decoded as RGB 565)
		int pixel = ((GlideBitmapDrawable) first.getDrawable()).getBitmap().getPixel(10, 10);
		// Each channel may be off by up to 7, because RGB 565 drops low bits. For example, red 46
		// kept in five bits comes back as about 41, a gap of 5, which is below the limit of 8.
		int expected = Color.parseColor("#2E7DD7");
		assertTrue(Math.abs(Color.red(pixel) - Color.red(expected)) < 8 && Math.abs(Color.green(pixel) - Color.green(expected)) < 8
				&& Math.abs(Color.blue(pixel) - Color.blue(expected)) < 8);
		// Tapping the shown page opens the web view at the link that page carries.
		Intent page = click(home, first);
		assertEquals(EbaoWebViewActivity.class.getName(), className(page));
		assertEquals("http://www.hrss.example/news/2026-social-card.html", page.getStringExtra(EbaoWebViewActivity.ExtraWebViewURL));
	}

	@Test
	public void homeTabTilesPhoneAndMessages() {
		HomeActivity home = home(0);
		assertTrue(((AdapterView<?>) home.findViewById(R.id.index_top)).getCount() > 0);
		assertTrue(((AdapterView<?>) home.findViewById(R.id.index_bottom)).getCount() > 0);
		Intent dial = click(home, home.findViewById(R.id.click_call_phone));
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:12333", dial.getDataString());
		// logged out, the message icon leads to the login screen
		assertEquals(LoginActivity.class.getName(), className(click(home, home.findViewById(R.id.rightBtn))));
	}

	@Test
	public void tilesOpenTheirScreenOrShowTheirNotice() {
		// (the tiles behind the login gate: LoginTest, GateTest, ElectronicCardTest)
		assertEquals(SICalculatorActivity.class.getName(), className(clickTile(home(0), TILE_CALCULATOR)));

		// The employment tile is looked up on tab 1, and it answers with a notice dialog instead
		// of a screen.
		HomeActivity hall = home(1);
		clickTile(hall, TILE_EMPLOYMENT_QUERY);
		// Because no activity is started here, the latest dialog is what gets checked.
		Dialog notice = ShadowDialog.getLatestDialog();
		assertNotNull(notice);
		assertTrue(notice.isShowing());
	}

	@Test
	public void knowledgeTabListsTheServersDocumentsAndOpensThem() {
		HomeActivity home = home(2);
		ListView docs = (ListView) home.findViewById(R.id.listview);
		assertEquals(5, docs.getAdapter().getCount());
		Intent detail = tapRow(home, docs, 0);
		assertEquals(KnowledgeDetailActivity.class.getName(), className(detail));
		assertEquals("社会保障卡申领流程", detail.getStringExtra("title"));

		// The three headers map in order to list types 0, 1 and 2, and the loop checks each one
		// against the type extra.
		int[] headers = { R.id.zs_bszn, R.id.zs_wtjd, R.id.zs_fwck };
		Intent[] lists = new Intent[headers.length];
		for (int type = 0; type < headers.length; type++) {
			lists[type] = click(home, home.findViewById(headers[type]));
			assertEquals(KnowLedgeListActivity.class.getName(), className(lists[type]));
			assertEquals(type, lists[type].getIntExtra("type", -1));
		}
		// the first list holds the documents of its category (FILE_TYPE2 in the stand-in's store)
		KnowLedgeListActivity guides = open(KnowLedgeListActivity.class, lists[0]);
		assertEquals(2, rows((ListView) guides.findViewById(R.id.listview)));
	}

	@Test
	public void mineTabOffersLoginThenShowsThePerson() {
		HomeActivity home = home(3);
		assertEquals(View.VISIBLE, home.findViewById(R.id.mine_login_layout).getVisibility());
		assertEquals(LoginActivity.class.getName(), className(click(home, home.findViewById(R.id.mine_login))));

		logIn("13903780001", "Worker123");
		// The Mine tab updates after login asynchronously, so a short settle comes before the
		// checks.
		settle(100);
		assertEquals(View.VISIBLE, home.findViewById(R.id.mine_user_layout).getVisibility());
		assertEquals("张伟", text(home, R.id.mine_user_name));
		assertEquals(MyAccountActivity.class.getName(), className(click(home, home.findViewById(R.id.mine_user_layout))));
		assertEquals(SettingActivity.class.getName(), className(click(home, home.findViewById(R.id.mine_setting))));
	}
}
