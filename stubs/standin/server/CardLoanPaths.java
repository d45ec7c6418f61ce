/*
 * Stand-in for the social-security card service (the SOAP service hnCardService: getCard, getRysj,
 * getZkjd and allDsjk with its tagged-text operations), for the title-certificate mailing service
 * (/zcsyjfw/*) and for the loan queries (/employment/*). Answers from the records seeded under
 * "cardLoan" in seed.json: each person's card and card record by user_id (the card service finds
 * them by ID number and name), personal loans by user_id, public-loan batches and their loans.
 * Operations change the card's state in the store; applications and mailing requests are kept.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

final class CardLoanPaths {

	/** One field of the card service's tagged text: &lt;name*&gt;value&lt;/name*&gt;, * marking a required one. */
	private static final Pattern FIELD = Pattern.compile("<([^<>/]+)>(.*?)</\\1>", Pattern.DOTALL);
	/** Card states other than "1" (normal), as getCard names them. */
	private static final Map<String, String> STATES = Map.of("0", "封存", "2", "正式挂失", "3", "应用锁卡", "A", "临时挂失",
			"9", "注销");
	/** The fields of the card record that getRysj answers. */
	private static final String[] RECORD = { "AAC003", "AAC004", "AAB301", "AAZ500", "AAC002", "MOBILE", "AAE006", "AAE007",
			"EMAIL", "AAB004" };

	private final JsonObject data;

	CardLoanPaths(Store store, Map<String, EbaoServer.Handler> handlers) {
		data = store.seed.getAsJsonObject("cardLoan");
		data.add("applications", new JsonObject());
		data.add("mailings", new JsonObject());
		handlers.put("/webservice/hnCardService", this::cardService);
		handlers.put("/employment/personalpettyloan.htm", this::personalLoans);
		handlers.put("/employment/getloanbatchmap.htm", this::loanBatches);
		handlers.put("/employment/getloanlist.htm", this::publicLoans);
		handlers.put("/zcsyjfw/checkZxsyjfw.htm", this::checkMailing);
		handlers.put("/zcsyjfw/addZxsyjfw.htm", this::addMailing);
	}

	// ---- the card service (SOAP 1.1)

	private synchronized Object cardService(EbaoServer.Call c) {
		Element call;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element body = child(f.newDocumentBuilder()
					.parse(new ByteArrayInputStream(c.body.getBytes(StandardCharsets.UTF_8))).getDocumentElement(), "Body");
			call = body == null ? null : child(body, null);
		} catch (Exception e) {
			call = null;
		}
		if (call == null)
			return fault("no SOAP body");
		Map<String, String> p = new LinkedHashMap<>();
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				p.put(n.getLocalName(), n.getTextContent().trim());
		String method = call.getLocalName();
		switch (method) {
		case "getCard":
			return soap(method, cardState(card(p.get("aac002"), p.get("aac003"))));
		case "getRysj":
			return soap(method, record(card(p.get("aac002"), p.get("aac003"))));
		case "getZkjd":
			return soap(method, progress(p.get("aac002"), p.get("aac003")));
		case "allDsjk":
			return soap(method, operation(fields(p.getOrDefault("xml", ""))));
		default:
			return fault("no such operation: " + method);
		}
	}

	private static Element child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		return null;
	}

	private static String soap(String method, String text) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soapenv:Body><ns:" + method + "Response xmlns:ns=\"http://ws.apache.org/axis2\"><ns:return>" + escape(text)
				+ "</ns:return></ns:" + method + "Response></soapenv:Body></soapenv:Envelope>";
	}

	private static String fault(String text) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soapenv:Body><soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>" + escape(text)
				+ "</faultstring></soapenv:Fault></soapenv:Body></soapenv:Envelope>";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String unescape(String s) {
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
	}

	/** The tagged text's fields in order, under their names as sent (a required one ends in *). */
	private static Map<String, String> fields(String xml) {
		Map<String, String> fields = new LinkedHashMap<>();
		Matcher m = FIELD.matcher(xml);
		while (m.find())
			fields.put(m.group(1), unescape(m.group(2).trim()));
		return fields;
	}

	private static String field(Map<String, String> fields, String name) {
		String v = fields.get(name);
		return v != null ? v : fields.getOrDefault(name + "*", "");
	}

	private static String tags(JsonObject o, String... keys) {
		StringBuilder s = new StringBuilder("<ERR>OK</ERR>");
		for (String k : keys)
			s.append('<').append(k).append('>').append(escape(Store.str(o, k))).append("</").append(k).append('>');
		return s.toString();
	}

	/** The card of the person with this ID number and name; null if there is none. */
	private JsonObject card(String idNo, String name) {
		for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("cards").entrySet()) {
			JsonObject card = e.getValue().getAsJsonObject();
			if (idNo != null && Store.str(card, "AAC002").equalsIgnoreCase(idNo) && Store.str(card, "AAC003").equals(name))
				return card;
		}
		return null;
	}

	private static String cardState(JsonObject card) {
		if (card == null)
			return "未查询到社保卡信息";
		String state = Store.str(card, "state");
		return "1".equals(state) ? "OK" : STATES.getOrDefault(state, state);
	}

	/** The person's record; the mobile number masked as the service shows it. */
	private static String record(JsonObject card) {
		if (card == null)
			return "<ERR>未查询到人员信息</ERR>";
		JsonObject r = card.deepCopy();
		String phone = Store.str(card, "MOBILE");
		r.addProperty("MOBILE", phone.length() == 11 ? EbaoServer.mask(phone, 3, 4) : phone);
		return tags(r, RECORD);
	}

	/** The latest application of the person, else the card made; ZKZT tells how far it is. */
	private String progress(String idNo, String name) {
		JsonObject a = data.getAsJsonObject("applications").getAsJsonObject(idNo == null ? "" : idNo.toUpperCase());
		if (a != null && Store.str(a, "AAC003").equals(name))
			return tags(a, "AAC003", "AAC002", "TRANSACTTYPE", "SLFF", "ZKZT");
		JsonObject card = card(idNo, name);
		if (card == null)
			return "<ERR>未查询到制卡信息</ERR>";
		JsonObject r = card.deepCopy();
		r.addProperty("ZKZT", "0".equals(Store.str(card, "state")) ? "制卡完成，待领卡" : "已领卡");
		return tags(r, "AAC003", "AAC002", "AAZ500", "AAB301", "ORGANID", "AAE008", "CITYTIME", "ZKZT");
	}

	/** allDsjk: the operation named by 操作; ERR "00" done, "01" already done. */
	private String operation(Map<String, String> f) {
		String op = field(f, "操作");
		switch (op) {
		case "领卡启用":
			return changeState(f, "0", "1", "1");
		case "正式挂失":
			return changeState(f, "1A", "2", "2");
		case "解除挂失":
			return changeState(f, "2A", "1", "1");
		case "人员信息修改":
			return editRecord(f);
		case "申请社保卡":
			return apply(f);
		default:
			return "<ERR>不支持的操作" + escape(op) + "</ERR>";
		}
	}

	/** Moves the card from one of the states in "from" to "to"; a card already in "done" answers 01. */
	private String changeState(Map<String, String> f, String from, String to, String done) {
		JsonObject card = card(field(f, "社会保障号码"), field(f, "姓名"));
		if (card == null)
			return "<ERR>未查询到社保卡信息</ERR>";
		String state = Store.str(card, "state");
		if (state.equals(done))
			return "<ERR>01</ERR>";
		if (state.isEmpty() || !from.contains(state))
			return "<ERR>社保卡状态为" + STATES.getOrDefault(state, state) + "，不能办理</ERR>";
		card.addProperty("state", to);
		return "<ERR>00</ERR>";
	}

	/** Answers the bare text "00", or what is wrong; an empty mobile number keeps the one held. */
	private String editRecord(Map<String, String> f) {
		JsonObject card = card(field(f, "证件号码"), field(f, "姓名"));
		if (card == null)
			return "未查询到人员信息";
		String phone = field(f, "移动电话"), zip = field(f, "邮政编码"), email = field(f, "电子邮箱");
		if (!phone.isEmpty() && !EbaoServer.PHONE.matcher(phone).matches())
			return "移动电话格式不正确";
		if (!zip.isEmpty() && !zip.matches("\\d{6}"))
			return "邮政编码格式不正确";
		if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			return "电子邮箱格式不正确";
		if (!phone.isEmpty())
			card.addProperty("MOBILE", phone);
		card.addProperty("AAE006", field(f, "通讯地址"));
		card.addProperty("AAE007", zip);
		card.addProperty("EMAIL", email);
		card.addProperty("AAB004", field(f, "单位名称"));
		return "00";
	}

	/** A card application: every required field filled, a photo that decodes (base64 or its data URL), one card a person. */
	private String apply(Map<String, String> f) {
		for (Map.Entry<String, String> e : f.entrySet())
			if (e.getKey().endsWith("*") && e.getValue().isEmpty())
				return "<ERR>" + escape(e.getKey().substring(0, e.getKey().length() - 1)) + "不能为空</ERR>";
		try {
			Base64.getMimeDecoder().decode(field(f, "相片").replaceFirst("^data:image/[a-z]+;base64,", ""));
		} catch (IllegalArgumentException e) {
			return "<ERR>相片格式不正确</ERR>";
		}
		String idNo = field(f, "证件编号").toUpperCase();
		for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("cards").entrySet())
			if (Store.str(e.getValue().getAsJsonObject(), "AAC002").equalsIgnoreCase(idNo))
				return "<ERR>该人员已有社保卡，请勿重复申请</ERR>";
		if (data.getAsJsonObject("applications").has(idNo))
			return "<ERR>该人员已提交申请，请勿重复申请</ERR>";
		JsonObject a = new JsonObject();
		a.addProperty("AAC003", field(f, "姓名"));
		a.addProperty("AAC002", idNo);
		a.addProperty("TRANSACTTYPE", "申请社保卡");
		a.addProperty("SLFF", "1".equals(field(f, "是否邮寄")) ? "邮寄：" + field(f, "收卡地址") : "自取");
		a.addProperty("ZKZT", "申请已受理，待制卡");
		for (Map.Entry<String, String> e : f.entrySet())
			if (!e.getKey().startsWith("相片") && !e.getKey().startsWith("密码"))
				a.addProperty("form:" + e.getKey(), e.getValue());
		data.getAsJsonObject("applications").add(idNo, a);
		return "<ERR>00</ERR>";
	}

	// ---- loans

	private synchronized Object personalLoans(EbaoServer.Call c) {
		Store.User u = c.user();
		if (u == null)
			return EbaoServer.notLoggedIn(c);
		JsonArray loans = data.getAsJsonObject("personalLoans").getAsJsonArray(u.id());
		return EbaoServer.ok("loan_list", loans == null ? new JsonArray() : loans.deepCopy());
	}

	/** The batches by year. */
	private synchronized Object loanBatches(EbaoServer.Call c) {
		JsonObject map = new JsonObject();
		for (JsonElement e : data.getAsJsonArray("loanBatches")) {
			String year = Store.str(e.getAsJsonObject(), "year");
			if (!map.has(year))
				map.add(year, new JsonArray());
			JsonObject batch = new JsonObject();
			batch.addProperty("batchId", Store.str(e.getAsJsonObject(), "batchId"));
			map.getAsJsonArray(year).add(batch);
		}
		return EbaoServer.ok("bacthMap", map);
	}

	/** The batch's loans, earliest first, in the month asked for (yyyy-MM, empty for all), paged. */
	private synchronized Object publicLoans(EbaoServer.Call c) {
		List<JsonObject> loans = new ArrayList<>();
		TreeSet<String> months = new TreeSet<>();
		for (JsonElement e : data.getAsJsonArray("publicLoans")) {
			JsonObject loan = e.getAsJsonObject();
			if (!Store.str(loan, "batchId").equals(c.p("batchId")))
				continue;
			String month = Store.str(loan, "loanOfferDate").substring(0, 7);
			months.add(month);
			if (c.p("yearMonth").isEmpty() || c.p("yearMonth").equals(month))
				loans.add(loan);
		}
		loans.sort(Comparator.comparing((JsonObject l) -> Store.str(l, "loanOfferDate")));
		JsonArray monthList = new JsonArray();
		months.forEach(monthList::add);
		JsonObject r = EbaoServer.reply(0, "成功");
		r.add("yearMonthList", monthList);
		r.add("loanList", EbaoServer.page(loans, c.p("start"), c.p("count")));
		return r;
	}

	// ---- title-certificate mailing, one request a person and examination

	private synchronized Object checkMailing(EbaoServer.Call c) {
		return data.getAsJsonObject("mailings").has(c.p("user_id") + "/" + c.p("examineename"))
				? EbaoServer.reply(70821, "您的申请已提交") : EbaoServer.reply(0, "可以申请");
	}

	/** pmid is the person's social-insurance id; each field is required and phones a mobile number. */
	private synchronized Object addMailing(EbaoServer.Call c) {
		Store.User u = c.user();
		if (u == null)
			return EbaoServer.notLoggedIn(c);
		if (c.p("pmid").isEmpty() || !c.p("pmid").equals(Store.str(u.info, "si_id")) || c.p("examineename").isEmpty()
				|| c.p("area").isEmpty() || c.p("deliveryaddress").isEmpty() || !EbaoServer.PHONE.matcher(c.p("phones")).matches())
			return EbaoServer.reply(70820, "参数错误");
		String key = u.id() + "/" + c.p("examineename");
		if (data.getAsJsonObject("mailings").has(key))
			return EbaoServer.reply(70821, "您的申请已提交");
		JsonObject m = new JsonObject();
		for (String k : new String[] { "pmid", "examineename", "area", "deliveryaddress", "phones" })
			m.addProperty(k, c.p(k));
		data.getAsJsonObject("mailings").add(key, m);
		return EbaoServer.reply(0, "提交成功");
	}
}
