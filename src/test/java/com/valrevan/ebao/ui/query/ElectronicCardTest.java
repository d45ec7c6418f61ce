/*
 * Checks the e-social card flows: the name-and-ID form reached from the card tile, its signing,
 * and the card screen. cardScreen queues the SDK's JSON answer, with action 001 for a signing or
 * 003 for ending one, before starting the card screen. The tests then await the server requests
 * that answer triggers, and use signFlag to read the server's stored sign flag. The
 * service-unavailable toast is what the tests expect at the point where the form hands over to
 * signing.
 */
package com.valrevan.ebao.ui.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.si.SocialInsuranceManager;

import com.jl.request.RequestParams;
import com.valrevan.app.vo.insurance.ElectronicSocialCard;
import com.valrevan.app.vo.insurance.InsuranceFlagBean;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Name and ID for the e-social card, its signing and the card screen.
 */
public class ElectronicCardTest extends UiTest {

	private static final int TILE_E_CARD = 16777227;
	private static final String WORKER_ID = "410202199005120038", HER_ID = "410203199203150023";

	/**
	 * The same ID goes into both cardNo and idNo, with the name under xm.
	 */
	private static RequestParams card(String id, String name) {
		RequestParams p = new RequestParams();
		p.put("cardNo", id);
		p.put("idNo", id);
		p.put("xm", name);
		return p;
	}

	/** The card screen, to which the platform's pages hand the person's signing (action 001) or its end (003). */
	private ElectronicSocialCardActivity cardScreen(String id, String name, String action) {
		// signNo is "KF" plus the ID from index 12 on; for WORKER_ID that is "KF120038".
		EsscSDK.answerNext("{\"actionType\":\"" + action + "\",\"signNo\":\"KF" + id.substring(12) + "\",\"signLevel\":\"3\"}");
		return start(ElectronicSocialCardActivity.class, new Intent().putExtra("cardNo", id).putExtra("xm", name));
	}

	@Test
	public void aBoundWorkerGoesStraightToSigningWhichTheStandInRefuses() {
		logIn("13903780001", "Worker123");
		EditNameAndIDActivity screen = start(EditNameAndIDActivity.class, tapTile(home(0), TILE_E_CARD));
		// A worker whose card is already bound skips the form, so its name row stays hidden.
		settleUntil(() -> ShadowToast.showedToast("电子社保卡服务不可用"));
		assertEquals(View.GONE, screen.findViewById(R.id.ll_editname).getVisibility());
	}

	@Test
	public void aPersonWithoutTheCardBindsItThroughTheGatesDialog() {
		logInRemembered("13903780003", "Plain1234");
		HomeActivity home = home(0);
		tapTile(home, TILE_E_CARD);
		// A person without the card gets a dialog, and its OK button produces the intent for the
		// form.
		Intent form = click(home, inDialog(R.id.real_info_auth_ok));
		EditNameAndIDActivity screen = start(EditNameAndIDActivity.class, form);
		EditText name = (EditText) screen.findViewById(R.id.et_xingming), id = (EditText) screen.findViewById(R.id.et_shenfenzhenghao);
		View commit = screen.findViewById(R.id.btn_commit);
		id.setText(HER_ID);
		// With an ID but no name, commit stays disabled.
		assertFalse("no name, no commit", commit.isEnabled());
		name.setText("王芳");
		// This ID differs from HER_ID only in its last character and is rejected as badly
		// formatted.
		id.setText("410203199203150024");
		commit.performClick();
		settleUntil(() -> "身份证号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
		id.setText(HER_ID);
		commit.performClick();
		settleUntil(() -> "电子社保卡服务不可用".equals(ShadowToast.getTextOfLatestToast()));

		// the platform signed her card on the card screen; the SDK's success asks for the sign as the screen does
		cardScreen(HER_ID, "王芳", "001");
		// The signing answer from the SDK leads the card screen to send signReSign.
		assertEquals(0, await("signReSign").code);
		SocialInsuranceManager.getInstance().getSignInfoNew(card(HER_ID, "王芳"));
		settleUntil(screen::isFinishing);
		// The user info is fetched again after signing; the flag "1" and the stored name and ID
		// show the binding took hold.
		UserInfo refreshed = (UserInfo) await("GetUserInfo").entity;
		assertEquals("1", refreshed.getFlag());
		assertEquals("王芳", UserDateManager.getInstance().getUserInfo().getReal_name());
		assertEquals(HER_ID, UserDateManager.getInstance().getUserInfo().getId_cert_no());

		// with the card but no real-name record, a query tile stops at the mismatch notice
		tapTile(home, 16777296);
		// With the card bound but no real-name record, this query tile shows only a mismatch
		// dialog.
		assertEquals("身份信息不匹配", text(inDialog(R.id.pay_judge_big_text)));
	}

	private String signFlag(String id, String name) {
		SocialInsuranceManager.getInstance().getSignInfoNew(card(id, name));
		// Awaits getsigninfonew and casts its entity to read the flag.
		return ((InsuranceFlagBean) await("getsigninfonew").entity).getSignFlag();
	}

	@Test
	public void theCardScreenQueriesTheSignAndKeepsThePlatformsSigningOrItsEnd() {
		logIn("13903780001", "Worker123");
		cardScreen(WORKER_ID, "张伟", "001");
		Result query = await("queryElectronicSocialCardSign");
		assertEquals(0, query.code);
		// The sign string returned for the query carries the person's ID under aac002.
		assertTrue(((ElectronicSocialCard) query.entity).getSignstr().contains("aac002=" + WORKER_ID));
		assertEquals(0, await("signReSign").code);
		assertEquals("1", signFlag(WORKER_ID, "张伟"));

		// Action 003 ends the signing: the flag goes back to "0" both in the stored user and on
		// the server.
		cardScreen(WORKER_ID, "张伟", "003");
		assertEquals(0, await("signReSign").code);
		assertEquals("0", UserDateManager.getInstance().getUserInfo().getFlag());
		assertEquals("0", signFlag(WORKER_ID, "张伟"));
	}
}
