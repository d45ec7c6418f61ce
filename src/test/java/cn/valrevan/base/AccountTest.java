/*
 * Runs the account flows end to end: every call on the UserManager singleton is answered
 * asynchronously, and await(name) blocks for the result under that event name. The tests cover SMS
 * validation and registration, automatic login from kept credentials, and reading the logged-in
 * person's real info. The kept security user is static state in HandleLoginAgent, so the
 * auto-login test clears it before and after its run.
 */
package cn.valrevan.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;
import cn.valrevan.base.user.security.HandleLoginAgent;
import cn.valrevan.base.user.security.SecurityUser;

import com.jl.util.Utils;
import com.valrevan.app.vo.security.RealInfo;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.kf.ServerTest;

import org.junit.Test;

/**
 * The account jobs through UserManager, RequestManager and the server stand-in.
 */
public class AccountTest extends ServerTest {

	/**
	 * The same singleton serves every test, so state kept in it can carry from one test to the
	 * next.
	 */
	private final UserManager manager = UserManager.getInstance();

	@Test
	public void registrationNeedsTheCheckedSmsCode() {
		String phone = "13912340000";
		manager.sendSMScode(UserParamsHelper.getSendSmsCodeParams(phone, "1"));
		await("SendSMS");
		// Chooses a six-digit code that differs from the one the server sent, whatever that code
		// is.
		String wrong = server.smsCode(phone).equals("000000") ? "111111" : "000000";
		manager.validateSMScode(UserParamsHelper.getValSmsParams(phone, wrong, "1"));
		assertNotEquals(0, await("ValidateSMS").code);
		manager.register(UserParamsHelper.getRegisterParams(phone, Utils.md5("Newpass123")));
		// Registration is refused because the code was never validated.
		assertNotEquals(0, await("Register").code);
		// a registered phone can't register again
		manager.sendSMScode(UserParamsHelper.getSendSmsCodeParams("13903780001", "1"));
		assertNotEquals(0, await("SendSMS").code);
	}

	@Test
	public void autoLoginUsesTheKeptCredentialsUntilTheyExpire() {
		// With no kept user, there is nothing to log in with automatically.
		HandleLoginAgent.setSecurityUser(null);
		manager.getUserInfo();
		assertEquals(1000, await("GetUserInfo").code);

		SecurityUser user = new SecurityUser();
		user.setUserName("13903780001");
		user.setPassword(Utils.md5("Worker123"));
		user.setLastLoginTime(System.currentTimeMillis());
		HandleLoginAgent.setSecurityUser(user);
		manager.getUserInfo();
		Result auto = await("GetUserInfo");
		assertEquals(0, auto.code);
		assertEquals("13903780001", ((UserInfo) auto.entity).getPhone_no());

		// Moves the last login 16 days back, which the test expects to be too old for an automatic
		// login.
		user.setLastLoginTime(System.currentTimeMillis() - 16L * 24 * 60 * 60 * 1000);
		HandleLoginAgent.setSecurityUser(user);
		manager.getUserInfo();
		assertEquals(1000, await("GetUserInfo").code);
		// Cleared again so that later tests do not log in automatically.
		HandleLoginAgent.setSecurityUser(null);
	}

	@Test
	public void realInfoOfTheLoggedInPerson() {
		assertEquals(0, login("13903780001", "Worker123").code);
		manager.getSIRealInfo();
		Result real = await("GetSiRealInfo");
		assertEquals(0, real.code);
		assertEquals("张伟", ((RealInfo) real.entity).getReal_name());
	}
}
