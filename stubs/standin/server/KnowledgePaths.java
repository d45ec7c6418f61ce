/*
 * Stand-in for the e-bao servers' medical-insurance catalogue (/micat), web-page sign-on
 * (/security/getToken.htm, /security/getGSYHSDK.htm) and bank page (/security/getCCBUrl.htm)
 * paths, answered from the "knowledge" records of seed.json and the store's people (see EbaoServer).
 */
package standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class KnowledgePaths {

	/** The e-wallet page the signed form is posted to. */
	private static final String WALLET = "https://wallet.icbc.example/ewallet/open";

	private final Store store;
	private final JsonObject knowledge;
	private final SecureRandom random = new SecureRandom();

	KnowledgePaths(Store store, Map<String, EbaoServer.Handler> handlers) {
		this.store = store;
		knowledge = store.seed.getAsJsonObject("knowledge");
		handlers.put("/micat/search.htm", this::catalogue);
		handlers.put("/micat/detail.htm", this::catalogueDetail);
		handlers.put("/security/getToken.htm", this::token);
		handlers.put("/security/getGSYHSDK.htm", this::walletSign);
		handlers.put("/security/getCCBUrl.htm", c -> EbaoServer.ok("url", knowledge.get("ccbUrl")));
	}

	/** miCatTypeId 1 drugs, 2 treatments, 3 service facilities; searchname in the name or code. */
	private Object catalogue(EbaoServer.Call c) {
		String key = c.p("searchname");
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject cat : Store.list(knowledge, "catalogue"))
			if (Store.str(cat, "type").equals(c.p("miCatTypeId"))
					&& (Store.str(cat, "mi_item_name").contains(key) || Store.str(cat, "mi_item_code").contains(key))) {
				JsonObject row = new JsonObject();
				for (String k : new String[] { "doc_id", "mi_item_name", "mi_item_code", "mi_item_lvl_value", "drug_form",
						"drug_type_value", "mi_chrg_type_value" })
					row.addProperty(k, Store.str(cat, k));
				if (cat.has("pre_drug_flag"))
					row.addProperty("pre_drug_flag_value", "1".equals(Store.str(cat, "pre_drug_flag")) ? "处方药" : "非处方药");
				found.add(row);
			}
		return EbaoServer.ok("miCatInfoList", EbaoServer.page(found, c.p("start"), c.p("count")));
	}

	/** The entry with the self-pay ratios of its level. */
	private Object catalogueDetail(EbaoServer.Call c) {
		for (JsonObject cat : Store.list(knowledge, "catalogue"))
			if (Store.str(cat, "doc_id").equals(c.p("docId"))) {
				JsonObject r = EbaoServer.with(EbaoServer.reply(0, "成功"), cat);
				r.remove("type");
				JsonObject ratios = knowledge.getAsJsonObject("selfRatios").getAsJsonObject(Store.str(cat, "mi_item_lvl_value"));
				return ratios == null ? r : EbaoServer.with(r, ratios);
			}
		return EbaoServer.reply(70060, "未查询到目录信息");
	}

	/** The person named by idNumber and name gets an access token for the web pages. */
	private Object token(EbaoServer.Call c) {
		Store.User u = store.byIdNo(c.p("idNumber"), c.p("name"));
		if (u == null)
			return EbaoServer.reply(70530, "验证用户身份失败");
		byte[] b = new byte[16];
		random.nextBytes(b);
		JsonObject token = new JsonObject();
		token.addProperty("access_token", hex(b));
		token.addProperty("expires_in", 7200);
		JsonObject r = EbaoServer.reply(0, "成功");
		r.addProperty("token", token.toString());
		return r;
	}

	/** The wallet's opening form for the person (mobileNo = userCode, idcode, name), with its digest. */
	private Object walletSign(EbaoServer.Call c) {
		Store.User u = store.byInfo("userCode", c.p("mobileNo"));
		JsonObject info = u == null ? null : store.infoOf(u);
		if (info == null || !Store.str(info, "id_no").equalsIgnoreCase(c.p("idcode"))
				|| !Store.str(info, "real_name").equals(c.p("name")))
			return EbaoServer.reply(70530, "验证用户身份失败");
		String[][] fields = { { "mobileNo", c.p("mobileNo") }, { "idcode", c.p("idcode") }, { "name", c.p("name") },
				{ "timestamp", String.valueOf(System.currentTimeMillis()) } };
		StringBuilder form = new StringBuilder("<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\""
				+ WALLET + "\">");
		StringBuilder signed = new StringBuilder();
		for (String[] f : fields) {
			form.append("<input type=\"hidden\" name=\"").append(f[0]).append("\" value=\"").append(f[1]).append("\"/>");
			signed.append(f[0]).append('=').append(f[1]).append('&');
		}
		form.append("<input type=\"hidden\" name=\"sign\" value=\"").append(sha256(signed.toString())).append("\"/>");
		JsonObject r = EbaoServer.reply(0, "成功");
		r.addProperty("signstr", form.append("</form></body></html>").toString());
		return r;
	}

	private static String sha256(String s) {
		try {
			return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(String.format("%02x", x));
		return s.toString();
	}
}
