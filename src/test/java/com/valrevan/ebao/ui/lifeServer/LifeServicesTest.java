/*
 * Checks the life-service screens that home tiles open, running under Robolectric with native
 * graphics so loaded pictures have real pixels. Each test logs in where the screen needs a person,
 * takes the intent a tile tap produces, opens or starts the target activity with it, and checks
 * what that screen shows. The url helper reads back the last page a screen's WebView loaded, so
 * calling it again after a click sees the new page. The insurer checks expect a link ending in a
 * Base64 serial built from the ID number and the phone. The bank-card check depends on an SMS code
 * that the test server records for the phone.
 */
package com.valrevan.ebao.ui.lifeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/**
 * The employment query results and the life services: the insurance page, the bank's card product,
 * the TaiKang insurance and its bank card check.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LifeServicesTest extends UiTest {

	/**
	 * Tile tapped on the home(1) page for the employment result; the unemployment tile below is
	 * the next id on the same page.
	 */
	private static final int TILE_EMPLOYMENT_REGISTRATION = 16777305;
	private static final int TILE_UNEMPLOYMENT_REGISTRATION = 16777306;

	/**
	 * Goes through Robolectric's shadow of the WebView that find returns from the decor view, so
	 * the result is whatever that WebView loaded last.
	 */
	private static String url(Activity screen) {
		return shadowOf(find(screen.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
	}

	@Test
	public void employmentQueryShowsThePersonsResultPictureOrNoData() {
		logIn("13903780001", "Worker123");
		HomeActivity hall = home(1);
		Intent query = tapTile(hall, TILE_EMPLOYMENT_REGISTRATION);
		// The tile hands the result screen a showtipgs value of "2".
		assertEquals("2", query.getStringExtra("showtipgs"));
		ShowSerachResultActivity result = open(ShowSerachResultActivity.class, query);
		ImageView image = (ImageView) result.findViewById(R.id.iv_resultImage);
		// The picture loads asynchronously, so the test waits for a GlideBitmapDrawable before the
		// cast on the next line, which would fail on any other drawable.
		settleUntil(() -> image.getDrawable() instanceof GlideBitmapDrawable);
		GlideBitmapDrawable picture = (GlideBitmapDrawable) image.getDrawable();
		// the person's registration record is the stand-in's sheet under a #2E7D32 band
		int pixel = picture.getBitmap().getPixel(10, 10), expected = Color.parseColor("#2E7D32");
		// Only red and green are compared, each within 8 of the band colour; for example, green
		// 0x7D = 125 passes for any value from 118 to 132.
		assertTrue(Math.abs(Color.green(pixel) - Color.green(expected)) < 8 && Math.abs(Color.red(pixel) - Color.red(expected)) < 8);
		// When a picture arrived, the no-data view stays hidden.
		assertEquals(View.GONE, result.findViewById(R.id.no_data).getVisibility());

		// no unemployment registration: no picture
		ShowSerachResultActivity none = open(ShowSerachResultActivity.class, tapTile(hall, TILE_UNEMPLOYMENT_REGISTRATION));
		// With no record for this tile, the result screen shows its no-data view.
		assertEquals(View.VISIBLE, none.findViewById(R.id.no_data).getVisibility());
	}

	@Test
	public void insuranceServiceAndTheBanksProductOpenFromTheirTiles() {
		// Not logged in: these two tiles open their screens without a person.
		HomeActivity home = home(0);
		Activity insurance = start(InsuranceServiceActivity.class, tapTile(home, 16777264));
		assertEquals("https://www.xiaoyusan.com/together/index/name/77", url(insurance));
		Activity unlock = start(UnlockActivity.class, tapTile(home, 16777265));
		assertEquals("社保卡专属产品", text(unlock, R.id.tv_title));
	}

	@Test
	public void taiKangShowsItsPageThenTheInsurersWithThePersonsSerialNumber() {
		logIn("13903780001", "Worker123");
		TaiKangActivity taiKang = start(TaiKangActivity.class, tapTile(home(0), 16777266));
		// Before the button is pressed, the screen shows a bundled asset page.
		assertEquals("file:///android_asset/taikang.html", url(taiKang));
		View go = taiKang.findViewById(R.id.btn_taikang);
		go.performClick();
		// The expected serial is the ID number and phone joined by a comma, encoded in UTF-8 and
		// then Base64 with NO_WRAP, because a trailing newline would make the endsWith check fail.
		String serial = Base64.encodeToString("410202199005120038,13903780001".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
		assertTrue(url(taiKang).startsWith("https://synxm.cpic.com.cn/tax-delay-web/app/bbe/index.html?"));
		assertTrue(url(taiKang).endsWith("&serialno=" + serial));
		// Once pressed, the button hides itself.
		assertEquals(View.GONE, go.getVisibility());
	}

	@Test
	public void bankCardCheckWithTheSmsCodeLeadsToTheInsurersPage() {
		logIn("13903780001", "Worker123");
		// Started directly with no intent, not from a tile.
		TaiPingYangBankActivity bank = start(TaiPingYangBankActivity.class, null);
		// the OCR engine's licence is refused: nothing is read, the card is typed
		bank.findViewById(R.id.img_bank_scan).performClick();
		// The failed engine start is reported by a toast, so the card number is typed in by hand
		// below.
		assertEquals("引擎初始化失败", ShadowToast.getTextOfLatestToast());
		text(bank, R.id.bank_card, "6222021702003456787");
		text(bank, R.id.si_card, "410202199005120038");
		text(bank, R.id.name, "张伟");
		text(bank, R.id.phone, "13903780001");
		bank.findViewById(R.id.verifyButton).performClick();
		// The code exists only after the verify click reaches the server, so the test waits until
		// the server holds a code for this phone.
		settleUntil(() -> server.smsCode("13903780001") != null);
		text(bank, R.id.verifyEditText, server.smsCode("13903780001"));
		// The service item is clicked before the certification button, in the order a user would
		// follow.
		bank.findViewById(R.id.service_item).performClick();
		bank.findViewById(R.id.certificationBtn).performClick();
		Intent insurer = started(bank);
		// jumpFlag "1" is what the bank check hands the insurer screen, which then loads the
		// insurer's page.
		assertEquals("1", insurer.getStringExtra("jumpFlag"));
		assertTrue(url(start(TaiKangActivity.class, insurer)).startsWith("https://synxm.cpic.com.cn/"));
	}
}
