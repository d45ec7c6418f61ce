package cn.valrevan.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.valrevan.base.abs.obj.ForceLoginAgent;
import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;
import cn.valrevan.base.user.security.HandleLoginAgent;
import cn.valrevan.base.user.security.SecurityUser;

import com.jl.application.AndroidApplication;
import com.jl.util.Utils;
import com.valrevan.app.vo.base.ByteEntity;
import com.valrevan.app.vo.security.RealInfo;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.kf.ServerTest;

import org.junit.Test;

import java.util.Arrays;

/**
 * The account jobs through UserManager, RequestManager and the server stand-in.
 */
public class AccountTest extends ServerTest {

	private final UserManager manager = UserManager.getInstance();

	@Test
	public void registerANewPhoneThenLogInAndUseTheSession() {
		String phone = "13912345678";
		manager.sendSMScode(UserParamsHelper.getSendSmsCodeParams(phone, "1"));
		assertEquals(0, await("SendSMS").code);
		manager.validateSMScode(UserParamsHelper.getValSmsParams(phone, server.smsCode(phone), "1"));
		assertEquals(0, await("ValidateSMS").code);
		manager.register(UserParamsHelper.getRegisterParams(phone, Utils.md5("Newpass123")));
		Result registered = await("Register");
		assertEquals(0, registered.code);
		assertEquals(phone, ((UserInfo) registered.entity).getPhone_no());

		AndroidApplication.setCookie(null);
		Result login = login(phone, "Newpass123");
		assertEquals(0, login.code);
		UserDateManager.getInstance().setUserInfo((UserInfo) login.entity);
		assertEquals(phone, UserDateManager.getInstance().getUserInfo().getPhone_no());
		assertTrue(AndroidApplication.getCookie().startsWith("JSESSIONID="));

		// the kept session cookie identifies the person on later calls
		manager.modifyUserName(UserParamsHelper.getModifyUserNameParams("newname"));
		assertEquals(0, await("ModifyUserName").code);
		manager.loginOut();
		assertEquals(0, await("LoginOut").code);
		manager.modifyUserName(UserParamsHelper.getModifyUserNameParams("other"));
		assertEquals(1000, await("ModifyUserName").code);
	}

	@Test
	public void registrationNeedsTheCheckedSmsCode() {
		String phone = "13912340000";
		manager.sendSMScode(UserParamsHelper.getSendSmsCodeParams(phone, "1"));
		await("SendSMS");
		String wrong = server.smsCode(phone).equals("000000") ? "111111" : "000000";
		manager.validateSMScode(UserParamsHelper.getValSmsParams(phone, wrong, "1"));
		assertNotEquals(0, await("ValidateSMS").code);
		manager.register(UserParamsHelper.getRegisterParams(phone, Utils.md5("Newpass123")));
		assertNotEquals(0, await("Register").code);
		// a registered phone can't register again
		manager.sendSMScode(UserParamsHelper.getSendSmsCodeParams("13903780001", "1"));
		assertNotEquals(0, await("SendSMS").code);
	}

	@Test
	public void wrongPasswordsLeadToTheCaptcha() {
		String phone = "13903780003";
		Result failed = null;
		for (int i = 0; i < 3; i++) {
			failed = login(phone, "wrong-password");
			assertNotEquals(0, failed.code);
			assertFalse(failed.entity.getMessage().isEmpty());
			// as LoginFragment does after a failed login: the next one keeps the session
			ForceLoginAgent.setIsLoginSuccess(false);
		}
		assertEquals(1, failed.entity.getNeedVerifyCodeFlg());
		// the right password alone is not enough now
		assertNotEquals(0, login(phone, "Plain1234").code);

		manager.getVerifyCodeImg(null);
		Result image = await("getVerifyCodeImg");
		assertEquals(0, image.code);
		byte[] png = ((ByteEntity) image.entity).getDataByte();
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
		manager.checkVerifyCodeImg(UserParamsHelper.getCheckVerifyCodeImagParams("x" + server.captcha()));
		assertNotEquals(0, await("checkVerifyCodeImg").code);

		manager.getVerifyCodeImg(null);
		await("getVerifyCodeImg");
		manager.checkVerifyCodeImg(UserParamsHelper.getCheckVerifyCodeImagParams(server.captcha()));
		assertEquals(0, await("checkVerifyCodeImg").code);
		assertEquals(0, login(phone, "Plain1234").code);
		ForceLoginAgent.setIsLoginSuccess(true);
	}

	@Test
	public void autoLoginUsesTheKeptCredentialsUntilTheyExpire() {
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

		user.setLastLoginTime(System.currentTimeMillis() - 16L * 24 * 60 * 60 * 1000);
		HandleLoginAgent.setSecurityUser(user);
		manager.getUserInfo();
		assertEquals(1000, await("GetUserInfo").code);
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
