/*
 * Stand-in for the e-bao servers' social-insurance queries and the e-social card (see EbaoServer):
 * the medical and pension accounts, pension payouts, payment standards, maternity, work injury and
 * unemployment of the logged-in person, computed from the store's records and this area's seed
 * records ("queries" in seed.json, a person's under its user_id), and the card's bind check, sign
 * status and signing.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.regex.Pattern;

final class QueryPaths {

	private static final DateTimeFormatter YM = DateTimeFormatter.ofPattern("yyyyMM");
	private static final DateTimeFormatter YM_DASH = DateTimeFormatter.ofPattern("yyyy-MM");
	private static final Pattern ID_NO = Pattern.compile("\\d{17}[0-9Xx]");
	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** Disability levels and the months of wage their one-off subsidy pays. */
	private static final String[] INJURY_LEVELS = { "一级", "二级", "三级", "四级", "五级", "六级", "七级", "八级", "九级", "十级" };
	private static final int[] INJURY_MONTHS = { 27, 25, 23, 21, 18, 16, 13, 11, 9, 7 };

	private final Store store;
	private final JsonObject seed;
	/** Signed cards by ID number: what the e-card platform sent when the card was signed. */
	private final Map<String, JsonObject> signs = new ConcurrentHashMap<>();

	QueryPaths(Store store, Map<String, EbaoServer.Handler> handlers) {
		this.store = store;
		seed = store.seed.getAsJsonObject("queries");
		handlers.put("/insurance/querymiaccount.htm", person(true, this::medicalAccount));
		handlers.put("/insurance/queryeiaccount.htm", person(true, this::pensionAccount));
		handlers.put("/resident/getendowaccountperson.htm", person(true, this::residentAccount));
		handlers.put("/insurance/queryeiremuneration.htm", person(false, (c, u) -> payouts(u, c.p("receive_year"))));
		handlers.put("/resident/queryeiremuneration.htm", person(false, (c, u) -> payouts(u, c.p("receive_year"))));
		handlers.put("/resident/queryeiremunerationbyyear.htm", person(false, (c, u) -> payouts(u, c.p("year"))));
		handlers.put("/resident/getendowpaystandardperson.htm", person(false, this::payStandards));
		handlers.put("/insurance/querybiremuneration.htm", person(false, this::births));
		handlers.put("/insurance/querybiremunerationdetail.htm", person(false, this::birthDetail));
		handlers.put("/insurance/querybirthreimbursement.htm", person(false, this::birthCosts));
		handlers.put("/insurance/queryinjurytreatment.htm", person(false, this::injuries));
		handlers.put("/insurance/queryinjurytreatmentdetail.htm", person(false, this::injuryDetail));
		handlers.put("/insurance/queryinjuryreimbursement.htm", person(false, this::injuryReimbursements));
		handlers.put("/insurance/queryinjurypay.htm", person(false, this::injuryPays));
		handlers.put("/insurance/queryoutofworktreatment.htm", person(true, this::unemployment));
		handlers.put("/security/querybindstate.htm", person(false, this::bindState));
		handlers.put("/securityCard/getSignInfoNew.htm", onCard("cardNo", this::signInfo));
		handlers.put("/securityCard/saveSignatureNew.htm", onCard("idNo", this::saveSignStatus));
		handlers.put("/securityCard/getSignature.htm", onCard("cardNo", this::signature));
		handlers.put("/securityCard/saveSignature.htm", onCard("idNo", this::sign));
	}

	/** Answers for the logged-in person; with si, only for one with a social-insurance record. */
	static EbaoServer.Handler person(boolean si, BiFunction<EbaoServer.Call, Store.User, Object> answer) {
		return c -> c.user() == null ? EbaoServer.notLoggedIn(c)
				: si && c.user().si == null ? noSi() : answer.apply(c, c.user());
	}

	// ---- records

	/** This area's seed records of the person; empty when there are none. */
	private JsonObject records(Store.User u) {
		JsonObject r = seed.getAsJsonObject(u.id());
		return r == null ? new JsonObject() : r;
	}

	private double rate(String type, String kind) {
		return store.seed.getAsJsonObject("siTypes").getAsJsonObject(type).get(kind).getAsDouble();
	}

	private double socialSalary(int year) {
		return Store.number(Store.str(seed.getAsJsonObject("socialSalary"), String.valueOf(year)));
	}

	/** The months from..to (not after this one) with contributions paid, and their bases. */
	private static Map<YearMonth, Double> paidMonths(JsonObject si, YearMonth from, YearMonth to) {
		Map<YearMonth, Double> m = new LinkedHashMap<>();
		for (YearMonth ym = from; !ym.isAfter(to) && !ym.isAfter(YearMonth.now()); ym = ym.plusMonths(1)) {
			JsonObject p = Store.period(si, ym);
			if (p != null && (!p.has("status") || "1".equals(Store.str(p, "status"))))
				m.put(ym, Store.number(Store.str(p, "base")));
		}
		return m;
	}

	private static YearMonth firstMonth(JsonObject si) {
		YearMonth first = YearMonth.now();
		for (JsonElement e : si.getAsJsonArray("periods")) {
			YearMonth from = YearMonth.parse(Store.str(e.getAsJsonObject(), "from"), YM);
			if (from.isBefore(first))
				first = from;
		}
		return first;
	}

	private static JsonObject ok(String key, List<JsonObject> rows) {
		return EbaoServer.ok(key, Store.array(rows));
	}

	private static JsonObject noSi() {
		return EbaoServer.reply(70022, "未绑定社保账户");
	}

	// ---- accounts

	/** Medical account of a year: each paid month's personal part comes in, the seeded spending goes out. */
	private Object medicalAccount(EbaoServer.Call c, Store.User u) {
		if (!c.p("year").matches("\\d{4}"))
			return EbaoServer.reply(70054, "查询医保账户信息失败");
		int year = Integer.parseInt(c.p("year"));
		List<JsonObject> moves = new ArrayList<>();
		String base = "";
		if (Store.species(u.si).containsKey("5"))
			for (Map.Entry<YearMonth, Double> m : paidMonths(u.si, firstMonth(u.si), YearMonth.now()).entrySet()) {
				JsonObject in = new JsonObject();
				in.addProperty("date", m.getKey().atDay(5) + " 08:00");
				in.addProperty("amount", Store.money(m.getValue() * rate("5", "person_rate")));
				in.addProperty("remark", "个人缴费划入");
				moves.add(in);
				if (m.getKey().getYear() == year)
					base = Store.money(m.getValue());
			}
		moves.addAll(Store.list(records(u), "medical"));
		moves.sort((a, b) -> Store.str(a, "date").compareTo(Store.str(b, "date")));
		double balance = 0, last = 0, income = 0, payment = 0;
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject m : moves) {
			int y = Integer.parseInt(Store.str(m, "date").substring(0, 4));
			if (y > year)
				break;
			double amount = Store.number(Store.str(m, "amount"));
			balance += amount;
			if (y < year) {
				last = balance;
				continue;
			}
			if (amount >= 0)
				income += amount;
			else
				payment -= amount;
			JsonObject row = new JsonObject();
			row.addProperty("handle_date", Store.str(m, "date"));
			row.addProperty("amount_change", String.format(Locale.ROOT, "%+.2f", amount));
			row.addProperty("amount_after", Store.money(balance));
			row.addProperty("remark", Store.str(m, "remark"));
			rows.add(row);
		}
		Collections.reverse(rows);
		JsonObject r = ok("miAccountList", rows);
		r.addProperty("year", String.valueOf(year));
		r.addProperty("base", base);
		r.addProperty("current_amount", Store.money(balance));
		r.addProperty("last_year_amount", Store.money(last));
		r.addProperty("current_year_income", Store.money(income));
		r.addProperty("current_year_payment", Store.money(payment));
		return r;
	}

	/** Pension account of the insurance year that starts in July of the year asked for. */
	private Object pensionAccount(EbaoServer.Call c, Store.User u) {
		if (!c.p("year").matches("\\d{4}"))
			return EbaoServer.reply(70055, "查询养老账户信息失败");
		int year = Integer.parseInt(c.p("year"));
		List<JsonObject> rows = new ArrayList<>();
		double person = 0, org = 0, base = 0;
		if (Store.species(u.si).containsKey("1"))
			for (Map.Entry<YearMonth, Double> m : paidMonths(u.si, YearMonth.of(year, 7), YearMonth.of(year + 1, 6))
					.entrySet()) {
				base = m.getValue();
				JsonObject row = new JsonObject();
				row.addProperty("pay_date", m.getKey().format(YM_DASH));
				row.addProperty("p_amount", Store.money(base * rate("1", "person_rate")));
				row.addProperty("org_amount", Store.money(base * rate("1", "org_rate")));
				row.addProperty("social_amount", Store.money(socialSalary(m.getKey().getYear())));
				person += base * rate("1", "person_rate");
				org += base * rate("1", "org_rate");
				rows.add(row);
			}
		JsonObject r = ok("eiAccountList", rows);
		r.addProperty("base", rows.isEmpty() ? "" : Store.money(base));
		r.addProperty("social_salary", Store.money(socialSalary(year)));
		r.addProperty("p_total", Store.money(person));
		r.addProperty("org_total", Store.money(org));
		r.addProperty("social_total", Store.money(org));
		return r;
	}

	/** A resident's pension account year by year: what was paid in, and the interest on what stood. */
	private Object residentAccount(EbaoServer.Call c, Store.User u) {
		List<JsonObject> years = Store.list(u.si, "years");
		years.sort((a, b) -> Store.str(a, "year").compareTo(Store.str(b, "year")));
		double balance = 0, rate = seed.get("residentRate").getAsDouble();
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject y : years) {
			double paid = 0, interest = balance * rate;
			for (String k : new String[] { "pay_person", "pay_gov", "pay_other", "pay_behalf" })
				paid += Store.number(Store.str(y, k));
			JsonObject row = new JsonObject();
			row.addProperty("year", Store.str(y, "year"));
			row.addProperty("account_forward", Store.money(balance) + "元");
			row.addProperty("pay_principal", Store.money(paid) + "元");
			row.addProperty("accrual", Store.money(interest) + "元");
			balance += paid + interest;
			row.addProperty("account", Store.money(balance) + "元");
			if (c.p("year").isEmpty() || c.p("year").equals(Store.str(y, "year")))
				rows.add(row);
		}
		Collections.reverse(rows);
		JsonObject r = EbaoServer.reply(0, "成功");
		r.addProperty("account", Store.money(balance) + "元");
		r.addProperty("receive_year", years.size() + "年");
		r.add("siUserAccountInfos", EbaoServer.page(rows, c.p("start"), c.p("count")));
		return r;
	}

	// ---- pension payouts and payment standards

	/** The pension paid each month of the year from the seeded start, and the years with payouts. */
	private Object payouts(Store.User u, String year) {
		if (!year.matches("\\d{4}"))
			return EbaoServer.reply(70056, "查询养老待遇信息失败");
		JsonObject pension = records(u).getAsJsonObject("pension");
		List<JsonObject> rows = new ArrayList<>();
		JsonArray years = new JsonArray();
		double total = 0;
		if (pension != null) {
			YearMonth from = YearMonth.parse(Store.str(pension, "from"), YM);
			for (int y = YearMonth.now().getYear(); y >= from.getYear(); y--)
				years.add(String.valueOf(y));
			for (YearMonth ym = YearMonth.of(Integer.parseInt(year), 12); ym.getYear() == Integer.parseInt(year)
					&& !ym.isBefore(from); ym = ym.minusMonths(1)) {
				if (ym.isAfter(YearMonth.now()))
					continue;
				JsonObject row = new JsonObject();
				row.addProperty("receive_yearmonth", ym.format(YM_DASH));
				row.addProperty("receive_amount", Store.str(pension, "monthly"));
				total += Store.number(Store.str(pension, "monthly"));
				rows.add(row);
			}
		}
		JsonObject r = ok("eiRemunerationList", rows);
		r.addProperty("receive_total", Store.money(total));
		r.addProperty("receive_state", pension == null ? "未领取" : "正常领取");
		r.add("yearList", years);
		return r;
	}

	/** The residents' payment levels of the year asked for; no year: the latest year's. */
	private Object payStandards(EbaoServer.Call c, Store.User u) {
		String year = c.p("year");
		List<JsonObject> all = Store.list(seed, "paymentStandards");
		if (year.isEmpty())
			for (JsonObject s : all)
				if (Store.str(s, "year").compareTo(year) > 0)
					year = Store.str(s, "year");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject s : all)
			if (Store.str(s, "year").equals(year))
				rows.add(s);
		return EbaoServer.ok("paymentStandards", EbaoServer.page(rows, c.p("start"), c.p("count")));
	}

	// ---- maternity

	private Object births(EbaoServer.Call c, Store.User u) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject b : Store.list(records(u), "births")) {
			JsonObject row = new JsonObject();
			row.addProperty("brith_date", Store.str(b, "brith_date"));
			row.addProperty("type", Store.str(b, "type"));
			rows.add(row);
		}
		return ok("biRemunerationList", rows);
	}

	/** The allowance is the year's average daily wage times the leave days (98 for a birth, 15 more if difficult). */
	private Object birthDetail(EbaoServer.Call c, Store.User u) {
		for (JsonObject b : Store.list(records(u), "births"))
			if (Store.str(b, "brith_date").equals(c.p("birth_date")) && Store.str(b, "type").equals(c.p("type"))) {
				double stand = socialSalary(Integer.parseInt(c.p("birth_date").substring(0, 4))) / 30;
				int days = "护理假".equals(c.p("type")) ? 30 : Store.str(b, "birth_mode").contains("难产") ? 113 : 98;
				JsonObject r = EbaoServer.reply(0, "成功");
				r.addProperty("org_name", Store.str(u.si, "employer"));
				r.addProperty("birth_mode", Store.str(b, "birth_mode"));
				r.addProperty("brith_date", Store.str(b, "brith_date"));
				r.addProperty("brith_stand", Store.money(stand));
				r.addProperty("days", String.valueOf(days));
				r.addProperty("total", Store.money(Math.round(stand * 100) / 100.0 * days));
				return r;
			}
		return EbaoServer.reply(70060, "未查询到生育津贴信息");
	}

	/** Gender "1" for a man (his spouse's costs), "2" for a woman; each total is what was paid back. */
	private Object birthCosts(EbaoServer.Call c, Store.User u) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject b : Store.list(records(u), "birthCosts")) {
			JsonObject row = b.deepCopy();
			double total = Store.number(Store.str(b, "check_pay")) + Store.number(Store.str(b, "hosp_pay")) + Store.number(Store.str(b, "op_pay"));
			row.addProperty("total", Store.money(total));
			if (!row.has("apply_amount"))
				row.addProperty("apply_amount", Store.money(total));
			rows.add(row);
		}
		JsonObject r = ok("birthReimbursementList", rows);
		r.addProperty("gender", "女".equals(Store.str(u.si, "gender")) ? "2" : "1");
		return r;
	}

	// ---- work injury

	private JsonObject injury(Store.User u, String date) {
		for (JsonObject i : Store.list(records(u), "injuries"))
			if (Store.str(i, "inj_date").equals(date))
				return i;
		return null;
	}

	/** The wage before the injury: the contribution base of the injury month. */
	private static double wage(Store.User u, JsonObject injury) {
		JsonObject p = Store.period(u.si, YearMonth.parse(Store.str(injury, "inj_date").substring(0, 7), YM_DASH));
		return p == null ? 0 : Store.number(Store.str(p, "base"));
	}

	private Object injuries(EbaoServer.Call c, Store.User u) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject i : Store.list(records(u), "injuries")) {
			JsonObject row = new JsonObject();
			for (String k : new String[] { "inj_date", "inj_lvl_id", "nurse_lvl_id" })
				row.addProperty(k, Store.str(i, k));
			rows.add(row);
		}
		return ok("injuryTreatmentList", rows);
	}

	/** The one-off disability subsidy is the wage times the months of the disability level. */
	private Object injuryDetail(EbaoServer.Call c, Store.User u) {
		JsonObject i = injury(u, c.p("inj_date"));
		if (i == null)
			return EbaoServer.reply(70061, "未查询到工伤待遇信息");
		int level = java.util.Arrays.asList(INJURY_LEVELS).indexOf(Store.str(i, "inj_lvl_id"));
		int months = level < 0 ? 0 : INJURY_MONTHS[level];
		JsonObject r = EbaoServer.reply(0, "成功");
		for (String k : new String[] { "inj_date", "inj_lel_date", "nurse_lel_date" })
			r.addProperty(k, Store.str(i, k));
		r.addProperty("org_name", Store.str(u.si, "employer"));
		r.addProperty("salary", Store.money(wage(u, i)));
		r.addProperty("social_salary", Store.money(socialSalary(Integer.parseInt(c.p("inj_date").substring(0, 4)))));
		r.addProperty("months", String.valueOf(months));
		r.addProperty("injury_subsidy", Store.money(wage(u, i) * months));
		r.addProperty("mi_subsidy", Store.money(Store.number(Store.str(i, "mi_subsidy"))));
		r.addProperty("denth_subsidy", "0.00");
		r.addProperty("funeral_expense", "0.00");
		return r;
	}

	/** Each claim: what was asked for, less what is deducted; the medical items summed apart. */
	private Object injuryReimbursements(EbaoServer.Call c, Store.User u) {
		JsonObject i = injury(u, c.p("inj_date"));
		List<JsonObject> rows = new ArrayList<>();
		double total = 0;
		for (JsonObject m : i == null ? new ArrayList<JsonObject>() : Store.list(i, "reimbursements")) {
			double mi = 0, other = 0;
			for (JsonObject e : Store.list(m, "mi"))
				mi += Store.number(Store.str(e, "amount"));
			for (JsonObject e : Store.list(m, "other"))
				other += Store.number(Store.str(e, "amount"));
			double actual = mi + other - Store.number(Store.str(m, "deduct_amount"));
			JsonObject row = new JsonObject();
			for (String k : new String[] { "m_start_date", "m_end_date", "deduct_amount", "deduct_explain" })
				row.addProperty(k, Store.str(m, k));
			row.addProperty("apply_amount", Store.money(mi + other));
			row.addProperty("mi_total", Store.money(mi));
			row.addProperty("actual_amount", Store.money(actual));
			row.add("miExpensionList", Store.array(Store.list(m, "mi")));
			row.add("otherExpensionList", Store.array(Store.list(m, "other")));
			total += actual;
			rows.add(row);
		}
		JsonObject r = ok("injuryReimbursementList", rows);
		r.addProperty("total", Store.money(total));
		return r;
	}

	/** During the paid leave after the injury the wage goes on, with the nursing fee and the pension part. */
	private Object injuryPays(EbaoServer.Call c, Store.User u) {
		JsonObject i = injury(u, c.p("inj_date"));
		List<JsonObject> rows = new ArrayList<>();
		double total = 0;
		if (i != null) {
			YearMonth from = YearMonth.parse(c.p("inj_date").substring(0, 7), YM_DASH);
			double wage = wage(u, i), nurse = Store.number(Store.str(i, "nurse_monthly"));
			for (int m = 0; m < i.get("leave_months").getAsInt(); m++) {
				JsonObject row = new JsonObject();
				row.addProperty("pay_date", from.plusMonths(m).format(YM_DASH));
				row.addProperty("subsidy", Store.money(wage));
				row.addProperty("nurse_expension", Store.money(nurse));
				row.addProperty("ei_amount", Store.money(wage * rate("1", "person_rate")));
				total += wage + nurse;
				rows.add(row);
			}
		}
		JsonObject r = ok("injuryPayList", rows);
		r.addProperty("months", String.valueOf(rows.size()));
		r.addProperty("amout", Store.money(total));
		return r;
	}

	// ---- unemployment

	/** Months of benefit owed by the years paid before: 1-5 years 12, 5-10 years 18, more 24. */
	private Object unemployment(EbaoServer.Call c, Store.User u) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject s : Store.list(records(u), "unemployment")) {
			YearMonth from = YearMonth.parse(Store.str(s, "from"), YM), to = YearMonth.parse(Store.str(s, "to"), YM);
			int paid = paidMonths(u.si, firstMonth(u.si), from.minusMonths(1)).size();
			int owed = paid < 12 ? 0 : paid < 60 ? 12 : paid < 120 ? 18 : 24;
			int months = Math.min(owed, (to.getYear() - from.getYear()) * 12 + to.getMonthValue() - from.getMonthValue() + 1);
			JsonObject row = new JsonObject();
			row.addProperty("start_date", from.format(YM_DASH));
			row.addProperty("end_date", to.format(YM_DASH));
			row.addProperty("months", String.valueOf(months));
			row.addProperty("remainMonth", String.valueOf(owed - months));
			row.addProperty("receive_amount", Store.money(months * Store.number(Store.str(seed, "unemploymentMonthly"))));
			rows.add(row);
		}
		return ok("outOfWorkTreatmentList", rows);
	}

	// ---- the e-social card

	static boolean validIdNo(String id) {
		if (!ID_NO.matcher(id).matches())
			return false;
		int sum = 0;
		for (int i = 0; i < 17; i++)
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	/** The social card of the ID number, {xm, id_no, card_no}, if its holder's name is xm; else null. */
	private JsonObject card(String idNo, String xm) {
		JsonObject card = null;
		synchronized (store) {
			for (Map.Entry<String, JsonElement> e : seed.entrySet())
				if (e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("card")
						&& Store.str(e.getValue().getAsJsonObject().getAsJsonObject("card"), "id_no").equalsIgnoreCase(idNo))
					card = e.getValue().getAsJsonObject().getAsJsonObject("card");
			Store.User holder = holder(idNo);
			if (holder != null) {
				card = new JsonObject();
				card.addProperty("xm", Store.str(holder.info, "real_name"));
				card.addProperty("id_no", Store.str(holder.info, "id_no"));
				card.addProperty("card_no", Store.str(holder.info, "si_card_no"));
			}
		}
		return card != null && Store.str(card, "xm").equals(xm) ? card : null;
	}

	/** The account the ID number is bound to (its id_no, or id_cert_no of an e-card bound), or null. */
	private Store.User holder(String idNo) {
		Store.User u = store.byInfo("id_no", idNo);
		return u != null ? u : store.byInfo("id_cert_no", idNo);
	}

	private static JsonObject noCard() {
		return EbaoServer.reply(70073, "姓名与身份证号码不匹配，未查询到社保卡信息");
	}

	/** Whether the name and ID number entered are a social card this account may bind. */
	private Object bindState(EbaoServer.Call c, Store.User u) {
		if (c.p("real_name").isEmpty())
			return EbaoServer.reply(70071, "请输入姓名");
		if (!validIdNo(c.p("id_no")))
			return EbaoServer.reply(70072, "身份证号码格式不正确");
		if (card(c.p("id_no"), c.p("real_name")) == null)
			return noCard();
		Store.User holder = holder(c.p("id_no"));
		if (holder != null && holder != u)
			return EbaoServer.reply(70074, "该社保卡已绑定其他账号");
		return EbaoServer.reply(0, "可以绑定");
	}

	/** Answers for the card the request names (its ID number under idKey, its holder's name as xm). */
	private EbaoServer.Handler onCard(String idKey, BiFunction<EbaoServer.Call, JsonObject, Object> answer) {
		return person(false, (c, u) -> {
			JsonObject card = card(c.p(idKey), c.p("xm"));
			return card == null ? noCard() : answer.apply(c, card);
		});
	}

	private JsonObject signOf(JsonObject card) {
		return signs.get(Store.str(card, "id_no").toUpperCase(Locale.ROOT));
	}

	/** signFlag "1" with its signNo once the card is signed on the e-card platform, else "0". */
	private Object signInfo(EbaoServer.Call c, JsonObject card) {
		JsonObject r = EbaoServer.reply(0, "成功");
		r.addProperty("signFlag", signOf(card) == null ? "0" : "1");
		r.addProperty("signNo", Store.str(signOf(card), "signNo"));
		return r;
	}

	/** BIND ties the card's holder to the account (its e-card flag "1"); UNBIND clears the flag. */
	private Object saveSignStatus(EbaoServer.Call c, JsonObject card) {
		String status = c.p("sign_status");
		if (!status.equals("BIND") && !status.equals("UNBIND"))
			return EbaoServer.reply(70075, "签约状态无效");
		synchronized (store) {
			Store.User u = c.user();
			u.info.addProperty("flag", status.equals("BIND") ? "1" : "0");
			if (status.equals("BIND")) {
				u.info.addProperty("real_name", Store.str(card, "xm"));
				u.info.addProperty("id_cert_no", Store.str(card, "id_no"));
				u.info.addProperty("si_card_no", Store.str(card, "card_no"));
			}
		}
		return EbaoServer.reply(0, "保存成功");
	}

	/** What the e-card platform's page is opened with: the card, its holder and its sign. */
	private Object signature(EbaoServer.Call c, JsonObject card) {
		JsonObject r = EbaoServer.reply(0, "成功");
		r.addProperty("signstr", "channelNo=KFRSAPP&aac002=" + Store.str(card, "id_no") + "&aac003="
				+ URLEncoder.encode(Store.str(card, "xm"), StandardCharsets.UTF_8) + "&aaz500=" + Store.str(card, "card_no")
				+ "&signNo=" + Store.str(signOf(card), "signNo"));
		return r;
	}

	/** The e-card platform's answer: 001 signs the card (its sign kept), 003 ends the sign. */
	private Object sign(EbaoServer.Call c, JsonObject card) {
		String id = Store.str(card, "id_no").toUpperCase(Locale.ROOT);
		if (c.p("actionType").equals("003")) {
			signs.remove(id);
			return EbaoServer.reply(0, "解除成功");
		}
		if (!c.p("actionType").equals("001"))
			return EbaoServer.reply(70076, "不支持的业务类型");
		if (c.p("signNo").isEmpty())
			return EbaoServer.reply(70077, "签发号为空");
		JsonObject sign = new JsonObject();
		for (String k : new String[] { "signNo", "signLevel", "validDate", "aab301", "signDate", "busiSeq" })
			sign.addProperty(k, c.p(k));
		signs.put(id, sign);
		return EbaoServer.reply(0, "签发成功");
	}
}
