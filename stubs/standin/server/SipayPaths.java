/*
 * Stand-in for the e-bao online social-insurance payment service (/einsurance/*): the months a
 * person owes per insured unit, the bases a unit allows (60% to 300% of its average wage), and the
 * pay notes made from them, with their state. Answers from the records seeded under "sipay" in
 * seed.json, keyed by user_id. Whether a note is paid is the pay gateway's to say (PayGatewayPaths).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SipayPaths {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter YM = DateTimeFormatter.ofPattern("yyyyMM");
	/** The base rows a unit offers, as parts of its average wage; the first and last are min and max. */
	private static final int[] BASE_PERCENT = { 60, 100, 200, 300 };
	static final int UNPAID = 20, PAID = 22, IN_ACCOUNT = 31, CANCELLED = 90;

	private final Store store;
	/** user_id → {units, notes}, changed as notes are made, cancelled and paid. */
	private final JsonObject records;
	private int nextNote = 1;

	SipayPaths(Store store, Map<String, EbaoServer.Handler> handlers) {
		this.store = store;
		records = store.seed.getAsJsonObject("sipay").deepCopy();
		handlers.put("/einsurance/judgepay.htm", QueryPaths.person(false, this::judgePay));
		handlers.put("/einsurance/qmonths.htm", QueryPaths.person(false, this::months));
		handlers.put("/einsurance/qpaynotebasicmoney.htm", QueryPaths.person(false, this::bases));
		handlers.put("/einsurance/addpaynote.htm", QueryPaths.person(false, this::addNote));
		handlers.put("/einsurance/qpaynotedetail.htm", QueryPaths.person(false, this::noteDetail));
		handlers.put("/einsurance/qpaynoterecords.htm", QueryPaths.person(false, this::records));
		handlers.put("/einsurance/qnopaynotenum.htm", QueryPaths.person(false, this::unpaidCount));
		handlers.put("/einsurance/cancelpaynote.htm", QueryPaths.person(false, this::cancel));
		handlers.put("/einsurance/clientpay.htm", QueryPaths.person(false, this::clientPay));
		handlers.put("/einsurance/clientpayresp.htm", QueryPaths.person(false, this::clientPayResult));
	}

	private JsonObject record(Store.User u) {
		return records.getAsJsonObject(u.id());
	}

	private static JsonObject unit(JsonObject record, String areacode) {
		for (JsonObject unit : Store.list(record, "units"))
			if (Store.str(unit, "areacode").equals(areacode))
				return unit;
		return null;
	}

	/** The unit's payment rate: the person's and the employer's share of its insurance type. */
	private double[] rates(JsonObject unit) {
		JsonObject type = store.seed.getAsJsonObject("siTypes").getAsJsonObject(Store.str(unit, "categorytype"));
		return new double[] { type.get("person_rate").getAsDouble(), type.get("org_rate").getAsDouble() };
	}

	private static double base(JsonObject unit, int row) {
		return Double.parseDouble(Store.str(unit, "socialsalary")) * BASE_PERCENT[row] / 100;
	}

	private static String plain(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : Store.money(v);
	}

	private Object judgePay(EbaoServer.Call c, Store.User u) {
		if (u.si == null || record(u) == null)
			return EbaoServer.reply(880305, "您暂不能办理在线缴费业务");
		return EbaoServer.reply(0, "成功");
	}

	/** Per unit, its owed months (state 3) and the months of its live notes (state 2, with the note), in order. */
	private Object months(EbaoServer.Call c, Store.User u) {
		JsonObject record = record(u);
		if (record == null)
			return EbaoServer.reply(880302, "社保编号不存在");
		JsonArray units = new JsonArray();
		for (JsonObject unit : Store.list(record, "units")) {
			List<JsonObject> months = new ArrayList<>();
			for (JsonElement m : unit.getAsJsonArray("owed"))
				months.add(month(m.getAsString(), "3", ""));
			for (JsonObject note : Store.list(record, "notes"))
				if (note.get("state").getAsInt() != CANCELLED && Store.str(note, "areacode").equals(Store.str(unit, "areacode")))
					for (JsonElement m : note.getAsJsonArray("months"))
						months.add(month(m.getAsString(), "2", Store.str(note, "collbillid")));
			months.sort((a, b) -> Store.str(a, "yearmonth").compareTo(Store.str(b, "yearmonth")));
			JsonObject o = new JsonObject();
			for (String k : new String[] { "categoryname", "categorytype", "areacode", "orgcode" })
				o.addProperty(k, Store.str(unit, k));
			o.add("categoryentrylist", Store.array(months));
			units.add(o);
		}
		return EbaoServer.ok("categorylist", units);
	}

	private static JsonObject month(String yearmonth, String state, String collbillid) {
		JsonObject m = new JsonObject();
		m.addProperty("yearmonth", yearmonth);
		m.addProperty("state", state);
		m.addProperty("collbillid", collbillid);
		return m;
	}

	private Object bases(EbaoServer.Call c, Store.User u) {
		JsonObject unit = unit(record(u), c.p("areacode"));
		if (unit == null)
			return EbaoServer.reply(880302, "社保编号不存在");
		double[] rates = rates(unit);
		JsonArray rows = new JsonArray();
		for (int i = 0; i < BASE_PERCENT.length; i++) {
			JsonObject row = new JsonObject();
			row.addProperty("money", plain(base(unit, i)));
			row.addProperty("desc", "上年度社会平均工资的" + BASE_PERCENT[i] + "%");
			rows.add(row);
		}
		JsonObject r = EbaoServer.reply(0, "成功");
		r.addProperty("collratio", plain(rates[0] + rates[1]));
		r.addProperty("socialsalary", Store.str(unit, "socialsalary"));
		r.addProperty("minmoney", plain(base(unit, 0)));
		r.addProperty("maxmoney", plain(base(unit, BASE_PERCENT.length - 1)));
		r.add("pnbasicmoneyentrylist", rows);
		return r;
	}

	/** months "a,b": owed months of the unit, consecutive; basemoney within the unit's min..max. */
	private synchronized Object addNote(EbaoServer.Call c, Store.User u) {
		JsonObject record = record(u);
		JsonObject unit = unit(record, c.p("areacode"));
		if (unit == null)
			return EbaoServer.reply(880302, "社保编号不存在");
		List<String> owed = new ArrayList<>();
		unit.getAsJsonArray("owed").forEach(m -> owed.add(m.getAsString()));
		List<String> months = new ArrayList<>();
		for (String m : c.p("months").split(","))
			if (!m.trim().isEmpty())
				months.add(m.trim());
		months.sort(null);
		if (months.isEmpty() || !owed.containsAll(months))
			return EbaoServer.reply(880304, "可交费月份为空，请重新选择缴费月份");
		for (int i = 1; i < months.size(); i++)
			if (!YearMonth.parse(months.get(i), YM).equals(YearMonth.parse(months.get(i - 1), YM).plusMonths(1)))
				return EbaoServer.reply(880305, "不能办理缴费业务：缴费月份须连续");
		double base;
		try {
			base = Double.parseDouble(c.p("basemoney"));
		} catch (NumberFormatException e) {
			base = -1;
		}
		if (base < base(unit, 0) || base > base(unit, BASE_PERCENT.length - 1))
			return EbaoServer.reply(880401, "缴费基数应在" + plain(base(unit, 0)) + "至" + plain(base(unit, BASE_PERCENT.length - 1)) + "元之间");
		LocalDateTime now = LocalDateTime.now();
		String id = String.format("%04d", nextNote++);
		JsonObject note = new JsonObject();
		note.addProperty("collbillid", "CB" + now.format(YM) + id);
		note.addProperty("serial", "ZJ" + now.format(DateTimeFormatter.BASIC_ISO_DATE) + id);
		note.addProperty("areacode", Store.str(unit, "areacode"));
		JsonArray noted = new JsonArray();
		months.forEach(noted::add);
		note.add("months", noted);
		note.addProperty("base", plain(base));
		note.addProperty("state", UNPAID);
		note.addProperty("crttime", now.format(TIME));
		record.getAsJsonArray("notes").add(note);
		setOwed(unit, months, false);
		JsonObject r = EbaoServer.reply(0, "缴费单已生成");
		r.addProperty("collbillid", Store.str(note, "collbillid"));
		return r;
	}

	private static void setOwed(JsonObject unit, List<String> months, boolean owed) {
		List<String> all = new ArrayList<>();
		unit.getAsJsonArray("owed").forEach(m -> all.add(m.getAsString()));
		if (owed)
			all.addAll(months);
		else
			all.removeAll(months);
		all.sort(null);
		JsonArray a = new JsonArray();
		all.forEach(a::add);
		unit.add("owed", a);
	}

	private static JsonObject note(JsonObject record, String key, String value) {
		for (JsonObject note : Store.list(record, "notes"))
			if (Store.str(note, key).equals(value))
				return note;
		return null;
	}

	private static String stateName(int state) {
		return state == UNPAID ? "待缴费" : state == PAID ? "已支付" : state == IN_ACCOUNT ? "已到账" : state == CANCELLED ? "已撤销" : "";
	}

	/** The note's amounts: months × base × the person's and the employer's rate. */
	private double[] amounts(JsonObject record, JsonObject note) {
		double[] rates = rates(unit(record, Store.str(note, "areacode")));
		double paid = note.getAsJsonArray("months").size() * Double.parseDouble(Store.str(note, "base"));
		return new double[] { paid * rates[0], paid * rates[1], paid * (rates[0] + rates[1]) };
	}

	private Object noteDetail(EbaoServer.Call c, Store.User u) {
		JsonObject record = record(u), note = note(record, "collbillid", c.p("collbillid"));
		if (note == null)
			return EbaoServer.reply(880101, "缴费单不存在");
		JsonObject unit = unit(record, Store.str(note, "areacode"));
		int state = note.get("state").getAsInt();
		double[] amounts = amounts(record, note);
		JsonArray months = note.getAsJsonArray("months");
		JsonObject r = EbaoServer.reply(0, "成功");
		r.addProperty("serial", Store.str(note, "serial"));
		r.addProperty("cretime", Store.str(note, "crttime"));
		r.addProperty("canceltime", Store.str(note, "canceltime"));
		r.addProperty("collsicatname", Store.str(unit, "categoryname"));
		r.addProperty("pcorp", Store.str(u.si, "employer"));
		JsonObject species = Store.species(u.si).get(Store.str(unit, "categorytype"));
		r.addProperty("misubname", Store.str(species, "si_handle"));
		r.addProperty("pcertno", Store.str(u.info, "si_card_no"));
		r.addProperty("pname", Store.str(u.info, "real_name"));
		r.addProperty("collmoncnt", String.valueOf(months.size()));
		r.addProperty("collmon", months.size() == 1 ? months.get(0).getAsString()
				: months.get(0).getAsString() + "-" + months.get(months.size() - 1).getAsString());
		r.addProperty("collbase", Store.str(note, "base"));
		r.addProperty("selfcoll", Store.money(amounts[0]));
		r.addProperty("orgcoll", Store.money(amounts[1]));
		r.addProperty("collamt", Store.money(amounts[2]));
		boolean paid = state != UNPAID && state != CANCELLED;
		r.addProperty("payedamt", Store.money(paid ? amounts[2] : 0));
		r.addProperty("collbillstatid", state);
		r.addProperty("collbillid", Store.str(note, "collbillid"));
		if (paid) {
			JsonObject trade = new JsonObject();
			trade.addProperty("title", Store.str(species, "si_handle"));
			trade.addProperty("tradeid", Store.str(note, "tradeid"));
			trade.addProperty("tradetime", Store.str(note, "paytime"));
			trade.addProperty("paytypename", Store.str(note, "paytypename"));
			trade.addProperty("collbillstatname", stateName(state));
			r.add("detailtrade", trade);
		}
		return r;
	}

	private List<JsonObject> notesOfYear(JsonObject record, String year) {
		List<JsonObject> notes = new ArrayList<>();
		for (JsonObject note : Store.list(record, "notes"))
			if (Store.str(note, "crttime").startsWith(year + "-"))
				notes.add(note);
		notes.sort((a, b) -> Store.str(b, "crttime").compareTo(Store.str(a, "crttime")));
		return notes;
	}

	private Object records(EbaoServer.Call c, Store.User u) {
		JsonArray rows = new JsonArray();
		for (JsonObject note : notesOfYear(record(u), c.p("year"))) {
			int state = note.get("state").getAsInt();
			JsonArray months = note.getAsJsonArray("months");
			JsonObject row = new JsonObject();
			row.addProperty("generalstatusname", stateName(state));
			row.addProperty("collamt", Store.money(amounts(record(u), note)[2]));
			row.addProperty("crttime", Store.str(note, "crttime"));
			row.addProperty("collmonthcnt", months.size() + "个月");
			List<String> names = new ArrayList<>();
			months.forEach(m -> names.add(m.getAsString()));
			row.addProperty("collmonth", String.join("、", names));
			row.addProperty("serial", Store.str(note, "serial"));
			row.addProperty("collbillstatid", String.valueOf(state));
			row.addProperty("collbillid", Store.str(note, "collbillid"));
			rows.add(row);
		}
		return EbaoServer.ok("recordinfoentrylist", rows);
	}

	private Object unpaidCount(EbaoServer.Call c, Store.User u) {
		int count = 0;
		for (JsonObject note : notesOfYear(record(u), c.p("year")))
			if (note.get("state").getAsInt() == UNPAID)
				count++;
		JsonObject r = EbaoServer.reply(0, "成功");
		r.addProperty("nopaynum", String.valueOf(count));
		return r;
	}

	/** Only an unpaid note can be cancelled; its months are owed again. */
	private synchronized Object cancel(EbaoServer.Call c, Store.User u) {
		JsonObject record = record(u), note = note(record, "serial", c.p("serial"));
		if (note == null || note.get("state").getAsInt() != UNPAID)
			return EbaoServer.reply(880303, "该缴费单不能撤销");
		note.addProperty("state", CANCELLED);
		note.addProperty("canceltime", LocalDateTime.now().format(TIME));
		List<String> months = new ArrayList<>();
		note.getAsJsonArray("months").forEach(m -> months.add(m.getAsString()));
		setOwed(unit(record, Store.str(note, "areacode")), months, true);
		return EbaoServer.reply(0, "撤销成功");
	}

	/** The order the pay SDK is handed for an unpaid note; its order id is the note's id. */
	private Object clientPay(EbaoServer.Call c, Store.User u) {
		JsonObject record = record(u), note = note(record, "collbillid", c.p("collbillid"));
		if (note == null)
			return EbaoServer.reply(880101, "缴费单不存在，请重新办理缴费申请");
		if (note.get("state").getAsInt() != UNPAID)
			return EbaoServer.reply(880103, "该缴费单已支付或已撤销");
		JsonObject unit = unit(record, Store.str(note, "areacode"));
		JsonObject r = EbaoServer.reply(0, "成功");
		r.addProperty("transbusitype", "SI");
		r.addProperty("transsecbusitype", Store.str(unit, "categorytype"));
		r.addProperty("merorderexpire", System.currentTimeMillis() + 30 * 60 * 1000L);
		r.addProperty("workapactid", Store.str(unit, "orgcode"));
		r.addProperty("callbackurl", "https://app.service.example/service/einsurance/clientpayresp.htm");
		r.addProperty("gooddes", Store.str(unit, "categoryname") + " " + note.getAsJsonArray("months").size() + "个月");
		r.addProperty("orderid", Store.str(note, "collbillid"));
		return r;
	}

	/** After the SDK returns, the note takes the gateway's word on its order. */
	private synchronized Object clientPayResult(EbaoServer.Call c, Store.User u) {
		JsonObject note = note(record(u), "collbillid", c.p("collbillid"));
		if (note == null)
			return EbaoServer.reply(880101, "缴费单不存在");
		String orderId = Store.str(note, "collbillid");
		if (!PayGatewayPaths.done(orderId))
			return EbaoServer.reply(880102, Store.str(PayGatewayPaths.order(orderId), "resultDesc"));
		note.addProperty("state", PAID);
		return EbaoServer.reply(0, "支付成功");
	}
}
