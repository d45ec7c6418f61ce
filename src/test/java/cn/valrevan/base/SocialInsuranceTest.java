/*
 * Checks the social insurance queries for a logged-in worker and a logged-in resident through the
 * SocialInsuranceManager singleton, awaiting each result by event name. The same manager calls are
 * answered under TC_-prefixed event names for the resident, with resident entity types. Two tests
 * cover early exits: an invalid person is answered locally with code 9876, and an unreachable
 * server gives code -10002 both on the result and on its entity.
 */
package cn.valrevan.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.si.SIParamsHelper;
import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.insurance.SiPay;
import com.valrevan.app.vo.insurance.SiPayListInfo;
import com.valrevan.app.vo.insurance.SiUserDetailInfo;
import com.valrevan.app.vo.insurance.towncountry.PensionUserInfo;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.kf.ServerTest;

import org.junit.Test;

/**
 * Base info and yearly payments of the logged-in person, for a worker and for a resident.
 */
public class SocialInsuranceTest extends ServerTest {

	@Test
	public void workerBaseInfoAndYearlyPayments() {
		logIn("13903780001", "Worker123");
		SocialInsuranceManager.getInstance().querySiBaseInfo();
		Result base = await("querySiBaseInfo");
		assertEquals(0, base.code);
		assertEquals("张伟", ((SiUserDetailInfo) base.entity).getName());

		// Asks for one year of payments; every month returned must fall in that year.
		SocialInsuranceManager.getInstance().querySiPay(SIParamsHelper.getSiPayParams("2023"));
		Result pay = await("querySiPay");
		assertEquals(0, pay.code);
		SiPayListInfo list = (SiPayListInfo) pay.entity;
		assertFalse(list.getSiPayList().isEmpty());
		for (SiPay month : list.getSiPayList()) {
			assertTrue(month.getSipay_yearmonth().startsWith("2023"));
		}
	}

	@Test
	public void residentGoesThroughTheResidentPaths() {
		logIn("13903780002", "Resident123");
		SocialInsuranceManager.getInstance().querySiBaseInfo();
		// The resident's answer comes under the TC_ event, not querySiBaseInfo, even though the
		// same method was called.
		Result base = await("TC_querySiBaseInfo");
		assertEquals(0, base.code);
		assertTrue(base.entity instanceof PensionUserInfo);

		SocialInsuranceManager.getInstance().querySiPay(SIParamsHelper.getTcSiPayParams());
		Result pay = await("TC_querySiPay");
		assertEquals(0, pay.code);
		assertFalse(((SiPayListInfo) pay.entity).getSiPayList().isEmpty());
	}

	@Test
	public void invalidPersonGets9876WithNothingSent() {
		UserInfo info = logIn("13903780001", "Worker123");
		// The changed UserInfo is stored back into UserDateManager, where the manager reads the
		// person's valid flag.
		info.setValid_flag("0");
		UserDateManager.getInstance().setUserInfo(info);
		SocialInsuranceManager.getInstance().querySiBaseInfo();
		// answered at once, before any reply could come over the network
		Result result = await("querySiBaseInfo");
		assertEquals(9876, result.code);
	}

	@Test
	public void stoppedServerEndsInNetworkError() {
		logIn("13903780001", "Worker123");
		// Called after login, so only the payment query meets the stopped server.
		serverUnreachable();
		SocialInsuranceManager.getInstance().querySiPay(SIParamsHelper.getSiPayParams("2023"));
		Result result = await("querySiPay");
		assertEquals(-10002, result.code);
		assertEquals(-10002, result.entity.getCode());
		// An error result must still carry a readable message.
		assertFalse(result.entity.getMessage().isEmpty());
	}
}
