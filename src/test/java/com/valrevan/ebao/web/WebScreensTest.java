/*
 * Opens each web screen from its tile or from a built intent and checks, through Robolectric's
 * ShadowWebView, the URL or HTML its WebView was given. Some screens load straight from their
 * intent extras; others ask the server first, so loaded() waits until a load shows up. The tests
 * also call the WebViewClient and WebChromeClient hooks directly, as a WebView would. A page
 * starting at the RETURN path finishes the screen, and a file chooser goes out as an activity for
 * result whose reply reaches the page's callback. Tests that need the person's identity log the
 * seeded worker in first, and the asserted query strings carry that person's ID number.
 */
package com.valrevan.ebao.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.valrevan.ebao.employ.KnowleageActivity;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.view.InsertNewWebView;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web screens: what each one's WebView is given, from the tile or intent that opens it.
 */
public class WebScreensTest extends UiTest {

	/**
	 * The seeded worker's ID number, which the form and record URLs carry.
	 */
	private static final String ID = "410202199005120038";
	/**
	 * The tests put this path after hosts other than the loaded page's, so only the path is
	 * expected to count.
	 */
	private static final String RETURN = "/ebao123/knowledge/RETURN.htm";

	/**
	 * Robolectric's shadow keeps the last loadUrl and the last loadData given to the WebView.
	 */
	private static ShadowWebView web(Activity screen, int id) {
		return shadowOf((WebView) screen.findViewById(id));
	}

	/** Waits for the screen's WebView to be given a page or HTML (the screen asks a server first). */
	private static ShadowWebView loaded(Activity screen, int id) {
		// Either kind of load ends the wait, since some screens get HTML instead of a URL; it
		// fails after about 10 s.
		settleUntil(() -> web(screen, id).getLastLoadedUrl() != null || web(screen, id).getLastLoadData() != null);
		return web(screen, id);
	}

	@Test
	public void ebaoWebViewShowsTheTilesPageOrTheGivenHtml() {
		// clickTile clicks the home tab's real grid item, so only tiles the grid shows can be
		// used.
		Intent job = clickTile(home(0), 16777221);
		EbaoWebViewActivity page = start(EbaoWebViewActivity.class, job);
		assertEquals("https://jobs.service.example/wgw-mobile/#/oddJob", web(page, R.id.iw_eb_webview).getLastLoadedUrl());

		EbaoWebViewActivity html = start(EbaoWebViewActivity.class, intent(EbaoWebViewActivity.class).putExtra("exturl", "<p>通知</p>"));
		// HTML in the exturl extra is passed with loadData, not loadUrl.
		assertEquals("<p>通知</p>", web(html, R.id.iw_eb_webview).getLastLoadData().data);
	}

	@Test
	public void ccbTileOpensTheBanksPageTheServerNames() {
		CCBBankActivity ccb = open(CCBBankActivity.class, tapTile(home(0), 16777275));
		// started() skips permission requests and returns the screen the bank tile hands on to:
		// the URL travels in ExtraWebViewURL, and the bank screen closes itself.
		Intent page = started(ccb);
		assertEquals(EbaoWebViewActivity.class.getName(), className(page));
		assertEquals("https://sscard.ccb.example/mobile/index.html", page.getStringExtra(EbaoWebViewActivity.ExtraWebViewURL));
		assertTrue(ccb.isFinishing());
	}

	@Test
	public void ccbTileWithTheServerUnreachableStaysOnTheNetworkView() {
		HomeActivity home = home(0);
		// The home screen is built while the server still answers; only the bank screen's request
		// meets the stopped one.
		serverUnreachable();
		CCBBankActivity ccb = open(CCBBankActivity.class, tapTile(home, 16777275));
		// Without tv_notice the usual layout was never set; the last child of the screen's root
		// holds the network view, whose first TextView shows R.string.exception.
		assertNull(ccb.findViewById(R.id.tv_notice));
		ViewGroup page = (ViewGroup) ((ViewGroup) ccb.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(ccb.getString(R.string.exception), text(find(page.getChildAt(page.getChildCount() - 1), TextView.class)));
		assertFalse(ccb.isFinishing());
	}

	@Test
	public void knowledgePageOpensInTheOfflineViewAndClosesOnReturn() {
		KnowleageActivity knowledge = start(KnowleageActivity.class, clickTile(home(0), 16777251));
		WebViewActivity drugs = start(WebViewActivity.class, clickTile(knowledge, 16777245));
		ShadowWebView web = web(drugs, R.id.iw_webview);
		assertEquals("https://app.social-service.example/ebao123/knowledge/drug.htm?tabid=DRUG_WEST", web.getLastLoadedUrl());
		// A page on the same site keeps the screen open; only the RETURN path finishes it.
		web.getWebViewClient().onPageStarted((WebView) drugs.findViewById(R.id.iw_webview), "https://app.social-service.example/ebao123/knowledge/drug.htm?id=3", null);
		assertTrue(!drugs.isFinishing());
		web.getWebViewClient().onPageStarted((WebView) drugs.findViewById(R.id.iw_webview), "https://app.service.example" + RETURN, null);
		assertTrue(drugs.isFinishing());
	}

	@Test
	public void formPagesGetThePersonsTokenOrParameters() {
		// The form URLs are built from the logged-in user, so a login comes first.
		logIn("13903780001", "Worker123");
		HomeActivity hall = home(1);
		Intent info = tapTile(hall, 16777294);
		assertEquals(WebFormActivity.class.getName(), className(info));
		WebFormActivity form = start(WebFormActivity.class, info);
		// The token is not fixed, so the URL is matched by pattern: 32 lowercase hex characters,
		// then the ID number. The screen asks the server before loading.
		String url = loaded(form, R.id.iw_webview).getLastLoadedUrl();
		assertTrue(url, url.matches("https://siwsfw\\.hrss\\.henan\\.gov\\.cn/html/view/viewscommon/view/personInfo\\.html"
				+ "\\?token=[0-9a-f]{32}&idNumber=" + ID));
		// The title comes from the tile intent's showtitle extra.
		assertEquals(info.getStringExtra("showtitle"), text(form, R.id.tv_title));

		// The injury and resident forms build their URLs from the user's ID and name and load them
		// without a server round trip.
		WebFormActivity injury = start(WebFormActivity.class, tapTile(hall, 16777299));
		assertEquals("https://app.social-service.example/ebao123/dist/injury-cognizance-record.html?idNumber=" + ID + "&name=张伟",
				web(injury, R.id.iw_webview).getLastLoadedUrl());

		WebFormActivity resident = start(WebFormActivity.class, clickTile(hall, 16777315));
		assertEquals("https://app.social-service.example/ebaokfapi/apirest?functioncode=101&aac147=" + ID + "&aac003=张伟",
				web(resident, R.id.iw_webview).getLastLoadedUrl());
	}

	@Test
	public void formPageUploadsTheChosenFileAndClosesOnReturn() {
		// An HTML form with a file input, given directly as exturl.
		WebFormActivity form = start(WebFormActivity.class, intent(WebFormActivity.class).putExtra("exturl", "<form><input type=file></form>"));
		assertEquals("<form><input type=file></form>", web(form, R.id.iw_webview).getLastLoadData().data);
		InsertNewWebView view = (InsertNewWebView) form.findViewById(R.id.iw_webview);
		// A one-slot array lets the anonymous callback hand its value out.
		final Uri[][] chosen = new Uri[1][];
		ValueCallback<Uri[]> upload = new ValueCallback<Uri[]>() {
			@Override
			public void onReceiveValue(Uri[] value) {
				chosen[0] = value;
			}
		};
		// Calls the chooser hook as the WebView would; the screen starts a picker for result with
		// request code 34.
		web(form, R.id.iw_webview).getWebChromeClient().onShowFileChooser(view, upload, null);
		assertEquals(34, shadowOf(form).getNextStartedActivityForResult().requestCode);
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// Sending RESULT_OK with a data Uri back under code 34 reaches the upload callback as a
		// one-element array.
		form.onActivityResult(34, Activity.RESULT_OK, new Intent().setData(photo));
		assertEquals(photo, chosen[0][0]);

		web(form, R.id.iw_webview).getWebViewClient().onPageStarted(view, "https://app.portal.example" + RETURN, null);
		assertTrue(form.isFinishing());
	}

	@Test
	public void walletPageShowsTheSignedFormFromTheServer() {
		logIn("13903780001", "Worker123");
		// The screen is named by its class name in a ComponentName on an otherwise empty intent.
		WebFormICBCActivi wallet = start(WebFormICBCActivi.class, new Intent().setComponent(
				new ComponentName(RuntimeEnvironment.getApplication().getPackageName(), "com.valrevan.ebao.web.WebFormICBCActivi")));
		// The server replies with a form to post: it must carry the logged-in phone as mobileNo,
		// and a sign field.
		ShadowWebView.LoadData form = loaded(wallet, R.id.iw_webview).getLastLoadData();
		assertNotNull(form);
		assertTrue(form.data.contains("name=\"mobileNo\" value=\"13903780001\"") && form.data.contains("name=\"sign\""));
		assertEquals("开封人社e钱包", text(wallet, R.id.tv_title));
	}

	@Test
	public void retirementDeclarationAndDetailPagesLoadTheirUrls() {
		logIn("13903780001", "Worker123");
		String declaration = "https://app.service.example/ebaokfapi/txgl/apply?TX_DAH_ID=88";
		// The SHENBAO extra is the URL the declaration form loads unchanged.
		WebFormLhjyOldActivity form = start(WebFormLhjyOldActivity.class, intent(WebFormLhjyOldActivity.class).putExtra("SHENBAO", declaration));
		assertEquals(declaration, web(form, R.id.iw_webview).getLastLoadedUrl());
		// The right text starts the records list with INNER set; that list's URL is built from the
		// user's ID number and name.
		Intent records = click(form, form.findViewById(R.id.rightTv));
		assertTrue(records.getBooleanExtra("INNER", false));
		EbaoWebViewActivity list = start(EbaoWebViewActivity.class, records);
		assertEquals("https://app.service.example/ebaokfapi/txgl/getByCard?aac002=" + ID + "&aac003=张伟",
				web(list, R.id.iw_eb_webview).getLastLoadedUrl());
		assertEquals("灵活就业人员退休申报", text(list, R.id.tv_title));

		// The detail screen loads whatever its url extra holds.
		EbaoWebViewActivityDetial detail = start(EbaoWebViewActivityDetial.class, intent(EbaoWebViewActivityDetial.class).putExtra("url", declaration));
		assertEquals(declaration, web(detail, R.id.iw_eb_webview).getLastLoadedUrl());
	}
}
