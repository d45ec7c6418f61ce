package com.ralvafen.paysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.jl.service.SCardService;
import com.jl.service.ServiceConller;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.openapi.PayReq;
import com.ralvafen.paysdk.support.MResource;
import com.valrevan.ebao.sipay.OnLinePaySiActivity;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay SDK as the app calls it (EBaoPayApi.pay) and its screens as their callers open them,
 * against the pay gateway stand-in, which answers every call not done.
 */
public class PaySdkTest extends UiTest {

	private static final String GATEWAY_SAYS = "支付网关未接通，交易未完成";

	/** The order as the pay note screen hands it over, with the code's placeholder keys. */
	private static PayReq order() {
		PayReq req = new PayReq();
		req.amount = "0.01";
		req.transBusiType = "SI";
		req.transSecBusiType = "1";
		// The order expires 1800000 ms, which is 30 minutes, after it is built.
		req.merOrderExpire = System.currentTimeMillis() + 1800000;
		req.workSpActId = "4102000088";
		req.callbackUrl = "https://app.service.example/service/einsurance/clientpayresp.htm";
		req.orderId = "CB2026010001";
		req.systemId = "000001";
		req.appId = "YOUR_APP_ID";
		req.shsy = "YOUR_PRIVATE_KEY";
		// The first test sets this to null to get the 9001 answer for an illegal argument.
		req.ybgy = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCC+KxPkWt/U/rz61SbI+qaZiENrZDnqZqrAd9iuQL7eb5o1Y9xvb9eCEfu2zIX+sv3kwGYh4LrjxWTohA4d1Xs1MgdZxIUZfNlgetuLbjYrs3cGcVez4PAxscq5D0xzyZ0tNrmwnHNysW/NaEH+RsOFbaPPCbpcPRqC1mtI0pZTwIDAQAB";
		return req;
	}

	/** What reaches the app's callback: code, description. */
	private final List<String> called = new ArrayList<String>();

	/** Pays as the app does; the paying screen. */
	private Activity pay(PayReq req) {
		Activity host = start(OnLinePaySiActivity.class, null);
		// orderId is dropped, so only the code and the description can be asserted.
		EBaoPayApi.getApi().pay(host, req, (code, desc, orderId) -> called.add(code + " " + desc));
		return host;
	}

	/** What reached the app's callback first, once something has. */
	private String called() {
		// This waits until some callback has arrived, then removes it so the next call sees the
		// next answer.
		settleUntil(() -> !called.isEmpty());
		return called.remove(0);
	}

	/** The screen opened as its caller opens it: the order under pay_data, the caller's extras beside it. */
	private <T extends Activity> T asCalled(Class<T> screen, Bundle extras) {
		Intent intent = new Intent();
		// The caller's extras go in first, and the order is added under pay_data beside them.
		if (extras != null)
			intent.putExtras(extras);
		Bundle data = new Bundle();
		order().toBundle(data);
		// The component is set to package com.valrevan.kf with the screen's class name.
		T shown = start(screen, intent.setClassName("com.valrevan.kf", screen.getName()).putExtra("pay_data", data));
		settle(500);
		return shown;
	}

	private static String title(Activity screen) {
		return text(screen, MResource.init(screen).id("pay_tv_title"));
	}

	private static EditText field(Activity screen, String id) {
		// The SDK screens resolve their views by resource name, so ids are looked up through
		// MResource instead of R.
		return (EditText) screen.findViewById(MResource.init(screen).id(id));
	}

	/** Taps the view, which must be enabled, as a person could. */
	private static void click(Activity screen, String id) {
		View view = screen.findViewById(MResource.init(screen).id(id));
		// performClick runs the listener even on a disabled view, so this assertion is what makes
		// a disabled button fail the test.
		assertTrue(id + " enabled", view.isEnabled());
		view.performClick();
	}

	private static Bundle flag(int flag) {
		Bundle b = new Bundle();
		// flag 3 is what the forget-password link sends, and with it DActivity shows the
		// password-recovery title.
		b.putInt("flag", flag);
		return b;
	}

	@Test
	public void payChecksItsArgumentsThenLogsInByTokenOrOpensTheLoginScreen() {
		PayReq missing = order();
		missing.ybgy = null;
		pay(missing);
		assertEquals("9001 非法参数", called());

		PayReq withToken = order();
		withToken.userId = "8a2f10001";
		withToken.userCode = "13903780001";
		withToken.userToken = "T0KEN";
		pay(withToken);
		assertEquals("9000 登录失效", called());

		// An order with no user token falls through to the SDK's login screen. The rebuilt PayReq
		// proves the order is carried along under pay_data.
		Intent login = started(pay(order()));
		assertEquals(AActivity.class.getName(), className(login));
		assertEquals("CB2026010001", new PayReq(login.getBundleExtra("pay_data")).orderId);
	}

	@Test
	public void loginScreenChecksItsFormAndShowsTheGatewaysRefusal() {
		AActivity login = open(AActivity.class, started(pay(order())));
		assertEquals("登录", title(login));
		settleUntil(() -> GATEWAY_SAYS.equals(ShadowToast.getTextOfLatestToast()));
		field(login, "et_login_username").setText("1390378");
		field(login, "et_login_password").setText("abc123");
		click(login, "btn_login");
		assertEquals("手机号输入格式不符，请重新输入", ShadowToast.getTextOfLatestToast());
		field(login, "et_login_username").setText("13903780001");
		field(login, "et_login_password").setText("12345");
		click(login, "btn_login");
		assertEquals("密码输入格式不符，请重新输入", ShadowToast.getTextOfLatestToast());
		field(login, "et_login_password").setText("abc123");
		// Resetting makes sure the wait below can only be satisfied by a toast raised by this
		// login attempt.
		ShadowToast.reset();
		click(login, "btn_login");
		settleUntil(() -> GATEWAY_SAYS.equals(ShadowToast.getTextOfLatestToast()));

		click(login, "pay_tvBtn_right");
		assertEquals(BActivity.class.getName(), className(shadowOf(login).getNextStartedActivity()));
		click(login, "tv_login_forget_password");
		assertEquals(3, shadowOf(login).getNextStartedActivity().getIntExtra("flag", 0));
		login.onBackPressed();
		// The answer is removed without settling, so it must already be recorded by the time
		// onBackPressed returns.
		assertEquals("-1 支付返回", called.remove(0));
	}

	@Test
	public void screensOpenFromTheirCallersIntentsWithTheirChecks() {
		BActivity register = asCalled(BActivity.class, null);
		assertEquals("注册", title(register));
		field(register, "et_phone_number").setText("23903780001");
		click(register, "tv_send_code");
		assertEquals("手机号输入格式不符，请重新输入", ShadowToast.getTextOfLatestToast());
		field(register, "et_phone_number").setText("13903780001");
		field(register, "et_verification_code").setText("123456");
		field(register, "et_password").setText("abc");
		click(register, "pay_btn_reg_finish");
		assertEquals("密码输入格式不符，请重新输入", ShadowToast.getTextOfLatestToast());

		DActivity recover = asCalled(DActivity.class, flag(3));
		assertEquals("找回登录密码", title(recover));
		field(recover, "et_phone_number").setText("23903780001");
		click(recover, "tv_send_code");
		assertEquals("手机号输入格式不符，请重新输入", ShadowToast.getTextOfLatestToast());

		assertEquals("绑定社保卡", title(asCalled(BindSSCardActivity.class, null)));
		assertEquals("设置支付密码", title(asCalled(CActivity.class, null)));
		assertEquals("验证身份", title(asCalled(EActivity.class, null)));
		assertEquals("添加银行卡", title(asCalled(FActivity.class, null)));
		assertEquals("付款结果", title(asCalled(GActivity.class, null)));
		assertEquals("实名认证", title(asCalled(ChangePhoneAuthActivity.class, null)));
		assertEquals("人脸识别", title(asCalled(FaceVerifyActivity.class, null)));
		AuthActivity auth = asCalled(AuthActivity.class, null);
		auth.onLinkListener();
		BrowserActivity agreement = start(BrowserActivity.class, shadowOf(auth).getNextStartedActivity());
		WebView page = find(agreement.getWindow().getDecorView(), WebView.class);
		assertEquals("https://www.wallet.example/pay/html/realNameAgreement.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void cashierWithoutAnAccountGoesBackToLoginAndTheCardPasswordStepIsRefused() {
		IActivity cashier = asCalled(IActivity.class, null);
		// With no account logged in, the cashier toasts and sends the person to the SDK's login
		// screen.
		assertEquals("未登录，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(AActivity.class.getName(), className(shadowOf(cashier).getNextStartedActivity()));

		logIn("13903780001", "Worker123");
		// The one-element array lets the anonymous callback store its result for the wait and the
		// assertion.
		String[] refused = new String[1];
		((SCardService) ServiceConller.getService("SCardService")).showCallBack(cashier, new SCardService.OnPassWordCallBack() {
			@Override
			public void onSuccess(String password) {
				// A success writes "passed", which also ends the wait but then fails the
				// assertion.
				refused[0] = "passed";
			}

			@Override
			public void onFailure(String error) {
				refused[0] = error;
			}
		});
		settleUntil(() -> refused[0] != null);
		assertEquals("电子社保卡服务不可用", refused[0]);
	}
}
