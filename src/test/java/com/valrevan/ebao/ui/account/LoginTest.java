/*
 * Drives the account screens against the test server, from login and registration through
 * password, user name and phone changes to a session taken over elsewhere. server.captcha and
 * server.smsCode read the codes the server issued, so tests can type them. The session lives in
 * AndroidApplication's cookie and UserDateManager's user info. Several tests clear the cookie and
 * log in again to prove a changed credential is what now works.
 */
package com.valrevan.ebao.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.valrevan.base.abs.obj.ForceLoginAgent;
import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserManager;

import com.jl.application.AndroidApplication;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.ui.mine.DownLineNoticeActivity;
import com.valrevan.ebao.ui.mine.MyAccountActivity;
import com.valrevan.ebao.ui.query.EditNameAndIDActivity;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The account screens as a person reaches them: login, register, passwords, user name, phone, the
 * government-account login and a login elsewhere.
 */
public class LoginTest extends UiTest {

	private static final int TILE_E_CARD = 16777227;

	@Test
	public void typingPhoneAndPasswordEnablesLoginAndTheHomeScreenShowsThePerson() {
		HomeActivity home = home(3);
		// Tapping the mine tab's login entry starts LoginActivity.
		LoginActivity login = start(LoginActivity.class, click(home, home.findViewById(R.id.mine_login)));
		Button button = login.findViewById(R.id.loginBtn);
		text(login, R.id.phoneEt, "13903780001");
		// Login stays disabled until both fields hold text. The password goes in through the
		// secure keyboard.
		assertFalse(button.isEnabled());
		typeSecurely(login.findViewById(R.id.passEt), "Worker123");
		assertTrue(button.isEnabled());
		tap(button);
		// A successful login finishes the screen, and the home screen it returns to shows the
		// person's name.
		settleUntil(login::isFinishing);
		assertEquals("张伟", text(home, R.id.mine_user_name));
	}

	@Test
	public void loginStartedByATileRunsTheTilesAction() {
		HomeActivity home = home(0);
		// with no user the gate opens login with the tile's extras
		Intent gated = clickTile(home, TILE_E_CARD);
		// The gate marks the login for authorization and names the tile. The login screen then
		// shows its autho view, and after logging in the home screen starts the tile's action.
		assertTrue(gated.getBooleanExtra("isAutho", false));
		assertEquals("电子社保卡", gated.getStringExtra("showtip"));
		assertEquals("", gated.getStringExtra("mark"));
		LoginActivity login = start(LoginActivity.class, gated);
		assertEquals(View.VISIBLE, login.findViewById(R.id.autho).getVisibility());
		logInOn(login, "13903780001", "Worker123");
		settleUntil(login::isFinishing);
		assertEquals(EditNameAndIDActivity.class.getName(), className(started(home)));
	}

	@Test
	public void loginChecksThePasswordThenAskForTheCaptcha() {
		LoginActivity login = start(LoginActivity.class, null);
		text(login, R.id.phoneEt, "13903780003");
		typeSecurely(login.findViewById(R.id.passEt), "Wrong0000");
		// Clearing the password after typing makes login stop at the empty-password toast without
		// a request.
		text(login, R.id.passEt, "");
		tap(login.findViewById(R.id.loginBtn));
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
		// An unknown phone gets the account-or-password error.
		logInOn(login, "13900000000", "Wrong0000");
		settleUntil(() -> "账号或密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		View captcha = login.findViewById(R.id.layout_input_login_verify);
		// Three wrong passwords for a known phone each leave the captcha hidden. It appears only
		// after the third.
		for (int i = 0; i < 3; i++) {
			assertEquals(View.GONE, captcha.getVisibility());
			logInOn(login, "13903780003", "Wrong0000");
			settleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
			// The reset makes each wait need a new toast, not the identical one from the previous
			// round.
			ShadowToast.reset();
		}
		ImageView image = login.findViewById(R.id.img_verify_code);
		// The captcha image loads asynchronously.
		settleUntil(() -> image.getDrawable() != null);
		assertEquals(View.VISIBLE, captcha.getVisibility());
		Drawable refused = image.getDrawable();
		// A prefixed "x" spoils the code. Even with the right password the login is refused and a
		// new captcha is drawn, and the correct code then lets it through.
		text(login, R.id.edit_verify_code, "x" + server.captcha());
		logInOn(login, "13903780003", "Plain1234");
		// refused, and a new captcha is drawn
		settleUntil(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()) && image.getDrawable() != refused);
		text(login, R.id.edit_verify_code, server.captcha());
		logInOn(login, "13903780003", "Plain1234");
		settleUntil(login::isFinishing);
		assertEquals("13903780003", UserDateManager.getInstance().getUserInfo().getPhone_no());
	}

	@Test
	public void aLoginAfterAFailedOneAndARestartKeepsItsSession() {
		ForceLoginAgent.setIsLoginSuccess(true);
		LoginActivity login = start(LoginActivity.class, null);
		logInOn(login, "13903780001", "Wrong0000");
		settleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// a restart loses what the app held in memory
		ReflectionHelpers.setStaticField(AndroidApplication.class, "cookie", null);
		LoginActivity again = start(LoginActivity.class, null);
		logInOn(again, "13903780001", "Worker123");
		settleUntil(again::isFinishing);
		// A session-bound request succeeding (code 0) shows the second login's session is the one
		// in use.
		UserManager.getInstance().getSIRealInfo();
		assertEquals(0, await("GetSiRealInfo").code);
	}

	@Test
	public void registerWithTheSmsCodeAndAPasswordThenTheAppLogsIn() {
		LoginActivity login = start(LoginActivity.class, null);
		text(login, R.id.phoneEt, "13903780001");
		// The right button opens registration. An already registered phone gets an alert, and send
		// stays enabled.
		RegisterActivity register = start(RegisterActivity.class, click(login, login.findViewById(R.id.rightTv)));
		Button send = register.findViewById(R.id.sendBtn);
		tap(send);
		settleUntil(() -> "该手机号已经注册,可直接登录".equals(alert()));
		assertTrue(send.isEnabled());

		String phone = "13912300001";
		text(register, R.id.phoneEt, phone);
		tap(send);
		// Once a code is issued, send counts down and stays disabled.
		settleUntil(() -> server.smsCode(phone) != null && send.getText().toString().endsWith("秒后重新获取"));
		assertFalse(send.isEnabled());
		Intent terms = click(register, register.findViewById(R.id.onclick_serve_item));
		assertEquals("item", terms.getStringExtra("flag"));
		text(register, R.id.authcodeEt, server.smsCode(phone));
		// The terms box must be ticked before ensure moves to the password step in the same
		// activity.
		register.findViewById(R.id.service_item).performClick();
		tap(register.findViewById(R.id.ensureBtn));
		settleUntil(() -> register.findViewById(R.id.input_psd) != null);

		Button submit = register.findViewById(R.id.subAuthCodeBtn);
		// Five characters keep submit disabled. Six are enough in the next step.
		text(register, R.id.input_psd, "abc12");
		text(register, R.id.input_psd_second, "abc12");
		assertFalse(submit.isEnabled());
		text(register, R.id.input_psd, "abc123");
		text(register, R.id.input_psd_second, "abc123");
		tap(submit);
		settleUntil(register::isFinishing);
		assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
		// Registration finishes, starts home and leaves the new phone as the logged-in user.
		assertEquals(HomeActivity.class.getName(), className(shadowOf(register).getNextStartedActivity()));
		assertEquals(phone, UserDateManager.getInstance().getUserInfo().getPhone_no());
	}

	@Test
	public void aForgottenPasswordIsResetAndTheWeakOneGetsANotice() {
		String phone = "13903780002";
		// The phone comes as an extra, so the screen only needs the SMS code.
		FindPwdActivity find = start(FindPwdActivity.class, new Intent().putExtra("phone", phone));
		tap(find.findViewById(R.id.sendBtn));
		settleUntil(() -> server.smsCode(phone) != null);
		text(find, R.id.authcodeEt, server.smsCode(phone));
		find.findViewById(R.id.service_item).performClick();
		tap(find.findViewById(R.id.ensureBtn));
		settleUntil(() -> find.findViewById(R.id.input_psd) != null);
		text(find, R.id.input_psd, "abc123456");
		text(find, R.id.input_psd_second, "abc123456");
		tap(find.findViewById(R.id.subAuthCodeBtn));
		settleUntil(find::isFinishing);
		assertEquals("密码重置成功后，请重新登录！", ShadowToast.getTextOfLatestToast());

		LoginActivity login = start(LoginActivity.class, null);
		logInOn(login, phone, "abc123456");
		// The reset password counts as simple, so login shows a notice. Dismissing it finishes the
		// login screen.
		settleUntil(() -> inDialog(R.id.pay_judge_show_text) != null);
		assertEquals("您的密码过于简单，请及时进行修改", text(inDialog(R.id.pay_judge_show_text)));
		inDialog(R.id.can_pay_have_know).performClick();
		assertTrue(login.isFinishing());
	}

	@Test
	public void changePasswordWithTheSmsCode() {
		logInRemembered("13903780004", "Wangfang1");
		MyAccountActivity account = start(MyAccountActivity.class, null);
		ModifyPwdActivity modify = start(ModifyPwdActivity.class, click(account, account.findViewById(R.id.pwdLayout)));
		// The code is requested before the fields are filled.
		tap(modify.findViewById(R.id.verifyButton));
		settleUntil(() -> server.smsCode("13903780004") != null);
		text(modify, R.id.curPwdEt, "Wangfang1");
		text(modify, R.id.newPwdEt, "Wangfang2");
		text(modify, R.id.conNewPwdEt, "Wangfang2");
		text(modify, R.id.verifyEditText, server.smsCode("13903780004"));
		tap(modify.findViewById(R.id.confirmBtn));
		settleUntil(modify::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// Dropping the cookie and logging in with the new password proves the change.
		AndroidApplication.setCookie(null);
		logIn("13903780004", "Wangfang2");
	}

	@Test
	public void changeTheUserName() {
		logIn("13903780001", "Worker123");
		MyAccountActivity account = start(MyAccountActivity.class, null);
		ChangeUserNameActivity change = start(ChangeUserNameActivity.class, click(account, account.findViewById(R.id.userlayout)));
		// "1ab" is rejected as an invalid user name.
		text(change, R.id.sbAccountEt, "1ab");
		tap(change.findViewById(R.id.confirm_auth));
		assertEquals("请输入有效的用户名", ShadowToast.getTextOfLatestToast());
		text(change, R.id.sbAccountEt, "张伟的账号");
		tap(change.findViewById(R.id.confirm_auth));
		settleUntil(change::isFinishing);
		assertEquals("张伟的账号", text(account, R.id.user_name));
		AndroidApplication.setCookie(null);
		// Logging in by the new user name returns the same account's phone.
		assertEquals("13903780001", logIn("张伟的账号", "Worker123").getPhone_no());
	}

	@Test
	public void changeThePhoneWithThePasswordAndTheNewPhonesCode() {
		logIn("13903780005", "Zhaoqiang1");
		ChangePhoneActivity change = start(ChangePhoneActivity.class, null);
		// The password is checked first. A wrong one shows an inline error, and the right one
		// moves to the new-phone step.
		text(change, R.id.input_psd_second, "Zhaoqiang0");
		tap(change.findViewById(R.id.subAuthCodeBtn));
		settleUntil(() -> "密码错误".equals(text(change, R.id.error_msg)));
		text(change, R.id.input_psd_second, "Zhaoqiang1");
		tap(change.findViewById(R.id.subAuthCodeBtn));
		settleUntil(() -> change.findViewById(R.id.sendBtn) != null);
		String phone = "13912300005";
		text(change, R.id.phoneEt, phone);
		tap(change.findViewById(R.id.sendBtn));
		settleUntil(() -> server.smsCode(phone) != null);
		text(change, R.id.authcodeEt, server.smsCode(phone));
		tap(change.findViewById(R.id.ensureBtn));
		settleUntil(change::isFinishing);
		// The stored phone is now the new number, held masked.
		assertEquals("139****0005", UserDateManager.getInstance().getUserInfo().getPhone_no());
		AndroidApplication.setCookie(null);
		logIn(phone, "Zhaoqiang1");
	}

	@Test
	public void aGovernmentAccountSetsItsPasswordThenLogsIn() {
		LoginActivity login = start(LoginActivity.class, null);
		LoginActivityAuthZW zw = start(LoginActivityAuthZW.class, click(login, login.findViewById(R.id.iv_login_with_zhengwu)));
		text(zw, R.id.et_login_phone, "13903780009");
		text(zw, R.id.passEt, "Gov2026ab");
		// The government login leads to a screen where a local password is set. Mismatched entries
		// keep submit disabled.
		tap(zw.findViewById(R.id.btn_login_login_auth));
		RegisterAuthZWActivity set = start(RegisterAuthZWActivity.class, started(zw));
		Button submit = set.findViewById(R.id.subAuthCodeBtn);
		text(set, R.id.input_psd, "Abc123");
		text(set, R.id.input_psd_second, "Abc12");
		assertFalse(submit.isEnabled());
		text(set, R.id.input_psd_second, "Abc123");
		tap(submit);
		settleUntil(set::isFinishing);
		assertEquals("13903780009", UserDateManager.getInstance().getUserInfo().getPhone_no());
	}

	@Test
	public void aLoginElsewhereShowsTheNoticeOnceThenOffersLogin() {
		logIn("13903780001", "Worker123");
		// This session's cookie is kept, a second login without it opens another session, and the
		// first is restored. The server then treats the first as replaced.
		String here = AndroidApplication.getCookie();
		AndroidApplication.setCookie(null);
		login("13903780001", "Worker123");
		AndroidApplication.setCookie(here);
		ChangeUserNameActivity screen = start(ChangeUserNameActivity.class, null);
		// Both requests answer code 100, yet only one down-line notice is started.
		for (int i = 0; i < 2; i++) {
			tap(screen.findViewById(R.id.confirm_auth));
			assertEquals(100, await("ModifyUserName").code);
		}
		assertEquals(DownLineNoticeActivity.class.getName(), className(shadowOf(screen).getNextStartedActivity()));
		assertNull(shadowOf(screen).getNextStartedActivity());
		DownLineNoticeActivity notice = start(DownLineNoticeActivity.class, null);
		// Choosing to log in again clears the user and starts LoginActivity.
		inDialog(R.id.down_line_repeat_login).performClick();
		assertNull(UserDateManager.getInstance().getUserInfo());
		assertEquals(LoginActivity.class.getName(), className(shadowOf(notice).getNextStartedActivity()));
	}

	@Test
	public void eachAgreementShowsItsPage() {
		// Each row gives the "flag" extra, the title it shows and the URL its web view loads.
		String[][] pages = { { "item", "服务条款", "http://www.provider.example/legal/tos.htm" },
				{ "secret", "隐私政策", "http://www.provider.example/legal/privacy.htm" },
				{ "pay", "缴费协议", "http://www.baidu.com" },
				{ "realInfoAuth", "实名认证协议", "https://app.portal.example/app/security/getrealag.htm" } };
		for (String[] page : pages) {
			EbaoAgreementActivity agreement = start(EbaoAgreementActivity.class, new Intent().putExtra("flag", page[0]));
			assertEquals(page[1], text(agreement, R.id.tv_title));
			assertEquals(page[2], shadowOf((WebView) agreement.findViewById(R.id.webview_content)).getLastLoadedUrl());
		}
	}

	/** Types on the secure keyboard: a touch shows it, its done key closes it. */
	private static void typeSecurely(EditText field, String text) {
		// A touch down and up at one instant shows the keyboard. The done action closes it after
		// the text is set.
		long t = SystemClock.uptimeMillis();
		field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		field.setText(text);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/** The latest alert's message. */
	private static String alert() {
		// Null when no alert has been shown, so callers can poll it safely.
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void logInOn(LoginActivity login, String phone, String password) {
		// Fills phone and password, then taps login without waiting.
		text(login, R.id.phoneEt, phone);
		typeSecurely(login.findViewById(R.id.passEt), password);
		tap(login.findViewById(R.id.loginBtn));
	}
}
