/*
 * Stand-in for the servers behind the life-service and filing screens (see EbaoServer): the
 * retirement archives and applications of flexible workers (/txgl_rest/*, plain JSON with a text
 * code), the employment query result pictures (/employment/hr.htm), the bank card four-element
 * check, the social-security card state, the work-injury filings with their uploaded photos
 * (/assistant/*injury*, /common/uploadimage.htm) and the face check server (/face/*.action) that
 * the pension check and the face check program share, with the latter's updater and its release
 * package (made by build/prepare.sh). Records are seeded under "services" in seed.json, keyed by
 * user_id.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class ServicePaths {

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
	private static final DateTimeFormatter LOG_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
	/** A face check's time as the face check program's log reads it (timeStr). */
	private static final DateTimeFormatter LOG_TIME_STR = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** The fields of a retirement application as the form sends them. */
	private static final String[] TX_FIELDS = { "TX_NAME", "TX_CARD_ID", "TX_DAH_ID", "TX_BIRTH_DAY", "TX_RETIRE_DATE",
			"TX_UNIT_NAME", "TX_HOME_ADDRESS", "TX_BR_PHONE", "TX_JS_PHONE", "TX_SSSBJ", "TX_YLJT", "TX_CJGZ_DATE",
			"TX_TSGZ_ID", "TX_TSGZ_NAME", "TX_TSGZ_STARA_DATE", "TX_TSGZ_END_DATE", "TX_SQRQ_DATE", "TX_CARDZ_IMG",
			"TX_CARDF_IMG", "TX_SBKZ_IMG", "TX_SBKF_IMG", "TX_YCZP_IMG" };
	/** The text fields of a work-injury filing. */
	private static final String[] INJURY_FIELDS = { "ent_name", "inj_name", "inj_addr", "inj_time", "hosp_name",
			"inj_posi_id", "inj_process", "handler", "phone" };
	private static final String[] CARD_FIELDS = { "status", "applytime", "counteroffertime", "insuretime",
			"insureFinishtime", "citytime", "provincetime", "gettime" };
	/** A face-check log entry's type: the pension eligibility check by face. */
	private static final int FACE_CHECK = 5;
	/** The similarity (0..100) from which a frame is the person's face. */
	static final int FACE_MATCH = 80;
	/** The side of the grey grid that pictures are compared on. */
	private static final int FACE_GRID = 8;

	private final Store store;
	private final JsonObject services;
	/** user_id → the person's retirement applications, work-injury filings and face checks. */
	private final Map<String, List<JsonObject>> applications = new HashMap<>();
	private final Map<String, List<JsonObject>> injuries = new HashMap<>();
	private final Map<String, List<JsonObject>> faceChecks = new HashMap<>();
	private int nextNumber = 1;

	ServicePaths(Store store, Map<String, EbaoServer.Handler> handlers) {
		this.store = store;
		services = store.seed.getAsJsonObject("services").deepCopy();
		Store.byUser(services.getAsJsonObject("injuries"), injuries);
		Store.byUser(services.getAsJsonObject("faceChecks"), faceChecks);
		handlers.put("/txgl_rest/verify", this::verify);
		handlers.put("/txgl_rest/ins", this::apply);
		handlers.put("/txgl_rest/getByCardList", this::applications);
		handlers.put("/txgl_rest/getByCard", this::application);
		handlers.put("/employment/hr.htm", this::hrQuery);
		handlers.put("/employment/hrresult.htm", this::hrResult);
		handlers.put("/security/realnameauthbank.htm", this::bankCheck);
		handlers.put("/card/cardstatus.htm", this::cardState);
		handlers.put("/common/uploadimage.htm", this::upload);
		handlers.put("/assistant/queryinjuryrecord.htm", this::injuryList);
		handlers.put("/assistant/queryinjuryrecorddetail.htm", this::injuryDetail);
		handlers.put("/assistant/savebsquickinjuryrec.htm", this::file);
		handlers.put("/face/logList.action", this::faceLog);
		handlers.put("/face/existPerson.action", this::facePerson);
		handlers.put("/face/checkPerson.action", this::faceCheck);
		handlers.put("/face/getVersion.action", this::faceVersion);
		for (JsonElement e : services.getAsJsonArray("faceReleases")) {
			String path = URI.create(Store.str(e.getAsJsonObject(), "apkLink")).getPath();
			byte[] apk = resource(path.substring(path.lastIndexOf('/') + 1));
			handlers.put(path.substring(path.lastIndexOf('/', path.lastIndexOf('/') - 1)), c -> apk);
		}
	}

	/** The person's seeded record under the key, or null. */
	private JsonObject seeded(String key, Store.User u) {
		JsonElement e = u == null ? null : services.getAsJsonObject(key).get(u.id());
		return e == null ? null : e.getAsJsonObject();
	}

	private synchronized String number(String prefix) {
		return prefix + LocalDate.now().format(DAY) + String.format("%04d", nextNumber++);
	}

	// ---- /txgl_rest: retirement of flexible workers, looked up by name and ID number

	private static JsonObject txgl(String code, String message, JsonArray list) {
		JsonObject r = new JsonObject();
		r.addProperty("code", code);
		r.addProperty("message", message);
		r.add("txgl_List", list);
		return r;
	}

	/** The person's retirement archive: its number and blag "0" when the person may apply here. */
	private Object verify(EbaoServer.Call c) {
		Store.User u = store.byIdNo(c.p("TX_CARD_ID"), c.p("TX_NAME"));
		JsonObject archive = seeded("archives", u);
		if (archive == null)
			return txgl("1", "未查到档案信息", new JsonArray());
		JsonObject row = archive.deepCopy();
		row.addProperty("TX_NAME", c.p("TX_NAME"));
		row.addProperty("TX_CARD_ID", c.p("TX_CARD_ID"));
		JsonArray list = new JsonArray();
		list.add(row);
		return txgl("0", "成功", list);
	}

	private synchronized Object apply(EbaoServer.Call c) {
		Store.User u = store.byIdNo(c.p("TX_CARD_ID"), c.p("TX_NAME"));
		JsonObject archive = seeded("archives", u);
		if (archive == null || !Store.str(archive, "TX_DAH_ID").equals(c.p("TX_DAH_ID")))
			return txgl("1", "未查到档案信息", new JsonArray());
		JsonObject a = new JsonObject();
		for (String k : TX_FIELDS) {
			boolean optional = k.startsWith("TX_TSGZ_") && !"1".equals(c.p("TX_TSGZ_ID"));
			if (c.p(k).isEmpty() && !optional)
				return txgl("1", "申报信息不完整：" + k, new JsonArray());
			a.addProperty(k, c.p(k));
		}
		a.addProperty("TX_SQH_ID", number("SQ"));
		a.addProperty("TX_ID", String.valueOf(nextNumber - 1));
		Store.recordsOf(applications, u).add(a);
		return txgl("0", "申报成功", new JsonArray());
	}

	private synchronized Object applications(EbaoServer.Call c) {
		Store.User u = store.byIdNo(c.p("TX_CARD_ID"), c.p("TX_NAME"));
		JsonArray list = new JsonArray();
		if (u != null)
			for (JsonObject a : Store.recordsOf(applications, u)) {
				JsonObject row = new JsonObject();
				for (String k : new String[] { "TX_CARD_ID", "TX_NAME", "TX_SQRQ_DATE", "TX_ID", "TX_SQH_ID" })
					row.addProperty(k, Store.str(a, k));
				list.add(row);
			}
		return txgl("0", "成功", list);
	}

	private synchronized Object application(EbaoServer.Call c) {
		for (List<JsonObject> l : applications.values())
			for (JsonObject a : l)
				if (Store.str(a, "TX_SQH_ID").equals(c.p("TX_SQH_ID"))) {
					JsonArray list = new JsonArray();
					list.add(a);
					return txgl("0", "成功", list);
				}
		return txgl("1", "未查到申报记录", new JsonArray());
	}

	// ---- employment queries: a picture of the person's record of the query, if there is one

	/** The colour of the person's result picture for the query (a SERCH_* function name), or null. */
	private String hrRecord(String idNo, String name, String function) {
		JsonObject results = seeded("hrResults", store.byIdNo(idNo, name));
		return results == null || !results.has(function) ? null : Store.str(results, function);
	}

	private Object hrQuery(EbaoServer.Call c) {
		String function;
		try {
			function = Store.str(JsonParser.parseString(c.p("function")).getAsJsonObject(), "functionName");
		} catch (RuntimeException e) {
			return EbaoServer.reply(70400, "查询参数错误");
		}
		JsonObject r = EbaoServer.reply(0, "成功");
		r.addProperty("imagePath", hrRecord(c.p("idNumber"), c.p("name"), function) == null ? ""
				: "http://" + c.host + "/ebao123/employment/hrresult.htm?idNumber=" + enc(c.p("idNumber")) + "&name="
						+ enc(c.p("name")) + "&function=" + enc(function));
		return r;
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	/** A result sheet: white, under a band in the record's colour. */
	private Object hrResult(EbaoServer.Call c) {
		String color = hrRecord(c.p("idNumber"), c.p("name"), c.p("function"));
		if (color == null)
			return EbaoServer.reply(70401, "无查询结果");
		BufferedImage img = new BufferedImage(720, 960, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 720, 960);
		g.setColor(Color.decode(color));
		g.fillRect(0, 0, 720, 160);
		g.dispose();
		return EbaoServer.png(img);
	}

	// ---- the bank card four-element check and the card state

	/** After the SMS code of type 5 was checked: the card and its phone must be the person's. */
	private Object bankCheck(EbaoServer.Call c) {
		Store.User u = c.user();
		if (u == null)
			return EbaoServer.notLoggedIn(c);
		JsonObject info = store.infoOf(u);
		if (!c.p("userId").equals(Store.str(info, "userId")))
			return EbaoServer.reply(70530, "验证用户身份失败");
		if (!store.useVerified(c.p("phone"), "5"))
			return EbaoServer.reply(70005, "短信验证码校验失败，请重新获取验证码");
		if (!c.p("cardName").equals(Store.str(info, "real_name")) || !c.p("cardNo").equalsIgnoreCase(Store.str(info, "id_no")))
			return EbaoServer.reply(70541, "姓名或身份证号与持卡人信息不一致");
		for (JsonElement e : services.getAsJsonObject("bankCards").getAsJsonArray(u.id()))
			if (Store.str(e.getAsJsonObject(), "card").equals(c.p("bankCode"))
					&& Store.str(e.getAsJsonObject(), "phone").equals(c.p("phone")))
				return EbaoServer.reply(0, "银行卡信息验证通过");
		return EbaoServer.reply(70542, "银行卡号或预留手机号不正确");
	}

	private Object cardState(EbaoServer.Call c) {
		JsonObject card = seeded("siCards", store.byIdNo(c.p("certNo"), c.p("userName")));
		if (card == null)
			return EbaoServer.reply(70301, "未查询到社保卡信息");
		JsonObject r = EbaoServer.reply(0, "成功");
		for (String k : CARD_FIELDS)
			r.addProperty(k, Store.str(card, k));
		return r;
	}

	// ---- work-injury filings of the logged-in person, their photos uploaded first

	/** The multipart part "image": a picture, kept under a new file_id. */
	private Object upload(EbaoServer.Call c) {
		byte[] picture = part(c.raw, "image");
		try {
			if (picture == null || ImageIO.read(new ByteArrayInputStream(picture)) == null)
				return EbaoServer.reply(70070, "图片格式不正确");
		} catch (IOException e) {
			return EbaoServer.reply(70070, "图片格式不正确");
		}
		String id = number("F");
		store.uploads.put(id, picture);
		JsonObject r = EbaoServer.reply(0, "上传成功");
		r.addProperty("file_id", id);
		return r;
	}

	/** The content of the named part of a multipart body (its boundary is the first line), or null. */
	private static byte[] part(byte[] body, String name) {
		int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
		if (eol <= 0)
			return null;
		byte[] boundary = ("\r\n" + new String(body, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, ("name=\"" + name + "\"").getBytes(StandardCharsets.ISO_8859_1), 0);
		int start = at < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
		int end = start < 0 ? -1 : indexOf(body, boundary, start + 4);
		return end < 0 ? null : Arrays.copyOfRange(body, start + 4, end);
	}

	private static int indexOf(byte[] in, byte[] what, int from) {
		outer: for (int i = from; i <= in.length - what.length; i++) {
			for (int j = 0; j < what.length; j++)
				if (in[i + j] != what[j])
					continue outer;
			return i;
		}
		return -1;
	}

	private synchronized Object injuryList(EbaoServer.Call c) {
		Store.User u = c.user();
		if (u == null)
			return EbaoServer.notLoggedIn(c);
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject f : Store.recordsOf(injuries, u)) {
			JsonObject row = new JsonObject();
			for (String k : new String[] { "rec_id", "inj_rec_stat_id", "inj_time", "inj_name" })
				row.addProperty(k, Store.str(f, k));
			rows.add(0, row);
		}
		return EbaoServer.ok("injuryRecordList", EbaoServer.page(rows, c.p("start"), c.p("count")));
	}

	private synchronized Object injuryDetail(EbaoServer.Call c) {
		Store.User u = c.user();
		if (u == null)
			return EbaoServer.notLoggedIn(c);
		for (JsonObject f : Store.recordsOf(injuries, u))
			if (Store.str(f, "rec_id").equals(c.p("rec_id")))
				return EbaoServer.with(EbaoServer.reply(0, "成功"), f);
		return EbaoServer.reply(70061, "未查询到备案记录");
	}

	/** A filing needs every field, a mobile phone, a body position 1-13 and uploaded photos: 2-5 of the scene, 2 of the ID card. */
	private synchronized Object file(EbaoServer.Call c) {
		Store.User u = c.user();
		if (u == null)
			return EbaoServer.notLoggedIn(c);
		JsonObject f = new JsonObject();
		for (String k : INJURY_FIELDS) {
			if (c.p(k).isEmpty())
				return EbaoServer.reply(70062, "备案信息不完整");
			f.addProperty(k, c.p(k));
		}
		if (!c.p("phone").matches("1\\d{10}") || !c.p("inj_posi_id").matches("[1-9]|1[0-3]"))
			return EbaoServer.reply(70063, "备案信息有误");
		JsonArray spot = photos(c.p("spot_image_ids")), idCard = photos(c.p("p_id_image_ids"));
		if (spot == null || spot.size() < 2 || spot.size() > 5 || idCard == null || idCard.size() != 2)
			return EbaoServer.reply(70064, "请上传现场照片和身份证正反面照片");
		f.addProperty("rec_id", number("R"));
		f.addProperty("inj_rec_stat_id", "1");
		f.addProperty("reject_reason", "");
		f.add("spot_image_ids", spot);
		f.add("p_id_image_ids", idCard);
		Store.recordsOf(injuries, u).add(f);
		return EbaoServer.reply(0, "备案成功");
	}

	/** The uploaded file ids of a comma-separated list, or null when one of them was not uploaded. */
	private JsonArray photos(String ids) {
		JsonArray a = new JsonArray();
		for (String id : ids.split(","))
			if (!id.isEmpty()) {
				if (!store.uploads.containsKey(id))
					return null;
				a.add(id);
			}
		return a;
	}

	// ---- the face-check server: params is a JSON object {id, name | type, imgList, appid}

	private static JsonObject params(EbaoServer.Call c) {
		try {
			return JsonParser.parseString(c.p("params")).getAsJsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	/** The person the face server knows by the ID number (and name, when given), or null. */
	private Store.User pensioner(JsonObject p) {
		Store.User u = p.has("name") ? store.byIdNo(Store.str(p, "id"), Store.str(p, "name"))
				: store.byInfo("id_no", Store.str(p, "id"));
		return u != null && services.getAsJsonObject("face").has(u.id()) ? u : null;
	}

	/** The person's state on the face server as seeded (see facePerson), 0 for one it does not know. */
	private int faceState(Store.User u) {
		return u == null ? 0 : services.getAsJsonObject("face").get(u.id()).getAsInt();
	}

	/** The person's checks this year of the status, "1" passed or "2" failed. */
	private int checksThisYear(Store.User u, String status) {
		int n = 0;
		for (JsonObject check : Store.recordsOf(faceChecks, u))
			if (Store.str(check, "status").equals(status) && Store.str(check, "time").startsWith(String.valueOf(LocalDate.now().getYear())))
				n++;
		return n;
	}

	/** The person's checks, oldest first: [{time, timeStr, type, status 1 passed / 2 failed, sim}]. */
	private synchronized Object faceLog(EbaoServer.Call c) {
		Store.User u = pensioner(params(c));
		JsonArray a = new JsonArray();
		if (u != null)
			for (JsonObject check : Store.recordsOf(faceChecks, u)) {
				JsonObject entry = check.deepCopy();
				entry.addProperty("timeStr", OffsetDateTime.parse(Store.str(check, "time"), LOG_TIME).format(LOG_TIME_STR));
				a.add(entry);
			}
		return a;
	}

	/** 0 unknown; else the person's state: 1 may check, 2 appeal, 3 passed this year, 4 confirmed by a hospital. */
	private synchronized Object facePerson(EbaoServer.Call c) {
		Store.User u = pensioner(params(c));
		int exist = faceState(u);
		if (exist == 1 && checksThisYear(u, "1") > 0)
			exist = 3;
		JsonObject r = new JsonObject();
		r.addProperty("exist", exist);
		return r;
	}

	/**
	 * exist 0 for a person the face server does not know, else the person's state; for a person who
	 * may check (1) each frame is compared with the person's reference face (likeness): the best
	 * similarity is the check's sim, and it passes from FACE_MATCH; the check is logged, and failTime
	 * counts the person's failed checks this year.
	 */
	private synchronized Object faceCheck(EbaoServer.Call c) {
		JsonObject p = params(c);
		Store.User u = pensioner(p);
		JsonObject r = new JsonObject();
		int exist = faceState(u);
		r.addProperty("exist", exist);
		r.addProperty("issueType", FACE_CHECK);
		r.addProperty("failTime", 0);
		if (exist != 1) {
			r.addProperty("result", 0);
			return r;
		}
		int sim = 0;
		if (p.has("imgList"))
			for (JsonElement frame : p.getAsJsonArray("imgList"))
				sim = Math.max(sim, likeness(store, Store.str(u.info, "id_no"), frame.getAsString()));
		boolean passed = sim >= FACE_MATCH;
		JsonObject check = new JsonObject();
		check.addProperty("time", OffsetDateTime.now().format(LOG_TIME));
		check.addProperty("type", FACE_CHECK);
		check.addProperty("status", passed ? 1 : 2);
		check.addProperty("sim", sim);
		Store.recordsOf(faceChecks, u).add(check);
		r.addProperty("failTime", checksThisYear(u, "2"));
		r.addProperty("result", passed ? 1 : 0);
		return r;
	}

	/**
	 * The similarity (0..100) of the base64 picture to the reference face of the person of the ID
	 * number ("faceReferences" in the seed's services); 0 for what is no picture or a person with none.
	 */
	static int likeness(Store store, String idNo, String picture) {
		BufferedImage img = EbaoServer.image(picture), reference = EbaoServer
				.image(Store.str(store.seed.getAsJsonObject("services").getAsJsonObject("faceReferences"), idNo.toUpperCase()));
		return img == null || reference == null ? 0 : similarity(grid(img), grid(reference));
	}

	/** The picture's mean grey (0..255) in each cell of a FACE_GRID x FACE_GRID grid, row by row. */
	private static int[] grid(BufferedImage img) {
		int[] sum = new int[FACE_GRID * FACE_GRID], count = new int[sum.length];
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++) {
				int rgb = img.getRGB(x, y), cell = y * FACE_GRID / img.getHeight() * FACE_GRID + x * FACE_GRID / img.getWidth();
				sum[cell] += ((rgb >> 16 & 0xff) * 299 + (rgb >> 8 & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
				count[cell]++;
			}
		for (int i = 0; i < sum.length; i++)
			sum[i] /= Math.max(count[i], 1);
		return sum;
	}

	/** 100 less the mean absolute difference of two grids in percent of the grey range. */
	private static int similarity(int[] a, int[] b) {
		int diff = 0;
		for (int i = 0; i < a.length; i++)
			diff += Math.abs(a[i] - b[i]);
		return 100 - diff * 100 / (255 * a.length);
	}

	private static byte[] resource(String name) {
		try (InputStream in = ServicePaths.class.getResourceAsStream(name)) {
			return in == null ? new byte[0] : in.readAllBytes();
		} catch (IOException e) {
			return new byte[0];
		}
	}

	/** The link of the latest release of the type when it is newer than the version sent, else "". */
	private Object faceVersion(EbaoServer.Call c) {
		JsonObject p = params(c), latest = null;
		for (JsonElement e : services.getAsJsonArray("faceReleases"))
			if (Store.str(e.getAsJsonObject(), "type").equals(Store.str(p, "type"))
					&& (latest == null || newer(Store.str(e.getAsJsonObject(), "version"), Store.str(latest, "version"))))
				latest = e.getAsJsonObject();
		JsonObject r = new JsonObject();
		r.addProperty("apkLink", latest != null && newer(Store.str(latest, "version"), Store.str(p, "version"))
				? Store.str(latest, "apkLink") : "");
		return r;
	}

	/** Whether version a is later than b, comparing the dot-separated numbers in turn. */
	private static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
			if (d != 0)
				return d > 0;
		}
		return false;
	}
}
