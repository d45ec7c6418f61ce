/*
 * Stand-in for the e-bao servers, which can't be had here. Answers the paths the app posts to
 * (form fields in, flat JSON {"code","message",<fields>} out) from a store seeded by seed.json.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class EbaoServer {

	/** A path's answer: a JSON reply (an object, or an array), PNG bytes or an XML text. Area files beside this one add theirs. */
	interface Handler {
		Object handle(Call c);
	}

	static final Pattern PHONE = Pattern.compile("1\\d{10}");
	/** /common/image/{id}.htm and /common/thumbimage/{id}.htm */
	private static final Pattern IMAGE = Pattern.compile("/common/(thumb)?image/([^/]+)\\.htm$");
	private static final Pattern SESSION_ID = Pattern.compile("JSESSIONID=([^;\\s]+)");
	private static final String[] SI_STATE = { "", "正常参保", "暂停参保", "终止参保" };
	private static final String[] PAY_STATE = { "", "正常缴费", "暂停缴费", "终止缴费" };
	/** SiPay flag field → insurance type code. */
	private static final String[][] PAY_FLAGS = { { "sipay_ei", "1" }, { "sipay_ui", "2" }, { "sipay_bi", "3" },
			{ "sipay_ai", "4" }, { "sipay_mi", "5" } };

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Store store = Store.fromClassPath();
	private final Map<String, Handler> handlers = new HashMap<>();
	private final HttpServer server;
	private final ExecutorService executor;

	private EbaoServer(int port) throws IOException {
		handlers.put("/security/smscoderequest.htm", this::sendSms);
		handlers.put("/security/checksmscode.htm", this::checkSms);
		handlers.put("/security/register.htm", this::register);
		handlers.put("/security/login.htm", this::login);
		handlers.put("/security/gencaptcha.htm", this::genCaptcha);
		handlers.put("/security/checkcaptcha.htm", this::checkCaptcha);
		handlers.put("/security/logout.htm", this::logout);
		handlers.put("/security/getrealinfo.htm", this::realInfo);
		handlers.put("/security/modifypswd.htm", this::modifyPassword);
		handlers.put("/security/modifyusername.htm", this::modifyUserName);
		handlers.put("/security/queryrealnameinfo.htm", this::realNameInfo);
		handlers.put("/security/unbinduserbyidno.htm", this::compareWithBindInfo);
		handlers.put("/insurance/siuserdetail.htm", this::siUserDetail);
		handlers.put("/insurance/querysipay.htm", this::siPay);
		handlers.put("/insurance/querysipaymonth.htm", this::siPayMonth);
		handlers.put("/resident/getendowinfoperson.htm", this::endowInfo);
		handlers.put("/resident/getendowpayperson.htm", this::endowPay);
		handlers.put("/resident/getendowpaypersonbyyear.htm", this::endowPayByYear);
		handlers.put("/firstpage/queryfirstpageimgs.htm", this::firstPages);
		handlers.put("/document/queryfirstpagedocs.htm", this::firstPageDocs);
		handlers.put("/document/querydocsbylabel.htm", this::docsByLabel);
		handlers.put("/document/getdoclabeldeflist.htm", this::docLabels);
		// each area file beside this one puts its paths here, one line each: new XxxPaths(store, handlers);
		new PlacesPaths(store, handlers);
		new TreatmentPaths(store, handlers);
		new MinePaths(store, handlers);
		new KnowledgePaths(store, handlers);
		new CalculatorPaths(store, handlers);
		new JobPaths(store, handlers);
		new LibraryPaths(store, handlers);
		new CardLoanPaths(store, handlers);
		new SipayPaths(store, handlers);
		new PayGatewayPaths(handlers);
		new ServicePaths(store, handlers);
		new AccountPaths(store, handlers);
		new QueryPaths(store, handlers);
		new HospitalPaths(store, handlers);

		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "ebao-standin");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
	}

	/** Starts the stand-in on 127.0.0.1; port 0 takes any free port. */
	public static EbaoServer start(int port) {
		System.setProperty("java.awt.headless", "true");
		try {
			EbaoServer s = new EbaoServer(port);
			s.server.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
		}
	}

	public String origin() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The last SMS code sent to the phone, as the phone would receive it; null if none. */
	public String smsCode(String phone) {
		return store.smsCode(phone);
	}

	/** The code shown on the last captcha image drawn. */
	public String captcha() {
		return store.lastCaptcha();
	}

	public static void main(String[] args) {
		EbaoServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("e-bao server stand-in at " + s.origin());
	}

	// ---- request plumbing

	final class Call {
		final Map<String, String> params = new HashMap<>();
		/** The body as sent (a multipart upload's bytes) and the host the request was addressed to. */
		final byte[] raw;
		final String host;
		/** The body as text, empty for a multipart upload; an XML body (SOAP) is not read as form fields. */
		final String body;
		Store.Session session;
		boolean setCookie;

		Call(HttpExchange ex) throws IOException {
			raw = ex.getRequestBody().readAllBytes();
			host = ex.getRequestHeaders().getFirst("Host");
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			body = type != null && type.startsWith("multipart/") ? "" : new String(raw, StandardCharsets.UTF_8);
			String query = ex.getRequestURI().getRawQuery();
			for (String part : ((query == null ? "" : query) + (body.startsWith("<") ? "" : "&" + body)).split("&")) {
				int eq = part.indexOf('=');
				if (eq > 0)
					params.put(decode(part.substring(0, eq)), decode(part.substring(eq + 1)));
			}
			String cookie = ex.getRequestHeaders().getFirst("Cookie");
			Matcher m = SESSION_ID.matcher(cookie == null ? "" : cookie);
			if (m.find())
				session = store.session(m.group(1));
		}

		String p(String name) {
			String v = params.get(name);
			return v == null ? "" : v.trim();
		}

		/** The caller's session, made if it has none; answered with Set-Cookie. */
		Store.Session session() {
			if (session == null)
				session = store.newSession();
			setCookie = true;
			return session;
		}

		Store.User user() {
			return session == null ? null : session.user;
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			int i = path.lastIndexOf('/', path.lastIndexOf('/') - 1);
			Handler h = i < 0 ? null : handlers.get(path.substring(i));
			Matcher image = IMAGE.matcher(path);
			if (h == null && image.find()) {
				byte[] png = image(image.group(2), image.group(1) == null ? 720 : 240);
				send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
				return;
			}
			if (h == null) {
				System.err.println("stand-in: no such path " + path);
				send(ex, 404, "application/json;charset=UTF-8", json(reply(404, "不存在此服务")));
				return;
			}
			Call c = new Call(ex);
			Object r;
			try {
				r = h.handle(c);
			} catch (RuntimeException e) {
				e.printStackTrace();
				r = reply(500, "服务端发生未知错误");
			}
			if (c.setCookie)
				ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + c.session.id + "; Path=/");
			if (r instanceof byte[])
				send(ex, 200, "image/png", (byte[]) r);
			else if (r instanceof String)
				send(ex, 200, "text/xml;charset=UTF-8", ((String) r).getBytes(StandardCharsets.UTF_8));
			else
				send(ex, 200, "application/json;charset=UTF-8", json((JsonElement) r));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private byte[] json(JsonElement o) {
		return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	static JsonObject reply(int code, String message) {
		JsonObject r = new JsonObject();
		r.addProperty("code", code);
		r.addProperty("message", message);
		return r;
	}

	/** A success reply carrying the one field. */
	static JsonObject ok(String key, JsonElement value) {
		JsonObject r = reply(0, "成功");
		r.add(key, value);
		return r;
	}

	/** 100 when the session was ended by a login elsewhere, else 1000. */
	static JsonObject notLoggedIn(Call c) {
		return c.session != null && c.session.kicked ? reply(100, "您的账号已在其他设备登录，请重新登录")
				: reply(1000, "尚未登录");
	}

	static JsonObject with(JsonObject r, JsonObject fields) {
		for (Map.Entry<String, JsonElement> e : fields.entrySet())
			r.add(e.getKey(), e.getValue());
		return r;
	}

	static JsonArray page(List<JsonObject> all, String start, String count) {
		int from = start.isEmpty() ? 0 : Integer.parseInt(start);
		int to = count.isEmpty() || Integer.parseInt(count) <= 0 ? all.size()
				: Math.min(all.size(), from + Integer.parseInt(count));
		JsonArray a = new JsonArray();
		for (int i = from; i < to; i++)
			a.add(all.get(i));
		return a;
	}

	// ---- first page, documents, images

	private Object firstPages(Call c) {
		JsonObject r = reply(0, "成功");
		JsonArray pages = new JsonArray();
		for (JsonElement e : store.firstPages) {
			JsonObject page = e.getAsJsonObject().deepCopy();
			page.remove("color");
			pages.add(page);
		}
		r.add("sysFirstPageList", pages);
		return r;
	}

	/** An uploaded picture as sent, or a banner image: the page's colour, 720 x 300 (a thumbnail 240 x 100). */
	private byte[] image(String id, int width) {
		if (store.uploads.containsKey(id))
			return store.uploads.get(id);
		for (JsonElement e : store.firstPages) {
			JsonObject page = e.getAsJsonObject();
			if (Store.str(page, "image_id").equals(id)) {
				BufferedImage img = new BufferedImage(width, width * 5 / 12, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = img.createGraphics();
				g.setColor(Color.decode(Store.str(page, "color")));
				g.fillRect(0, 0, img.getWidth(), img.getHeight());
				g.dispose();
				return png(img);
			}
		}
		return null;
	}

	private Object firstPageDocs(Call c) {
		return docs(c, new String[0], "");
	}

	/** docLabelId: a category (FILE_TYPE2, 11, 12) and any label ids, comma-separated; all must match. */
	private Object docsByLabel(Call c) {
		return docs(c, c.p("docLabelId").split(","), c.p("title"));
	}

	private Object docs(Call c, String[] labels, String title) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : store.documents) {
			JsonObject doc = e.getAsJsonObject();
			List<String> docLabels = new ArrayList<>();
			for (JsonElement l : doc.getAsJsonArray("labels"))
				docLabels.add(l.getAsString());
			boolean match = Store.str(doc, "title").contains(title);
			for (String label : labels)
				match &= label.trim().isEmpty() || docLabels.contains(label.trim());
			if (match) {
				JsonObject d = doc.deepCopy();
				d.remove("labels");
				JsonArray names = new JsonArray();
				for (String label : docLabels)
					for (Map.Entry<String, JsonElement> category : store.docLabels.entrySet())
						for (JsonElement l : category.getValue().getAsJsonArray())
							if (Store.str(l.getAsJsonObject(), "labelId").equals(label))
								names.add(Store.str(l.getAsJsonObject(), "labelName"));
				d.add("labelNameList", names);
				found.add(d);
			}
		}
		return ok("docs", page(found, c.p("start"), c.p("count")));
	}

	/** docDefType: the categories asked for, e.g. "2,3". */
	private Object docLabels(Call c) {
		JsonObject map = new JsonObject();
		for (String type : c.p("docDefType").split(","))
			if (store.docLabels.has(type.trim()))
				map.add(type.trim(), store.docLabels.get(type.trim()));
		return ok("labelListMap", map);
	}

	// ---- /security

	private Object sendSms(Call c) {
		String phone = c.p("phone_no"), type = c.p("type");
		if (!PHONE.matcher(phone).matches())
			return reply(70011, "手机号码无效");
		if (!type.matches("[12356]"))
			return reply(70003, "短信验证码类型错误");
		boolean registered = store.byPhone(phone) != null;
		if (registered && (type.equals("1") || type.equals("3")))
			return reply(70013, "手机号码已注册");
		if (!registered && (type.equals("2") || type.equals("6")))
			return reply(70012, "手机号码尚未注册");
		c.session();
		store.sendSms(phone, type);
		return reply(0, "验证码已发送");
	}

	private Object checkSms(Call c) {
		int code = store.checkSms(c.p("phone_no"), c.p("type"), c.p("verify_code"));
		return code == 0 ? reply(0, "验证成功") : reply(code, smsFault(code));
	}

	/** The message of an SMS code that Store.checkSms refused. */
	static String smsFault(int code) {
		return code == 70002 ? "短信验证码错误" : "短信验证码失效，请重新获取";
	}

	private Object register(Call c) {
		String phone = c.p("phone_no");
		if (!PHONE.matcher(phone).matches())
			return reply(70011, "手机号码无效");
		if (store.byPhone(phone) != null)
			return reply(70013, "手机号码已注册");
		if (c.p("password").isEmpty())
			return reply(70020, "密码无效");
		if (!store.useVerified(phone, "1"))
			return reply(70005, "短信验证码校验失败，请重新获取验证码");
		Store.User u = store.register(phone, c.p("password"));
		if (u == null)
			return reply(70013, "手机号码已注册");
		return with(reply(0, "注册成功"), store.infoOf(u));
	}

	private Object login(Call c) {
		Store.Session s = c.session();
		Store.User u = store.byLoginName(c.p("phone_no"));
		if (u == null)
			return reply(70012, "手机号码尚未注册");
		if (store.failures(u) >= Store.FAILS_BEFORE_CAPTCHA && !store.useCaptchaPass(s)) {
			JsonObject r = reply(70007, "请输入图形验证码");
			r.addProperty("needVerifyCodeFlg", 1);
			return r;
		}
		if (!u.password.equalsIgnoreCase(c.p("password"))) {
			JsonObject r = reply(70021, "密码错误");
			r.addProperty("needVerifyCodeFlg", store.fail(u) >= Store.FAILS_BEFORE_CAPTCHA ? 1 : 0);
			return r;
		}
		store.login(s, u, c.p("cid"));
		return with(reply(0, "登录成功"), store.infoOf(u));
	}

	private Object genCaptcha(Call c) {
		String code = store.newCaptcha(c.session());
		return captchaPng(code);
	}

	private Object checkCaptcha(Call c) {
		return store.checkCaptcha(c.session, c.p("verify_code")) ? reply(0, "验证成功") : reply(70008, "图形验证码错误");
	}

	private Object logout(Call c) {
		if (c.session != null)
			store.logout(c.session);
		return reply(0, "退出成功");
	}

	private Object realInfo(Call c) {
		Store.User u = c.user();
		if (u == null)
			return notLoggedIn(c);
		JsonObject info = store.infoOf(u);
		if (Store.str(info, "id_no").isEmpty())
			return reply(70022, "未绑定社保账户");
		JsonObject r = reply(0, "成功");
		r.addProperty("real_name", Store.str(info, "real_name"));
		r.addProperty("id_no", Store.str(info, "id_no"));
		return r;
	}

	private Object modifyPassword(Call c) {
		Store.User u = c.user();
		if (u == null)
			return notLoggedIn(c);
		if (!u.password.equalsIgnoreCase(c.p("old_password")))
			return reply(70021, "原密码错误");
		if (c.p("new_password").isEmpty())
			return reply(70020, "密码无效");
		store.setPassword(u, c.p("new_password"));
		return reply(0, "密码修改成功");
	}

	private Object modifyUserName(Call c) {
		Store.User u = c.user();
		if (u == null)
			return notLoggedIn(c);
		String name = c.p("user_name");
		if (name.isEmpty() || name.length() > 18)
			return reply(70204, "不允许的昵称");
		if (store.nameTaken(name, u))
			return reply(70203, "昵称已被使用");
		store.setNickname(u, name);
		return reply(0, "修改成功");
	}

	private Object realNameInfo(Call c) {
		Store.User u = c.user();
		if (u == null)
			return notLoggedIn(c);
		JsonObject info = store.infoOf(u);
		if (!c.p("userId").equals(Store.str(info, "userId")))
			return reply(70530, "验证用户身份失败");
		if (u.realname == null || !"1".equals(Store.str(info, "realNameStatus")))
			return reply(70530, "未查询到实名认证信息");
		String name = Store.str(u.realname, "real_name"), id = Store.str(u.realname, "id_no");
		String card = Store.str(u.realname, "bank_card"), phone = Store.str(u.realname, "bank_phone");
		JsonObject r = reply(0, "成功");
		r.addProperty("realName", name);
		r.addProperty("userIdCardNo", id);
		r.addProperty("dimRealName", name.isEmpty() ? "" : "*" + name.substring(1));
		r.addProperty("dimUserIdCardNo", mask(id, 4, 4));
		r.addProperty("realNameChannel", Store.str(u.realname, "channel"));
		r.addProperty("realBankInfo", mask(card, 4, 4));
		r.addProperty("realPhoneNo", mask(phone, 3, 4));
		return r;
	}

	/** The app's real-name data (username, id_no) against the person bound to the account. */
	private Object compareWithBindInfo(Call c) {
		Store.User u = c.user();
		if (u == null)
			return notLoggedIn(c);
		JsonObject info = store.infoOf(u);
		if (Store.str(info, "id_no").isEmpty())
			return reply(70022, "未绑定社保账户");
		if (c.p("username").equals(Store.str(info, "real_name")) && c.p("id_no").equalsIgnoreCase(Store.str(info, "id_no")))
			return reply(0, "实名信息与绑定信息一致");
		return reply(66666, "实名信息与绑定信息不一致");
	}

	static String mask(String s, int head, int tail) {
		if (s.length() <= head + tail)
			return s;
		return s.substring(0, head) + "*".repeat(s.length() - head - tail) + s.substring(s.length() - tail);
	}

	// ---- /insurance (workers)

	private Object siUserDetail(Call c) {
		Store.User u = c.user();
		if (u == null)
			return notLoggedIn(c);
		JsonObject si = u.si;
		if (si == null)
			return reply(70022, "未绑定社保账户");
		JsonObject r = reply(0, "成功");
		for (String k : new String[] { "name", "gender", "nation", "birthday", "regist_nature", "education", "email",
				"tel_no", "phone_no", "comm_addr", "zip_code", "registloca_addr", "work_date", "retire_date", "ei_id",
				"mi_id" })
			r.addProperty(k, Store.str(si, k));
		r.addProperty("id_no", Store.str(store.infoOf(u), "id_no"));
		r.addProperty("age", Store.age(Store.str(si, "birthday")));
		JsonObject species = new JsonObject(), bases = new JsonObject();
		String period = Store.payPeriod(si);
		for (Map.Entry<String, JsonObject> e : Store.species(si).entrySet()) {
			JsonArray one = new JsonArray();
			one.add(speciesOf(si, e.getValue()));
			species.add(e.getKey(), one);
			JsonObject base = new JsonObject();
			base.addProperty("si_handle", Store.str(e.getValue(), "si_handle"));
			base.addProperty("si_payperiod", period);
			JsonArray b = new JsonArray();
			b.add(base);
			bases.add(e.getKey(), b);
		}
		r.add("siSpeciesMap", species);
		r.add("siBaseMap", bases);
		return r;
	}

	private static JsonObject speciesOf(JsonObject si, JsonObject sp) {
		JsonObject o = new JsonObject();
		o.addProperty("si_org", sp.has("si_org") ? Store.str(sp, "si_org") : Store.str(si, "employer"));
		o.addProperty("si_ptype", Store.str(sp, "si_ptype"));
		o.addProperty("si_state", Store.str(sp, "si_state"));
		o.addProperty("si_paystate", Store.str(sp, "si_paystate"));
		return o;
	}

	private Object siPay(Call c) {
		Store.User u = c.user();
		if (u == null)
			return notLoggedIn(c);
		if (u.si == null)
			return reply(70022, "未绑定社保账户");
		String year = c.p("year").isEmpty() ? String.valueOf(LocalDate.now().getYear()) : c.p("year");
		if (!year.matches("\\d{4}"))
			return reply(70052, "查询社保缴费信息失败");
		Map<String, JsonObject> species = Store.species(u.si);
		JsonArray list = new JsonArray();
		for (int m = 12; m >= 1; m--) {
			YearMonth ym = YearMonth.of(Integer.parseInt(year), m);
			JsonObject p = Store.period(u.si, ym);
			if (p == null || ym.isAfter(YearMonth.now()))
				continue;
			String paid = p.has("status") ? Store.str(p, "status") : "1";
			JsonObject row = new JsonObject();
			row.addProperty("sipay_yearmonth", String.format("%s%02d", year, m));
			for (String[] f : PAY_FLAGS)
				row.addProperty(f[0], !species.containsKey(f[1]) ? "3" : "1".equals(paid) ? "1" : "2");
			list.add(row);
		}
		return ok("siPayList", list);
	}

	private Object siPayMonth(Call c) {
		Store.User u = c.user();
		if (u == null)
			return notLoggedIn(c);
		if (u.si == null)
			return reply(70022, "未绑定社保账户");
		String ym = c.p("pay_yearmonth").replace("-", "");
		if (!ym.matches("\\d{6}"))
			return reply(70053, "查询社保月缴费信息失败");
		return ok("siPayMonthList", store.monthItems(u.si, YearMonth.of(Integer.parseInt(ym.substring(0, 4)),
				Integer.parseInt(ym.substring(4)))));
	}

	// ---- /resident (town and country residents, personal_type "2")

	private static List<JsonObject> years(JsonObject si) {
		List<JsonObject> l = new ArrayList<>();
		if (si.has("years"))
			for (JsonElement e : si.getAsJsonArray("years"))
				l.add(e.getAsJsonObject());
		l.sort((a, b) -> Store.str(b, "year").compareTo(Store.str(a, "year")));
		return l;
	}

	private Object endowInfo(Call c) {
		Store.User u = c.user();
		if (u == null)
			return notLoggedIn(c);
		JsonObject si = u.si;
		if (si == null)
			return reply(70022, "未绑定社保账户");
		JsonObject r = reply(0, "成功");
		for (String k : new String[] { "name", "gender", "nation", "birthday", "regist_nature", "education", "tel_no",
				"comm_addr", "zip_code", "registloca_addr", "work_date", "retire_date", "ei_id", "insuredate",
				"specialgroup", "payment_state", "issue_state" })
			r.addProperty(k, Store.str(si, k));
		r.addProperty("id_no", Store.str(store.infoOf(u), "id_no"));
		r.addProperty("age", Store.age(Store.str(si, "birthday")));
		List<JsonObject> years = years(si);
		double account = 0;
		for (JsonObject y : years)
			for (String k : new String[] { "pay_person", "pay_gov", "pay_other", "pay_behalf" })
				account += Double.parseDouble(Store.str(y, k).isEmpty() ? "0" : Store.str(y, k));
		r.addProperty("payment_year", String.valueOf(years.size()));
		r.addProperty("start_year", years.isEmpty() ? "" : Store.str(years.get(years.size() - 1), "year"));
		r.addProperty("last_standard", years.isEmpty() ? "" : Store.str(years.get(0), "pay_person"));
		r.addProperty("account", Store.money(account));
		JsonObject pension = Store.species(si).get("1");
		if (pension != null) {
			r.addProperty("type", label(SI_STATE, Store.str(pension, "si_state")));
			r.addProperty("state", label(PAY_STATE, Store.str(pension, "si_paystate")));
			JsonObject species = new JsonObject(), bases = new JsonObject(), base = new JsonObject();
			species.add("1", speciesOf(si, pension));
			base.addProperty("si_handle", Store.str(pension, "si_handle"));
			base.addProperty("si_payperiod", years.size() + "年");
			bases.add("1", base);
			r.add("siSpeciesMap", species);
			r.add("siBaseMap", bases);
		}
		return r;
	}

	static String label(String[] labels, String code) {
		return code.matches("[1-3]") ? labels[Integer.parseInt(code)] : "";
	}

	private Object endowPay(Call c) {
		Store.User u = c.user();
		if (u == null)
			return notLoggedIn(c);
		if (u.si == null)
			return reply(70022, "未绑定社保账户");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject y : years(u.si)) {
			JsonObject row = new JsonObject();
			row.addProperty("sipay_yearmonth", Store.str(y, "year"));
			row.addProperty("sipay_ei", "1");
			row.addProperty("jishu", Store.str(y, "pay_person"));
			rows.add(row);
		}
		return ok("siPayList", page(rows, c.p("start"), c.p("count")));
	}

	private Object endowPayByYear(Call c) {
		Store.User u = c.user();
		if (u == null)
			return notLoggedIn(c);
		if (u.si == null)
			return reply(70022, "未绑定社保账户");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject y : years(u.si))
			if (Store.str(y, "year").equals(c.p("year"))) {
				JsonObject row = new JsonObject();
				for (String k : new String[] { "pay_person", "pay_gov", "pay_other", "pay_behalf" })
					row.addProperty(k, Store.str(y, k));
				rows.add(row);
			}
		return ok("siPayPersons", page(rows, c.p("start"), c.p("count")));
	}

	// ---- captcha image: digits drawn as seven-segment strokes (no fonts needed headless)

	private static final int[] SEGMENTS = { 63, 6, 91, 79, 102, 109, 125, 7, 127, 111 };

	private static byte[] captchaPng(String code) {
		Random rnd = new Random();
		BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(240, 243, 247));
		g.fillRect(0, 0, 100, 40);
		for (int i = 0; i < 6; i++) {
			g.setColor(new Color(150 + rnd.nextInt(80), 150 + rnd.nextInt(80), 150 + rnd.nextInt(80)));
			g.drawLine(rnd.nextInt(100), rnd.nextInt(40), rnd.nextInt(100), rnd.nextInt(40));
		}
		g.setStroke(new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		for (int i = 0; i < code.length(); i++) {
			int s = SEGMENTS[code.charAt(i) - '0'], x = 12 + i * 22, y = 7 + rnd.nextInt(5), w = 12, h = 24;
			g.setColor(new Color(rnd.nextInt(90), rnd.nextInt(90), 60 + rnd.nextInt(120)));
			int[][] lines = { { 0, 0, w, 0 }, { w, 0, w, h / 2 }, { w, h / 2, w, h }, { 0, h, w, h }, { 0, h / 2, 0, h },
					{ 0, 0, 0, h / 2 }, { 0, h / 2, w, h / 2 } };
			for (int k = 0; k < 7; k++)
				if ((s & (1 << k)) != 0)
					g.drawLine(x + lines[k][0], y + lines[k][1], x + lines[k][2], y + lines[k][3]);
		}
		g.dispose();
		return png(img);
	}

	static byte[] png(BufferedImage img) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** The picture of the base64 text, or null when ImageIO cannot read it. */
	static BufferedImage image(String base64) {
		try {
			return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
		} catch (IOException | IllegalArgumentException e) {
			return null;
		}
	}
}
