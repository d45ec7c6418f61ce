/*
 * Runs the AuthorityManager gate for logged-in seeded users, either directly through setParams and
 * startAuthority or by tapping home tiles. Each test checks where the gate ends: certification,
 * the target screen, an identity-mismatch dialog that leads to deleting the account, or an
 * insurance notice. Dialog views are read with inDialog, and started screens are read from the
 * home activity's shadow.
 */
package com.valrevan.ebao.authority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserManager;

import com.jl.application.AndroidApplication;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.sipay.OnLinePaySiActivity;
import com.valrevan.ebao.ui.certification.CertificationActivity;
import com.valrevan.ebao.ui.query.EditNameAndIDActivity;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Each way the AuthorityManager gate ends, as a tile (the e-card one) or a screen starts it.
 */
public class GateTest extends UiTest {

	private static final int TILE_E_CARD = 16777227, TILE_HOSPITAL = 16777258;

	// (no user: LoginTest; no electronic card: ElectronicCardTest; a resident paying online: OnLinePayTest)

	@Test
	public void aPersonWithoutARealNameIsSentToTheCertification() {
		HomeActivity home = home(0);
		logIn("13903780006", "Sunli1234");
		AuthorityManager gate = AuthorityManager.getInstance(home);
		// The gate gets a check type, a title and the screen to open on success; startAuthority
		// then decides which way to go.
		gate.setParams(AuthorityManager.CERTIFICATE_MAILING, "电子证明邮寄", OnLinePaySiActivity.class);
		gate.startAuthority();
		// This user has no real name, so the gate shows the real-name dialog, and its ok button
		// starts certification.
		inDialog(R.id.real_info_auth_ok).performClick();
		Intent certification = shadowOf(home).getNextStartedActivity();
		assertEquals(CertificationActivity.class.getName(), className(certification));
		// When the gate starts certification, the intent carries isAutho set to true.
		assertTrue(certification.getBooleanExtra("isAutho", false));
	}

	@Test
	public void theHospitalTileAsksAPersonWithAnElectronicCardButNoRealNameForIt() {
		HomeActivity home = home(0);
		logIn("13903780006", "Sunli1234");
		// The hospital tile starts nothing by itself; the real-name dialog comes first.
		assertNull(tapTile(home, TILE_HOSPITAL));
		inDialog(R.id.real_info_auth_ok).performClick();
		assertEquals(CertificationActivity.class.getName(), className(shadowOf(home).getNextStartedActivity()));
	}

	@Test
	public void aPersonWithARealNamePassesTheMailingGate() {
		HomeActivity home = home(0);
		logIn("13903780001", "Worker123");
		AuthorityManager gate = AuthorityManager.getInstance(home);
		gate.setParams(AuthorityManager.CERTIFICATE_MAILING, "电子证明邮寄", OnLinePaySiActivity.class);
		gate.startAuthority();
		// With a real name the gate opens the target class directly, with no dialog.
		assertEquals(OnLinePaySiActivity.class.getName(), className(shadowOf(home).getNextStartedActivity()));
	}

	@Test
	public void aRealNameThatIsNotTheBoundPersonsLeadsToDeletingTheAccount() {
		HomeActivity home = home(0);
		logIn("13903780004", "Wangfang1");
		clickTile(home, TILE_E_CARD);
		// The mismatch check is answered by the server, so the test waits for the dialog's button
		// to appear.
		settleUntil(() -> inDialog(R.id.can_pay_have_know) != null);
		assertEquals("身份信息不匹配", text(inDialog(R.id.pay_judge_big_text)));
		View goDelete = inDialog(R.id.can_pay_have_know);
		// a server whose session has ended refuses the deletion, and the account stays
		UserManager.getInstance().loginOut();
		assertEquals(0, await("LoginOut").code);
		goDelete.performClick();
		settleUntil(() -> "注销失败".equals(ShadowToast.getTextOfLatestToast()));
		// The refused deletion keeps the local user info.
		assertNotNull(UserDateManager.getInstance().getUserInfo());

		// Logging in again restores the session, so the second deletion goes through.
		logIn("13903780004", "Wangfang1");
		clickTile(home, TILE_E_CARD);
		settleUntil(() -> inDialog(R.id.can_pay_have_know) != null);
		inDialog(R.id.can_pay_have_know).performClick();
		// A successful deletion clears the local user info.
		settleUntil(() -> UserDateManager.getInstance().getUserInfo() == null);
		AndroidApplication.setCookie(null);
		// With the cookie dropped, the login is a new session, and the deleted account gets code
		// 70012.
		assertEquals(70012, login("13903780004", "Wangfang1").code);
	}

	@Test
	public void aCardWithoutMedicalInsuranceGetsANoticeBeforeTheScreenOpens() {
		HomeActivity home = home(0);
		logIn("13903780005", "Zhaoqiang1");
		clickTile(home, TILE_E_CARD);
		settleUntil(() -> inDialog(R.id.pay_judge_show_text) != null);
		assertTrue(text(inDialog(R.id.pay_judge_show_text)).startsWith("您的社保卡只绑定了养老保险"));
		// The notice comes before any screen starts; only its button opens EditNameAndIDActivity.
		assertNull(shadowOf(home).getNextStartedActivity());
		inDialog(R.id.can_pay_have_know).performClick();
		assertEquals(EditNameAndIDActivity.class.getName(), className(shadowOf(home).getNextStartedActivity()));
	}
}
