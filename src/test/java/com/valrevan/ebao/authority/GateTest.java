package com.valrevan.ebao.authority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;

import com.jl.application.AndroidApplication;
import com.jl.util.Utils;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.sipay.OnLinePaySiActivity;
import com.valrevan.ebao.ui.account.LoginActivity;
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

	private static final int TILE_E_CARD = 16777227;

	@Test
	public void theGateSendsThePersonWhereTheirAccountStands() {
		HomeActivity home = home(0);
		Intent login = clickTile(home, TILE_E_CARD);
		assertEquals(LoginActivity.class.getName(), className(login));
		assertEquals("电子社保卡", login.getStringExtra("showtip"));
		assertEquals("", login.getStringExtra("mark"));

		// no electronic card yet: the dialog offers to claim one
		logIn("13903780003", "Plain1234");
		clickTile(home, TILE_E_CARD);
		inDialog(R.id.real_info_auth_ok).performClick();
		assertEquals(EditNameAndIDActivity.class.getName(), className(shadowOf(home).getNextStartedActivity()));

		// no real name yet
		logIn("13903780002", "Resident123");
		AuthorityManager gate = AuthorityManager.getInstance(home);
		gate.setParams(AuthorityManager.CERTIFICATE_MAILING, "电子证明邮寄", OnLinePaySiActivity.class);
		gate.startAuthority();
		inDialog(R.id.real_info_auth_ok).performClick();
		Intent certification = shadowOf(home).getNextStartedActivity();
		assertEquals(CertificationActivity.class.getName(), className(certification));
		assertTrue(certification.getBooleanExtra("isAutho", false));

		// a town and country resident can't pay online
		gate.setParams(AuthorityManager.AUTH_ONLINE_PAY_SI, "在线缴费", OnLinePaySiActivity.class);
		gate.startAuthority();
		assertEquals("只有灵活就业人员可以在线缴费！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void aRealNameThatIsNotTheBoundPersonsLeadsToDeletingTheAccount() {
		HomeActivity home = home(0);
		logIn("13903780004", "Wangfang1");
		clickTile(home, TILE_E_CARD);
		settleUntil(() -> inDialog(R.id.can_pay_have_know) != null);
		assertEquals("身份信息不匹配", ((TextView) inDialog(R.id.pay_judge_big_text)).getText().toString());
		inDialog(R.id.can_pay_have_know).performClick();
		settleUntil(() -> UserDateManager.getInstance().getUserInfo() == null);
		AndroidApplication.setCookie(null);
		assertEquals(70012, logInAndFail("13903780004", "Wangfang1"));
	}

	@Test
	public void aCardWithoutMedicalInsuranceGetsANoticeBeforeTheScreenOpens() {
		HomeActivity home = home(0);
		logIn("13903780005", "Zhaoqiang1");
		clickTile(home, TILE_E_CARD);
		settleUntil(() -> inDialog(R.id.pay_judge_show_text) != null);
		assertTrue(((TextView) inDialog(R.id.pay_judge_show_text)).getText().toString().startsWith("您的社保卡只绑定了养老保险"));
		assertNull(shadowOf(home).getNextStartedActivity());
		inDialog(R.id.can_pay_have_know).performClick();
		assertEquals(EditNameAndIDActivity.class.getName(), className(shadowOf(home).getNextStartedActivity()));
	}

	private int logInAndFail(String phone, String password) {
		UserManager.getInstance().login(UserParamsHelper.getLoginParams(phone, Utils.md5(password), "", "1"));
		return await("Login").code;
	}
}
