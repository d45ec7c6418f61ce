/*
 * Stand-in for the e-bao account server's real-name, card-binding and government-login paths (see
 * EbaoServer): password check and reset, phone change, the real-name checks by bank card and by face
 * against the seeded bank and insured-person records, binding and unbinding the social-insurance card,
 * the government-account login with its password setting, and deleting an account. Seeded under
 * "account": more users, the insured persons, the banks' card records, the government accounts and
 * the liveness rule.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AccountPaths {

	/** Face checks a person may try in a day. */
	private static final int FACE_TRIES_A_DAY = 5;
	/** The fields of an insured person that binding the card gives the account. */
	private static final String[] PERSON_FIELDS = { "id_no", "real_name", "si_id", "si_card_no", "personal_type" };

	private final Store store;
	private final JsonObject seed;
	/** The insured persons a card can be bound to: the seeded ones and those bound at the start. */
	private final List<JsonObject> persons = new ArrayList<>();
	/** Phones of government accounts that logged in without an e-bao account yet. */
	private final Set<String> governmentPending = new HashSet<>();
	/** "userId date" → face checks tried. */
	private final Map<String, Integer> faceTries = new HashMap<>();

	AccountPaths(Store store, Map<String, EbaoServer.Handler> handlers) {
		this.store = store;
		seed = store.seed.getAsJsonObject("account");
		for (JsonElement e : seed.getAsJsonArray("users"))
			store.addUser(e.getAsJsonObject());
		persons.addAll(Store.list(seed, "persons"));
		for (Store.User u : store.users())
			if (!Store.str(u.info, "id_no").isEmpty()) {
				JsonObject p = new JsonObject();
				for (String k : PERSON_FIELDS)
					p.addProperty(k, Store.str(u.info, k));
				p.add("si", u.si);
				persons.add(p);
			}
		handlers.put("/security/checkpwd.htm", this::checkPassword);
		handlers.put("/security/resetpswdforget.htm", this::resetPassword);
		handlers.put("/security/resetphoneno.htm", this::resetPhone);
		handlers.put("/security/binduser.htm", this::bindUser);
		handlers.put("/security/unbinduser.htm", this::unbindUser);
		handlers.put("/security/realnameauth.htm", this::realNameByBankCard);
		handlers.put("/security/queryrnconf.htm", this::faceConfig);
		handlers.put("/security/realname.htm", this::realNameByFace);
		handlers.put("/security/loginByDsf.htm", this::governmentLogin);
		handlers.put("/hnzw/autoRegister.htm", this::governmentSetPassword);
		handlers.put("/security/delTMUser.htm", this::deleteUser);
	}

	private Object checkPassword(EbaoServer.Call c) {
		Store.User u = c.user();
		if (u == null)
			return EbaoServer.notLoggedIn(c);
		synchronized (store) {
			return u.password.equalsIgnoreCase(c.p("password")) ? EbaoServer.reply(0, "密码正确")
					: EbaoServer.reply(70021, "密码错误");
		}
	}

	/** A forgotten password, after the SMS code of type 2 was checked. */
	private Object resetPassword(EbaoServer.Call c) {
		String phone = c.p("phone_no");
		Store.User u = store.byPhone(phone);
		if (u == null)
			return EbaoServer.reply(70012, "手机号码尚未注册");
		if (c.p("password").isEmpty())
			return EbaoServer.reply(70020, "密码无效");
		if (!store.useVerified(phone, "2"))
			return EbaoServer.reply(70005, "短信验证码校验失败，请重新获取验证码");
		store.setPassword(u, c.p("password"));
		return EbaoServer.reply(0, "密码重置成功");
	}

	/** The new phone, with the password and the SMS code of type 3 sent to the new phone. */
	private Object resetPhone(EbaoServer.Call c) {
		Store.User u = c.user();
		if (u == null)
			return EbaoServer.notLoggedIn(c);
		String phone = c.p("new_phone_no");
		synchronized (store) {
			if (!c.p("userId").equals(Store.str(u.info, "userId")))
				return EbaoServer.reply(70530, "验证用户身份失败");
			if (!u.password.equalsIgnoreCase(c.p("password")))
				return EbaoServer.reply(70021, "密码错误");
			if (store.byPhone(phone) != null)
				return EbaoServer.reply(70013, "手机号码已注册");
			int code = store.checkSms(phone, "3", c.p("verify_code"));
			if (code != 0)
				return EbaoServer.reply(code, EbaoServer.smsFault(code));
			for (String k : new String[] { "phone_no", "phone", "userCode" })
				u.info.addProperty(k, phone);
		}
		return EbaoServer.reply(0, "手机号码更换成功");
	}

	/** Binds the insured person of that name and id number (and person type, when given). */
	private Object bindUser(EbaoServer.Call c) {
		Store.User u = c.user();
		if (u == null)
			return EbaoServer.notLoggedIn(c);
		synchronized (store) {
			JsonObject person = person(c.p("id_no"), c.p("real_name"));
			if (person == null)
				return EbaoServer.reply(70041, "未查询到该人员的参保信息");
			if (!c.p("type").isEmpty() && !c.p("type").equals(Store.str(person, "personal_type")))
				return EbaoServer.reply(70042, "人员类型与参保信息不符");
			Store.User other = store.byInfo("id_no", c.p("id_no"));
			if (other != null && other != u)
				return EbaoServer.reply(70043, "该社保卡已被其他账号绑定");
			for (String k : PERSON_FIELDS)
				u.info.addProperty(k, Store.str(person, k));
			Map<String, JsonObject> species = Store.species(person.getAsJsonObject("si"));
			// "1" all, "2" without medical, "3" without maternity insurance
			u.info.addProperty("priv_type", !species.containsKey("5") ? "2" : !species.containsKey("3") ? "3" : "1");
			u.info.addProperty("valid_flag", "1");
			u.si = person.getAsJsonObject("si");
			return EbaoServer.with(EbaoServer.reply(0, "绑定成功"), store.infoOf(u));
		}
	}

	/** The insured person of the ID number (any case) and name, the last one listed; or null. */
	private JsonObject person(String idNo, String name) {
		JsonObject found = null;
		for (JsonObject p : persons)
			if (Store.str(p, "id_no").equalsIgnoreCase(idNo) && Store.str(p, "real_name").equals(name))
				found = p;
		return found;
	}

	private Object unbindUser(EbaoServer.Call c) {
		Store.User u = c.user();
		if (u == null)
			return EbaoServer.notLoggedIn(c);
		synchronized (store) {
			if (!u.password.equalsIgnoreCase(c.p("password")))
				return EbaoServer.reply(70021, "密码错误");
			if (Store.str(u.info, "id_no").isEmpty())
				return EbaoServer.reply(70022, "未绑定社保账户");
			for (String k : PERSON_FIELDS)
				u.info.addProperty(k, "");
			u.info.addProperty("valid_flag", "");
			u.info.addProperty("priv_type", "0");
			u.si = null;
		}
		return EbaoServer.reply(0, "解绑成功");
	}

	/**
	 * The bank's check of card, holder name, id number and reserved phone, after the SMS code of
	 * type 5 sent to that phone was checked.
	 */
	private Object realNameByBankCard(EbaoServer.Call c) {
		Store.User u = c.user();
		if (u == null)
			return EbaoServer.notLoggedIn(c);
		String phone = c.p("phone"), name = c.p("cardName"), id = c.p("cardNo");
		synchronized (store) {
			if (!c.p("userId").equals(Store.str(u.info, "userId")))
				return EbaoServer.reply(70530, "验证用户身份失败");
			if (!store.useVerified(phone, "5"))
				return EbaoServer.reply(70005, "短信验证码校验失败，请重新获取验证码");
			JsonObject card = null;
			for (JsonElement e : seed.getAsJsonArray("bankCards"))
				if (Store.str(e.getAsJsonObject(), "bank_card").equals(c.p("bankCode")))
					card = e.getAsJsonObject();
			if (card == null)
				return EbaoServer.reply(70601, "银行卡号不存在，请核对后重新输入");
			if (!Store.str(card, "real_name").equals(name) || !Store.str(card, "id_no").equalsIgnoreCase(id)
					|| !Store.str(card, "bank_phone").equals(phone))
				return EbaoServer.reply(70602, "银行卡信息与持卡人信息不一致");
			u.realname = card.deepCopy();
			u.realname.addProperty("channel", "1");
			u.info.addProperty("realNameStatus", "1");
		}
		JsonObject r = EbaoServer.reply(0, "认证成功");
		r.addProperty("realName", "*" + name.substring(1));
		r.addProperty("realNameCardNo", EbaoServer.mask(id, 4, 4));
		return r;
	}

	private Object faceConfig(EbaoServer.Call c) {
		return EbaoServer.ok("real_name_rule", seed.getAsJsonArray("liveFaceRule"));
	}

	/** The live photo of a known person: the name matching the id number, the face the person's. */
	private Object realNameByFace(EbaoServer.Call c) {
		Store.User u = c.user();
		if (u == null)
			return EbaoServer.notLoggedIn(c);
		String name = c.p("realName"), id = c.p("idNo");
		synchronized (store) {
			String day = Store.str(u.info, "userId") + " " + LocalDate.now();
			int tries = faceTries.merge(day, 1, Integer::sum);
			if (tries > FACE_TRIES_A_DAY)
				return EbaoServer.reply(11015, "人脸活体验证今日已达上限");
			if (person(id, name) == null)
				return EbaoServer.reply(11017, "姓名与身份证号不匹配");
			if (ServicePaths.likeness(store, id, c.p("photo")) < ServicePaths.FACE_MATCH)
				return EbaoServer.reply(11016, "人脸活体认证失败");
			u.realname = new JsonObject();
			u.realname.addProperty("channel", "2");
			u.realname.addProperty("real_name", name);
			u.realname.addProperty("id_no", id);
			u.info.addProperty("realNameStatus", "1");
		}
		return EbaoServer.reply(0, "认证成功");
	}

	/**
	 * The government account's phone and password (sent plain): its e-bao account is logged in, or
	 * code 1 with the phone when it has none yet.
	 */
	private Object governmentLogin(EbaoServer.Call c) {
		String phone = c.p("phone_no");
		JsonObject account = null;
		for (JsonElement e : seed.getAsJsonArray("government"))
			if (Store.str(e.getAsJsonObject(), "phone_no").equals(phone))
				account = e.getAsJsonObject();
		if (account == null || !Store.str(account, "password").equals(c.p("password")))
			return EbaoServer.reply(70021, "政务账号或密码错误");
		Store.User u = store.byPhone(phone);
		if (u == null) {
			synchronized (governmentPending) {
				governmentPending.add(phone);
			}
			JsonObject r = EbaoServer.reply(1, "请设置e保登录密码");
			r.addProperty("phone", phone);
			return r;
		}
		store.login(c.session(), u, c.p("cid"));
		JsonObject r = EbaoServer.with(EbaoServer.reply(0, "登录成功"), store.infoOf(u));
		r.addProperty("needModifyPwdFlg", 0);
		return r;
	}

	/** The e-bao password of a government account that has just logged in without one. */
	private Object governmentSetPassword(EbaoServer.Call c) {
		String phone = c.p("phone_no");
		synchronized (governmentPending) {
			if (!governmentPending.remove(phone))
				return EbaoServer.reply(70005, "请先使用政务账号登录");
		}
		if (c.p("password").isEmpty())
			return EbaoServer.reply(70020, "密码无效");
		Store.User u = store.register(phone, c.p("password"));
		if (u == null)
			return EbaoServer.reply(70013, "手机号码已注册");
		return EbaoServer.with(EbaoServer.reply(0, "设置成功"), store.infoOf(u));
	}

	/**
	 * Deletes the account of the user code when its person is logged in (the app's 去注销, which the
	 * app sends with no session cookie).
	 */
	private Object deleteUser(EbaoServer.Call c) {
		Store.User u = store.byInfo("userCode", c.p("userCode"));
		if (u == null)
			return EbaoServer.reply(70012, "用户不存在");
		if (!store.loggedIn(u))
			return EbaoServer.notLoggedIn(c);
		store.removeUser(u);
		return EbaoServer.reply(0, "注销成功");
	}
}
