/*
 * Store of the e-bao server stand-in (see EbaoServer): users, social-insurance records, sessions,
 * SMS codes and captchas, seeded from seed.json.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Shared by the server's handler threads, hence the synchronized methods. */
final class Store {

	static final long SMS_VALID_MS = 10 * 60 * 1000;
	static final int FAILS_BEFORE_CAPTCHA = 3;
	private static final DateTimeFormatter YM = DateTimeFormatter.ofPattern("yyyyMM");

	static final class User {
		String password;
		JsonObject info;
		JsonObject realname;
		JsonObject si;
		int failures;

		String phone() {
			return str(info, "phone_no");
		}

		/** The user_id under which each area's records of the person stand. */
		String id() {
			return str(info, "user_id");
		}
	}

	static final class Session {
		final String id;
		User user;
		boolean kicked;
		String captcha;
		boolean captchaPassed;

		Session(String id) {
			this.id = id;
		}
	}

	private final SecureRandom random = new SecureRandom();
	private final JsonObject siTypes;
	/** All of seed.json as read; each area's records stand under a top-level key of their own. */
	final JsonObject seed;
	/** The home banner pages, the knowledge labels by category and the documents, as seeded. */
	final JsonArray firstPages;
	final JsonObject docLabels;
	final JsonArray documents;
	private final List<User> users = new ArrayList<>();
	private final Map<String, Session> sessions = new HashMap<>();
	/** phone → {type, code, time} of the last SMS code sent. */
	private final Map<String, String[]> sms = new HashMap<>();
	/** "type:phone" of SMS codes checked and not yet used. */
	private final Set<String> verified = new HashSet<>();
	private String lastCaptcha;
	/** Pictures uploaded by the app (/common/uploadimage.htm) by file_id, shown by /common/image. */
	final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	private int nextUserId = 20001;

	Store(Reader seed) {
		JsonObject root = JsonParser.parseReader(seed).getAsJsonObject();
		this.seed = root;
		siTypes = root.getAsJsonObject("siTypes");
		firstPages = root.getAsJsonArray("firstPages");
		docLabels = root.getAsJsonObject("docLabels");
		documents = root.getAsJsonArray("documents");
		for (JsonElement e : root.getAsJsonArray("users"))
			addUser(e.getAsJsonObject());
	}

	/** Adds a user seeded as {password, info, realname, si}. */
	synchronized User addUser(JsonObject o) {
		User u = new User();
		u.password = str(o, "password");
		u.info = o.getAsJsonObject("info");
		u.realname = o.getAsJsonObject("realname");
		u.si = o.getAsJsonObject("si");
		users.add(u);
		return u;
	}

	synchronized List<User> users() {
		return new ArrayList<>(users);
	}

	/** Deletes the account and ends its sessions. */
	synchronized void removeUser(User u) {
		users.remove(u);
		sessions.values().removeIf(s -> s.user == u);
	}

	static Store fromClassPath() {
		try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/standin/server/seed.json"),
				StandardCharsets.UTF_8)) {
			return new Store(r);
		} catch (Exception e) {
			throw new IllegalStateException("seed /standin/server/seed.json not readable", e);
		}
	}

	// ---- users

	synchronized User byPhone(String phone) {
		for (User u : users)
			if (u.phone().equals(phone))
				return u;
		return null;
	}

	/** The person whose info field holds the value (any case), or null. */
	synchronized User byInfo(String key, String value) {
		for (User u : users)
			if (!value.isEmpty() && str(u.info, key).equalsIgnoreCase(value))
				return u;
		return null;
	}

	/** The person bound to the ID number (any case) under that real name, or null. */
	synchronized User byIdNo(String idNo, String name) {
		User u = byInfo("id_no", idNo);
		return u != null && str(u.info, "real_name").equals(name) ? u : null;
	}

	/** The login name is the phone number or the user name (nickname). */
	synchronized User byLoginName(String name) {
		User u = byPhone(name);
		if (u != null)
			return u;
		for (User x : users)
			if (str(x.info, "nickname").equals(name))
				return x;
		return null;
	}

	/** Stores a new user; null if the phone is already registered. */
	synchronized User register(String phone, String password) {
		if (byPhone(phone) != null)
			return null;
		User u = new User();
		u.password = password;
		u.info = new JsonObject();
		String id = String.valueOf(nextUserId++);
		u.info.addProperty("user_id", id);
		u.info.addProperty("userId", "8a2f" + id);
		u.info.addProperty("nickname", phone);
		u.info.addProperty("phone_no", phone);
		u.info.addProperty("phone", phone);
		u.info.addProperty("userCode", phone);
		u.info.addProperty("eval_count", "0");
		u.info.addProperty("priv_type", "0");
		u.info.addProperty("valid_flag", "");
		u.info.addProperty("realNameStatus", "0");
		u.info.addProperty("flag", "0");
		users.add(u);
		return u;
	}

	synchronized boolean nameTaken(String name, User except) {
		for (User u : users)
			if (u != except && (u.phone().equals(name) || str(u.info, "nickname").equals(name)))
				return true;
		return false;
	}

	synchronized JsonObject infoOf(User u) {
		return u.info.deepCopy();
	}

	synchronized void setNickname(User u, String name) {
		u.info.addProperty("nickname", name);
	}

	synchronized void setPassword(User u, String password) {
		u.password = password;
	}

	/** Counts a failed login and returns the failures so far. */
	synchronized int fail(User u) {
		return ++u.failures;
	}

	synchronized int failures(User u) {
		return u.failures;
	}

	// ---- sessions

	synchronized Session session(String id) {
		return id == null ? null : sessions.get(id);
	}

	synchronized Session newSession() {
		Session s = new Session(token(16));
		sessions.put(s.id, s);
		return s;
	}

	/** Binds the user to this session; the user's other sessions are ended (logged in elsewhere). */
	synchronized void login(Session s, User u, String cid) {
		for (Session o : sessions.values())
			if (o != s && o.user == u) {
				o.user = null;
				o.kicked = true;
			}
		s.user = u;
		s.kicked = false;
		u.failures = 0;
		u.info.addProperty("cId", cid == null ? "" : cid);
		u.info.addProperty("userToken", token(12));
	}

	/** Whether a session holds the user (the user is logged in). */
	synchronized boolean loggedIn(User u) {
		for (Session s : sessions.values())
			if (s.user == u)
				return true;
		return false;
	}

	synchronized void logout(Session s) {
		sessions.remove(s.id);
	}

	// ---- SMS codes

	synchronized String sendSms(String phone, String type) {
		String code = String.format("%06d", random.nextInt(1000000));
		sms.put(phone, new String[] { type, code, String.valueOf(System.currentTimeMillis()) });
		return code;
	}

	/** 0 when right; otherwise 70004 (none or expired) or 70002 (wrong code). */
	synchronized int checkSms(String phone, String type, String code) {
		String[] s = sms.get(phone);
		if (s == null || !s[0].equals(type)
				|| System.currentTimeMillis() - Long.parseLong(s[2]) > SMS_VALID_MS)
			return 70004;
		if (!s[1].equals(code))
			return 70002;
		sms.remove(phone);
		verified.add(type + ":" + phone);
		return 0;
	}

	/** Uses up a checked SMS code of that type for the phone; false if there is none. */
	synchronized boolean useVerified(String phone, String type) {
		return verified.remove(type + ":" + phone);
	}

	synchronized String smsCode(String phone) {
		String[] s = sms.get(phone);
		return s == null ? null : s[1];
	}

	// ---- captcha

	synchronized String newCaptcha(Session s) {
		s.captcha = String.format("%04d", random.nextInt(10000));
		s.captchaPassed = false;
		lastCaptcha = s.captcha;
		return s.captcha;
	}

	/** Checks and uses up the session's captcha. */
	synchronized boolean checkCaptcha(Session s, String code) {
		boolean ok = s != null && s.captcha != null && s.captcha.equalsIgnoreCase(code == null ? "" : code.trim());
		if (s != null) {
			s.captcha = null;
			s.captchaPassed = ok;
		}
		return ok;
	}

	/** True once per passed captcha. */
	synchronized boolean useCaptchaPass(Session s) {
		boolean ok = s.captchaPassed;
		s.captchaPassed = false;
		return ok;
	}

	synchronized String lastCaptcha() {
		return lastCaptcha;
	}

	// ---- social insurance records

	/** The insured types of the person, by type code "1".."5". */
	static Map<String, JsonObject> species(JsonObject si) {
		Map<String, JsonObject> m = new HashMap<>();
		if (si != null && si.has("species"))
			for (JsonElement e : si.getAsJsonArray("species"))
				m.put(str(e.getAsJsonObject(), "type"), e.getAsJsonObject());
		return m;
	}

	/** The payment period containing the month, or null. */
	static JsonObject period(JsonObject si, YearMonth ym) {
		if (si == null || !si.has("periods"))
			return null;
		for (JsonElement e : si.getAsJsonArray("periods")) {
			JsonObject p = e.getAsJsonObject();
			YearMonth from = YearMonth.parse(str(p, "from"), YM);
			YearMonth to = str(p, "to").isEmpty() ? YearMonth.now() : YearMonth.parse(str(p, "to"), YM);
			if (!ym.isBefore(from) && !ym.isAfter(to))
				return p;
		}
		return null;
	}

	/** One month's contributions, one item per insured type (SiPayMonth fields). */
	JsonArray monthItems(JsonObject si, YearMonth ym) {
		JsonArray items = new JsonArray();
		JsonObject p = period(si, ym);
		if (p == null)
			return items;
		double base = Double.parseDouble(str(p, "base"));
		Map<String, JsonObject> species = species(si);
		for (int t = 1; t <= 5; t++) {
			JsonObject sp = species.get(String.valueOf(t));
			if (sp == null)
				continue;
			JsonObject type = siTypes.getAsJsonObject(String.valueOf(t));
			JsonObject it = new JsonObject();
			it.addProperty("si_type", str(type, "name"));
			it.addProperty("base", str(p, "base"));
			it.addProperty("person_amount", money(base * type.get("person_rate").getAsDouble()));
			it.addProperty("org_amount", money(base * type.get("org_rate").getAsDouble()));
			it.addProperty("si_org", str(si, "employer"));
			it.addProperty("si_handle", str(sp, "si_handle"));
			it.addProperty("status", p.has("status") ? str(p, "status") : "1");
			items.add(it);
		}
		return items;
	}

	/** Paid months over all periods, as the app shows a pay period ("3年5个月"). */
	static String payPeriod(JsonObject si) {
		int months = 0;
		if (si != null && si.has("periods"))
			for (JsonElement e : si.getAsJsonArray("periods")) {
				JsonObject p = e.getAsJsonObject();
				if (p.has("status") && !"1".equals(str(p, "status")))
					continue;
				YearMonth from = YearMonth.parse(str(p, "from"), YM);
				YearMonth to = str(p, "to").isEmpty() ? YearMonth.now() : YearMonth.parse(str(p, "to"), YM);
				months += (to.getYear() - from.getYear()) * 12 + to.getMonthValue() - from.getMonthValue() + 1;
			}
		return months / 12 + "年" + months % 12 + "个月";
	}

	static String age(String birthday) {
		if (birthday == null || birthday.isEmpty())
			return "";
		LocalDate b = LocalDate.parse(birthday);
		return String.valueOf(java.time.Period.between(b, LocalDate.now()).getYears());
	}

	/** The objects of the array under the key; none when there is no such array. */
	static List<JsonObject> list(JsonObject o, String key) {
		List<JsonObject> l = new ArrayList<>();
		if (o != null && o.has(key))
			for (JsonElement e : o.getAsJsonArray(key))
				l.add(e.getAsJsonObject());
		return l;
	}

	/** Each user's records of the seed object keyed by user_id, put into the map. */
	static void byUser(JsonObject seed, Map<String, List<JsonObject>> into) {
		for (String user : seed.keySet())
			into.put(user, list(seed, user));
	}

	/** The person's records in the map by user_id, kept there (none yet: an empty list). */
	static List<JsonObject> recordsOf(Map<String, List<JsonObject>> records, User u) {
		return records.computeIfAbsent(u.id(), k -> new ArrayList<>());
	}

	static JsonArray array(List<JsonObject> l) {
		JsonArray a = new JsonArray();
		for (JsonObject o : l)
			a.add(o);
		return a;
	}

	/** The number written in s; 0 when s holds none. */
	static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String money(double v) {
		return String.format(java.util.Locale.ROOT, "%.2f", v);
	}

	static String str(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private String token(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(String.format("%02X", x));
		return s.toString();
	}
}
