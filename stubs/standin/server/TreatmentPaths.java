/*
 * Stand-in for the e-bao treatment and statistics services: the logged-in person's visits
 * (settlements) with their charge items, and the year's cost statistics and rankings summed from them,
 * from the "treatment" records of seed.json: visits keyed by user_id, and the cost classes of each
 * cost type as the dictionaries "costtype/<cost_type>" (answered by /common/dict).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

final class TreatmentPaths {

	private static final String[] TREAT_TYPES = { "", "住院", "门诊", "重症慢病", "药店购药" };
	/** Reimbursement types of a charge item: 1 self-paid, 2 fully reimbursed, 3 partly reimbursed. */
	private static final String[] REIMB_TYPES = { "", "自费", "全部报销", "部分报销" };
	/** The person's own share of a partly reimbursed (class B) charge. */
	private static final double CLASS_B_SHARE = 0.1;
	/** Rows of an item that its detail shows; the item list pages through all of them. */
	private static final int PREVIEW_ROWS = 5;
	/** The cost statistics' third list: treat types in the order of stat_amount1..4. */
	private static final String[] STAT_TREAT_TYPES = { "2", "4", "3", "1" };
	private static final String[] STAT_COST_TYPES = { "1", "2", "3", "9" };
	private static final String[] PAY_FIELDS = { "", "account_amount", "fund_amount", "serious_amount" };

	private final Store store;
	/** Cost classes (a visit's pay types) by dict_id, in dictionary order. */
	private final Map<String, JsonObject> classes = new LinkedHashMap<>();

	TreatmentPaths(Store store, Map<String, EbaoServer.Handler> handlers) {
		this.store = store;
		for (Map.Entry<String, JsonElement> dict : store.seed.getAsJsonObject("treatment").getAsJsonObject("dicts").entrySet())
			for (JsonElement e : dict.getValue().getAsJsonArray()) {
				JsonObject cls = e.getAsJsonObject().deepCopy();
				cls.addProperty("cost_type", dict.getKey().substring(dict.getKey().indexOf('/') + 1));
				classes.put(Store.str(cls, "dict_id"), cls);
			}
		handlers.put("/treatment/treatment.htm", this::visitList);
		handlers.put("/treatment/treatdetail.htm", c -> forVisit(c, this::visitDetail));
		handlers.put("/treatment/treatchargelist.htm", c -> forVisit(c, v -> chargeList(c, v)));
		handlers.put("/treatment/treatchargelistdetail.htm", c -> forVisit(c, v -> chargeItems(c, v)));
		handlers.put("/treatment/treatchargeitemdetail.htm", c -> forVisit(c, v -> itemRows(c, v, true)));
		handlers.put("/treatment/treatchargeitemlist.htm", c -> forVisit(c, v -> itemRows(c, v, false)));
		handlers.put("/statistics/coststat.htm", this::costStat);
		handlers.put("/statistics/paytyperank.htm", this::payTypeRank);
		handlers.put("/statistics/costtyperank.htm", this::costTypeRank);
		handlers.put("/statistics/treattyperank.htm", this::treatTypeRank);
	}

	// ---- the person's visits

	/** The logged-in person's visits, or null when nobody is logged in. */
	private List<JsonObject> visits(EbaoServer.Call c) {
		if (c.user() == null)
			return null;
		JsonObject byUser = store.seed.getAsJsonObject("treatment").getAsJsonObject("visits");
		return Store.list(byUser, c.user().id());
	}

	/** The answer about the logged-in person's visit treatment_id. */
	private Object forVisit(EbaoServer.Call c, Function<JsonObject, Object> answer) {
		List<JsonObject> visits = visits(c);
		if (visits == null)
			return EbaoServer.notLoggedIn(c);
		for (JsonObject v : visits)
			if (Store.str(v, "treatment_id").equals(c.p("treatment_id")))
				return answer.apply(v);
		return EbaoServer.reply(70060, "未查询到就医记录");
	}

	private static List<JsonObject> items(JsonObject v) {
		return Store.list(v, "items");
	}

	/** The item's charge rows [date, count, amount] whose date starts with the prefix ("" all). */
	private static List<JsonArray> rows(JsonObject item, String datePrefix) {
		List<JsonArray> l = new ArrayList<>();
		for (JsonElement e : item.getAsJsonArray("rows"))
			if (e.getAsJsonArray().get(0).getAsString().replace("-", "").startsWith(datePrefix.replace("-", "")))
				l.add(e.getAsJsonArray());
		return l;
	}

	private static double sum(List<JsonArray> rows) {
		double s = 0;
		for (JsonArray r : rows)
			s += r.get(2).getAsDouble();
		return s;
	}

	private static double amount(JsonObject v) {
		double s = 0;
		for (JsonObject item : items(v))
			s += sum(rows(item, ""));
		return s;
	}

	private static double classB(JsonObject item, double amount) {
		return "3".equals(Store.str(item, "reimb")) ? amount * CLASS_B_SHARE : 0;
	}

	private static double self(JsonObject item, double amount) {
		return "1".equals(Store.str(item, "reimb")) ? amount : 0;
	}

	private static double num(JsonObject o, String key) {
		return Store.number(Store.str(o, key));
	}

	/** What the person paid in cash: the visit's amount less what the account and funds paid. */
	private static double cash(JsonObject v) {
		return amount(v) - num(v, "account_amount") - num(v, "fund_amount") - num(v, "serious_amount");
	}

	/** Pay source 1 cash, 2 personal account, 3 pooled fund, 4 serious-illness fund. */
	private static double paid(JsonObject v, String payType) {
		return "1".equals(payType) ? cash(v) : payType.matches("[234]") ? num(v, PAY_FIELDS[payType.charAt(0) - '1']) : 0;
	}

	private static String typeName(JsonObject v) {
		String type = Store.str(v, "treat_type");
		return type.matches("[1-4]") ? TREAT_TYPES[Integer.parseInt(type)] : "";
	}

	private static List<JsonObject> ofYear(List<JsonObject> visits, String year) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject v : visits)
			if (Store.str(v, "treat_date").startsWith(year))
				l.add(v);
		return l;
	}

	// ---- /treatment

	/** treatment_type: "" all or 1-4; treatment_sort: 1 latest first, 2 dearest first. */
	private Object visitList(EbaoServer.Call c) {
		List<JsonObject> visits = visits(c);
		if (visits == null)
			return EbaoServer.notLoggedIn(c);
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject v : visits)
			if (c.p("treatment_type").isEmpty() || c.p("treatment_type").equals(Store.str(v, "treat_type")))
				found.add(v);
		found.sort("2".equals(c.p("treatment_sort")) ? Comparator.comparingDouble(v -> -amount(v))
				: Comparator.comparing((JsonObject v) -> Store.str(v, "treat_date")).reversed());
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject v : found) {
			JsonObject row = new JsonObject();
			for (String k : new String[] { "treatment_id", "treat_type", "hosp", "treat_date", "disch_date" })
				row.addProperty(k, Store.str(v, k));
			row.addProperty("treat_type_name", typeName(v));
			row.addProperty("entr_date", Store.str(v, "treat_date"));
			row.addProperty("amount", Store.money(amount(v)));
			row.addProperty("image", "");
			rows.add(row);
		}
		return EbaoServer.ok("vistRecordList", EbaoServer.page(rows, c.p("start"), c.p("count")));
	}

	private Object visitDetail(JsonObject v) {
		JsonObject r = EbaoServer.reply(0, "成功");
		for (String k : new String[] { "treatment_id", "treat_type", "hosp", "department", "doctor", "treat_date",
				"disch_date", "pay_line", "account_amount", "fund_amount", "serious_amount", "cs_subsidy",
				"long_distance_flg" })
			r.addProperty(k, Store.str(v, k));
		r.addProperty("treat_type_name", typeName(v));
		r.addProperty("entr_date", Store.str(v, "treat_date"));
		// the diagnosis field each treat type reads: inpatient, outpatient, serious chronic illness
		String[] diagFields = { "", "inp_out_diag_name", "oup_diag_name", "ous_diag_name" };
		String type = Store.str(v, "treat_type");
		if (type.matches("[123]"))
			r.addProperty(diagFields[Integer.parseInt(type)], Store.str(v, "diag"));
		r.addProperty("amount", Store.money(amount(v)));
		r.addProperty("personal_cash", Store.money(cash(v)));
		return r;
	}

	/** The visit's charges summed by pay type (cost class). */
	private Object chargeList(EbaoServer.Call c, JsonObject v) {
		Map<String, double[]> byClass = new LinkedHashMap<>();
		for (String cls : classes.keySet())
			byClass.put(cls, null);
		double[] all = new double[3];
		for (JsonObject item : items(v)) {
			double a = sum(rows(item, ""));
			double[] t = byClass.get(Store.str(item, "class"));
			if (t == null)
				byClass.put(Store.str(item, "class"), t = new double[3]);
			double[] add = { a, classB(item, a), self(item, a) };
			for (int i = 0; i < 3; i++) {
				t[i] += add[i];
				all[i] += add[i];
			}
		}
		List<JsonObject> rows = new ArrayList<>();
		for (Map.Entry<String, double[]> e : byClass.entrySet())
			if (e.getValue() != null) {
				JsonObject row = new JsonObject();
				row.addProperty("pay_type", e.getKey());
				row.addProperty("pay_type_name", Store.str(classes.get(e.getKey()), "disp_name"));
				row.addProperty("total_pay", Store.money(e.getValue()[0]));
				row.addProperty("classb_pay", Store.money(e.getValue()[1]));
				row.addProperty("self_pay", Store.money(e.getValue()[2]));
				rows.add(row);
			}
		JsonObject r = EbaoServer.ok("chargeDetailList", EbaoServer.page(rows, c.p("start"), c.p("count")));
		r.addProperty("total_pay", Store.money(all[0]));
		r.addProperty("classb_pay", Store.money(all[1]));
		r.addProperty("self_pay", Store.money(all[2]));
		return r;
	}

	/**
	 * The visit's charge items of a pay type (charge_type, "" all) and reimbursement type
	 * (charge_filter), whose name holds charge_name, charged on charge_date (yyyy-MM-dd, "" any day);
	 * charge_sort 2 sorts by name, else the dearest come first.
	 */
	private Object chargeItems(EbaoServer.Call c, JsonObject v) {
		List<JsonObject> found = new ArrayList<>();
		double total = 0;
		for (JsonObject item : items(v)) {
			List<JsonArray> rows = rows(item, c.p("charge_date"));
			if (rows.isEmpty() || !Store.str(item, "itemName").contains(c.p("charge_name"))
					|| !c.p("charge_type").isEmpty() && !c.p("charge_type").equals(Store.str(item, "class"))
					|| !c.p("charge_filter").isEmpty() && !c.p("charge_filter").equals(Store.str(item, "reimb")))
				continue;
			JsonObject row = new JsonObject();
			row.addProperty("itemId", Store.str(item, "itemId"));
			row.addProperty("itemName", Store.str(item, "itemName"));
			row.addProperty("itemType", EbaoServer.label(REIMB_TYPES, Store.str(item, "reimb")));
			row.addProperty("amount", Store.money(sum(rows)));
			total += sum(rows);
			found.add(row);
		}
		Collator names = Collator.getInstance(Locale.CHINA);
		found.sort("2".equals(c.p("charge_sort")) ? (a, b) -> names.compare(Store.str(a, "itemName"), Store.str(b, "itemName"))
				: Comparator.comparingDouble(row -> -num(row, "amount")));
		JsonObject r = EbaoServer.ok("chargeItemStatList", EbaoServer.page(found, c.p("start"), c.p("count")));
		r.addProperty("total_record", String.valueOf(found.size()));
		r.addProperty("total_cost", Store.money(total));
		return r;
	}

	/** One item's charge rows: its detail shows the first few with the sums, its list pages them all. */
	private Object itemRows(EbaoServer.Call c, JsonObject v, boolean preview) {
		JsonObject item = null;
		for (JsonObject it : items(v))
			if (Store.str(it, "itemId").equals(c.p("item_id")))
				item = it;
		if (item == null)
			return EbaoServer.reply(70061, "未查询到收费项目");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonArray a : rows(item, "")) {
			JsonObject row = new JsonObject();
			row.addProperty("chargeDate", a.get(0).getAsString());
			row.addProperty("count", a.get(1).getAsString());
			row.addProperty("amount", a.get(2).getAsString());
			rows.add(row);
		}
		double amount = sum(rows(item, ""));
		JsonObject r = EbaoServer.ok("chargeItemList", preview ? EbaoServer.page(rows, "0", String.valueOf(PREVIEW_ROWS))
				: EbaoServer.page(rows, c.p("start"), c.p("count")));
		r.addProperty("total_amount", Store.money(amount));
		r.addProperty("base_amount", Store.money(amount - self(item, amount)));
		r.addProperty("classb_pay", Store.money(classB(item, amount)));
		r.addProperty("self_pay", Store.money(self(item, amount)));
		return r;
	}

	// ---- /statistics

	/** The year's costs three ways: by pay source, by cost type and by treat type. */
	private Object costStat(EbaoServer.Call c) {
		List<JsonObject> visits = visits(c);
		if (visits == null)
			return EbaoServer.notLoggedIn(c);
		double[][] stats = new double[3][5];
		for (JsonObject v : ofYear(visits, c.p("stat_year"))) {
			double a = amount(v);
			for (int k = 1; k <= 4; k++) {
				stats[0][k] += paid(v, String.valueOf(k));
				if (STAT_TREAT_TYPES[k - 1].equals(Store.str(v, "treat_type")))
					stats[2][k] += a;
			}
			for (JsonObject item : items(v)) {
				String costType = Store.str(classes.get(Store.str(item, "class")), "cost_type");
				for (int k = 1; k <= 4; k++)
					if (STAT_COST_TYPES[k - 1].equals(costType))
						stats[1][k] += sum(rows(item, ""));
			}
			for (double[] s : stats)
				s[0] += a;
		}
		JsonArray list = new JsonArray();
		for (double[] s : stats) {
			JsonObject o = new JsonObject();
			o.addProperty("total_amount", Store.money(s[0]));
			for (int k = 1; k <= 4; k++)
				o.addProperty("stat_amount" + k, Store.money(s[k]));
			list.add(o);
		}
		return EbaoServer.ok("costStatList", list);
	}

	/** The year's visits by what the pay source (pay_type 1-4) paid, the most first. */
	private Object payTypeRank(EbaoServer.Call c) {
		List<JsonObject> visits = visits(c);
		if (visits == null)
			return EbaoServer.notLoggedIn(c);
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject v : ofYear(visits, c.p("stat_year"))) {
			double paid = paid(v, c.p("pay_type"));
			if (paid <= 0.005)
				continue;
			JsonObject row = new JsonObject();
			row.addProperty("hosp_name", Store.str(v, "hosp"));
			row.addProperty("is_remote", String.valueOf("1".equals(Store.str(v, "long_distance_flg"))));
			row.addProperty("pay_amount", Store.money(paid));
			row.addProperty("treat_cost", Store.money(amount(v)));
			row.addProperty("treat_date", Store.str(v, "treat_date"));
			row.addProperty("treat_type", typeName(v));
			rows.add(row);
		}
		rows.sort(Comparator.comparingDouble(row -> -num(row, "pay_amount")));
		return EbaoServer.ok("payTypeRankList", EbaoServer.page(rows, c.p("start"), c.p("count")));
	}

	/** The year's visits of a treat type, the dearest first. */
	private Object treatTypeRank(EbaoServer.Call c) {
		List<JsonObject> visits = visits(c);
		if (visits == null)
			return EbaoServer.notLoggedIn(c);
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject v : ofYear(visits, c.p("stat_year")))
			if (Store.str(v, "treat_type").equals(c.p("treat_type"))) {
				JsonObject row = new JsonObject();
				row.addProperty("diag_name", Store.str(v, "diag"));
				row.addProperty("treat_cost", Store.money(amount(v)));
				row.addProperty("treat_date", Store.str(v, "treat_date"));
				row.addProperty("treat_type", Store.str(v, "treat_type"));
				rows.add(row);
			}
		rows.sort(Comparator.comparingDouble(row -> -num(row, "treat_cost")));
		return EbaoServer.ok("treatTypeRankList", EbaoServer.page(rows, c.p("start"), c.p("count")));
	}

	/**
	 * Charge items of a cost type (cost_type, cost_class "" any) and reimbursement type (reimb_type)
	 * summed by name over a month (stat_month yyyyMM) or else the year (stat_year), the dearest first.
	 */
	private Object costTypeRank(EbaoServer.Call c) {
		List<JsonObject> visits = visits(c);
		if (visits == null)
			return EbaoServer.notLoggedIn(c);
		String period = c.p("stat_month").isEmpty() ? c.p("stat_year") : c.p("stat_month");
		Map<String, JsonObject> byName = new LinkedHashMap<>();
		double total = 0;
		for (JsonObject v : visits)
			for (JsonObject item : items(v)) {
				JsonObject cls = classes.get(Store.str(item, "class"));
				List<JsonArray> rows = rows(item, period);
				if (rows.isEmpty() || !Store.str(cls, "cost_type").equals(c.p("cost_type"))
						|| !c.p("cost_class").isEmpty() && !c.p("cost_class").equals(Store.str(item, "class"))
						|| !c.p("reimb_type").isEmpty() && !c.p("reimb_type").equals(Store.str(item, "reimb")))
					continue;
				String key = Store.str(item, "itemName") + "/" + Store.str(item, "reimb");
				JsonObject row = byName.get(key);
				if (row == null) {
					byName.put(key, row = new JsonObject());
					row.addProperty("item_name", Store.str(item, "itemName"));
					row.addProperty("reimb_type", Store.str(item, "reimb"));
				}
				int count = (int) num(row, "item_count");
				for (JsonArray r : rows)
					count += r.get(1).getAsInt();
				row.addProperty("item_count", String.valueOf(count));
				row.addProperty("item_cost", Store.money(num(row, "item_cost") + sum(rows)));
				total += sum(rows);
			}
		List<JsonObject> rows = new ArrayList<>(byName.values());
		rows.sort(Comparator.comparingDouble(row -> -num(row, "item_cost")));
		JsonObject r = EbaoServer.ok("costTypeRankList", EbaoServer.page(rows, c.p("start"), c.p("count")));
		r.addProperty("total_cost", Store.money(total));
		return r;
	}
}
