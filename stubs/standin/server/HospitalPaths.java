/*
 * Stand-in for the palm-hospital servers (the hospital library's base URLs, /palmhosp-api and the
 * two hospitals' own): hospitals with their sites, departments and doctors, the doctors' schedules
 * over the next days (a slot's places less the orders holding it), registration orders (booked,
 * paid through the pay gateway, cancelled), the outpatient items to pay and paid, exams, tests and
 * hospital stays with their daily fees, from the records seeded under "hospital" (the person's
 * under people/<user_id>). The person is the one whose userId and login token a request carries;
 * any other gets status 403. Replies are {"status":1,"message","timestamp","data"}.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

final class HospitalPaths {

	private static final long PAY_MINUTES = 15;
	private static final String[] STATES = { "", "待支付", "已预约", "", "已就诊", "退费中", "已取消", "支付中" };
	private static final String[] HALF_DAYS = { "", "上午", "下午" };
	private static final String[] WEEK = { "", "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	private final Store store;
	private final JsonObject seed;
	private final Map<String, JsonObject> hospitals = new LinkedHashMap<>();
	private int nextId = 1;

	HospitalPaths(Store store, Map<String, EbaoServer.Handler> handlers) {
		this.store = store;
		seed = store.seed.getAsJsonObject("hospital");
		for (JsonElement e : seed.getAsJsonArray("hospitals"))
			hospitals.put(Store.str(e.getAsJsonObject(), "hospId"), e.getAsJsonObject());
		long now = System.currentTimeMillis();
		for (Map.Entry<String, JsonElement> person : seed.getAsJsonObject("people").entrySet())
			for (JsonElement e : person.getValue().getAsJsonObject().getAsJsonArray("orders"))
				seedOrder(e.getAsJsonObject(), store.infoOf(store.byInfo("user_id", person.getKey())), now);
		handlers.put("/hospital/queryHospitalList", c -> as(c, (p, u) -> hospitalList(c)));
		handlers.put("/hospital/queryPageHospitalInfo", c -> as(c, (p, u) -> index(c, p)));
		handlers.put("/data/synAllData", c -> as(c, (p, u) -> ok("同步成功", null)));
		handlers.put("/hospital/queryDeptList", c -> as(c, (p, u) -> depts(c)));
		handlers.put("/hospital/queryMaxDys", c -> as(c, (p, u) -> maxDays(c)));
		handlers.put("/hospital/queryScheduleByDept", c -> as(c, (p, u) -> byDept(c, "")));
		handlers.put("/hospital/queryScheduleBySpecDay", c -> as(c, (p, u) -> byDept(c, c.p("scheduleDate"))));
		handlers.put("/hospital/queryScheduleByDoctorPage", c -> as(c, (p, u) -> doctorPage(c)));
		handlers.put("/hospital/getHospPayType", c -> as(c, (p, u) -> payTypes(c)));
		handlers.put("/security/smscoderequest", c -> as(c, (p, u) -> sendSms(c)));
		handlers.put("/security/checksmscode", c -> as(c, (p, u) -> checkSms(c)));
		handlers.put("/regorder/doOrderSubmit", c -> as(c, (p, u) -> submit(c, p, u)));
		handlers.put("/regorder/queryRecordList", c -> as(c, (p, u) -> records(c, p)));
		handlers.put("/regorder/queryMedicalMember", c -> as(c, (p, u) -> memberHospitals(p)));
		handlers.put("/regorder/queryRecordInfoByOrderId", c -> as(c, (p, u) -> forOrder(c, p, o -> ok("成功", o))));
		handlers.put("/regorder/cancleOrder", c -> as(c, (p, u) -> forOrder(c, p, this::cancel)));
		handlers.put("/regorder/pay", c -> as(c, (p, u) -> forOrder(c, p, this::payOrder)));
		handlers.put("/regorder/payreturn", c -> as(c, (p, u) -> forOrder(c, p, o -> payReturn(c, o))));
		handlers.put("/prescription/getOupReadyToPay", c -> as(c, (p, u) -> readyToPay(c, p)));
		handlers.put("/prescription/oupPayedList", c -> as(c, (p, u) -> payedList(c, p)));
		handlers.put("/prescription/queryPrescriptionInfo", c -> as(c, (p, u) -> groupDetail(c, p, u)));
		handlers.put("/prescription/queryInspectInfo", c -> as(c, (p, u) -> groupDetail(c, p, u)));
		handlers.put("/prescription/oupPay", c -> as(c, (p, u) -> groupPay(c, p)));
		handlers.put("/prescription/unpPayreturn", c -> as(c, (p, u) -> groupPayReturn(c, p)));
		handlers.put("/hospitalInfo/getHospitalInspection.htm", c -> as(c, (p, u) -> exams(c, p, u, false)));
		handlers.put("/hospitalInfo/getZyExamineReportList.htm", c -> as(c, (p, u) -> exams(c, p, u, true)));
		handlers.put("/hospitalInfo/getTestsReportList.htm", c -> as(c, (p, u) -> tests(c, p, false)));
		handlers.put("/hospitalInfo/getZyTestsReportList.htm", c -> as(c, (p, u) -> tests(c, p, true)));
		handlers.put("/prescription/testdtl", c -> as(c, (p, u) -> testResults(c, p)));
		handlers.put("/inhospital/testdtl", c -> as(c, (p, u) -> testResults(c, p)));
		handlers.put("/hospitalInfo/getHospitalInfo.htm", c -> as(c, (p, u) -> stays(c, p, u)));
		handlers.put("/hospitalInfo/getHospitalDigest.htm", c -> as(c, (p, u) -> forStay(c, p, s -> digest(s, u))));
		handlers.put("/hospitalInfo/getHospitalDetail.htm", c -> as(c, (p, u) -> forStay(c, p, this::stayDays)));
		handlers.put("/inhospital/daytypes", c -> as(c, (p, u) -> forStay(c, p, s -> dayTypes(c, s))));
		handlers.put("/hospitalInfo/getHospitalDetailList.htm", c -> as(c, (p, u) -> forStay(c, p, s -> dayItems(c, s))));
	}

	// ---- replies and the person

	private static JsonObject reply(int status, String message, JsonElement data) {
		JsonObject r = new JsonObject();
		r.addProperty("status", status);
		r.addProperty("message", message);
		r.addProperty("timestamp", System.currentTimeMillis());
		if (data != null)
			r.add("data", data);
		return r;
	}

	private static JsonObject ok(String message, JsonElement data) {
		return reply(1, message, data);
	}

	/** Answers for the person whose userId and token the request carries (the person's records, the user). */
	private synchronized Object as(EbaoServer.Call c, BiFunction<JsonObject, Store.User, Object> answer) {
		Store.User u = store.byInfo("userId", c.p("userId"));
		JsonObject info = u == null ? null : store.infoOf(u);
		if (info == null || c.p("token").isEmpty() || !c.p("token").equals(Store.str(info, "userToken")))
			return reply(403, "登录失效", null);
		JsonObject people = seed.getAsJsonObject("people");
		if (!people.has(u.id())) {
			JsonObject p = new JsonObject();
			for (String k : new String[] { "orders", "groups", "exams", "tests", "stays" })
				p.add(k, new JsonArray());
			people.add(u.id(), p);
		}
		return answer.apply(people.getAsJsonObject(u.id()), u);
	}

	private static long millis(LocalDateTime t) {
		return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	/** "yyyy-MM-dd", or "+n" days from today. */
	private static LocalDate day(String s) {
		return s.startsWith("+") ? LocalDate.now().plusDays(Long.parseLong(s.substring(1))) : LocalDate.parse(s, DAY);
	}

	// ---- hospitals, departments, doctors and schedules

	private Object hospitalList(EbaoServer.Call c) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject h : hospitals.values()) {
			JsonObject o = new JsonObject();
			for (String k : new String[] { "hospId", "hospName", "shortName", "hospTierName", "hospCatName", "hospMajorDet",
					"desHospFlag" })
				o.add(k, h.get(k));
			o.addProperty("imageId", "");
			l.add(o);
		}
		return ok("成功", EbaoServer.page(l, c.p("start"), c.p("count")));
	}

	private JsonObject hospital(String id) {
		return hospitals.get(id);
	}

	/** The hospital's home: its base and sites, menus (the doctors as the third) and the person's last orders there. */
	private Object index(EbaoServer.Call c, JsonObject person) {
		JsonObject h = hospital(c.p("hospId"));
		if (h == null)
			return reply(35000, "医院不存在", null);
		JsonObject base = new JsonObject();
		base.addProperty("imageId", "");
		for (String k : new String[] { "hospName", "addrDet", "hospTierName" })
			base.add(k, h.get(k));
		base.add("hosPositionList", h.get("sites"));
		JsonArray menus = new JsonArray(), docs = new JsonArray();
		for (JsonObject d : Store.list(h, "doctors")) {
			JsonObject m = new JsonObject();
			m.add("ogFcmenuId", d.get("doctorId"));
			m.add("ogFcmenuName", d.get("doctorName"));
			m.addProperty("imageUrl", "");
			m.addProperty("dispFlag", "");
			docs.add(m);
		}
		for (JsonArray items : new JsonArray[] { new JsonArray(), h.getAsJsonArray("cells"), docs }) {
			JsonObject menu = new JsonObject();
			menu.add("childFcMenulist", items);
			menus.add(menu);
		}
		List<JsonObject> orders = orders(person, c.p("hospId"), "");
		JsonObject data = new JsonObject();
		data.add("ogHospBase", base);
		data.add("fcMenulist", menus);
		data.add("orderList", Store.array(orders.subList(0, Math.min(3, orders.size()))));
		return ok("成功", data);
	}

	private static JsonArray deptTree(JsonObject h, JsonArray depts) {
		JsonArray a = new JsonArray();
		for (JsonElement e : depts) {
			JsonObject d = e.getAsJsonObject().deepCopy();
			d.add("hospId", h.get("hospId"));
			d.add("hospName", h.get("hospName"));
			d.add("childrenDepts", deptTree(h, d.has("childrenDepts") ? d.getAsJsonArray("childrenDepts") : new JsonArray()));
			a.add(d);
		}
		return a;
	}

	private Object depts(EbaoServer.Call c) {
		JsonObject h = hospital(c.p("hospId"));
		return h == null ? reply(35000, "医院不存在", null) : ok("成功", deptTree(h, h.getAsJsonArray("depts")));
	}

	private Object maxDays(EbaoServer.Call c) {
		JsonObject h = hospital(c.p("hospId"));
		if (h == null)
			return reply(35000, "医院不存在", null);
		JsonObject data = new JsonObject();
		data.addProperty("regtMaxDays", Store.str(h, "regtMaxDays"));
		return ok("成功", data);
	}

	private JsonObject doctor(String id) {
		for (JsonObject h : hospitals.values())
			for (JsonObject d : Store.list(h, "doctors"))
				if (Store.str(d, "doctorId").equals(id))
					return d;
		return null;
	}

	private JsonObject hospitalOf(JsonObject doctor) {
		for (JsonObject h : hospitals.values())
			if (Store.list(h, "doctors").contains(doctor))
				return h;
		return null;
	}

	private static String slotId(String doctorId, LocalDate date, String ampm) {
		return doctorId + "-" + date.format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + ampm;
	}

	/** Orders of everybody, not cancelled, whose field holds the value (a slot's resourceId, a doctor's drId). */
	private int held(String field, String value) {
		int n = 0;
		for (Map.Entry<String, JsonElement> p : seed.getAsJsonObject("people").entrySet())
			for (JsonObject o : Store.list(p.getValue().getAsJsonObject(), "orders"))
				if (Store.str(o, field).equals(value) && !"6".equals(Store.str(o, "regtStatId")))
					n++;
		return n;
	}

	/** A fee as the hospital writes it: hospital 01 in cents, the others in yuan. */
	private static String fee(JsonObject h, double yuan) {
		return "01".equals(Store.str(h, "hospId")) ? String.valueOf(Math.round(yuan * 100)) : "¥" + Store.money(yuan);
	}

	/** The doctor's slots over the hospital's next days, on the date if one is given. */
	private List<JsonObject> slots(JsonObject h, JsonObject d, String date) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject s : Store.list(d, "slots")) {
			int dayNo = s.get("day").getAsInt();
			LocalDate on = LocalDate.now().plusDays(dayNo);
			if (dayNo < 1 || dayNo > h.get("regtMaxDays").getAsInt() || !date.isEmpty() && !on.format(DAY).equals(date))
				continue;
			String ampm = Store.str(s, "ampm"), id = slotId(Store.str(d, "doctorId"), on, ampm);
			int left = s.get("count").getAsInt() - held("resourceId", id);
			String week = WEEK[on.getDayOfWeek().getValue()];
			JsonObject o = new JsonObject();
			o.addProperty("scheduleId", id);
			o.addProperty("outDate", on.format(DAY));
			o.addProperty("weekDay", week);
			o.addProperty("ampmType", ampm);
			o.addProperty("dateWeekAmPm", on.format(DateTimeFormatter.ofPattern("MM-dd")) + " " + week + " " + HALF_DAYS[Integer.parseInt(ampm)]);
			o.addProperty("numberTypeId", Store.str(d, "doctorType"));
			o.addProperty("numberType", "2".equals(Store.str(d, "doctorType")) ? "专家号" : "普通号");
			o.addProperty("regfee", fee(h, d.get("fee").getAsDouble()));
			o.addProperty("outStatus", s.has("stop") ? "1" : left > 0 ? "0" : "2");
			o.addProperty("timeSlot", "1".equals(ampm) ? "08:00-12:00" : "14:30-17:30");
			o.addProperty("numberRemaNum", String.valueOf(Math.max(left, 0)));
			l.add(o);
		}
		return l;
	}

	private JsonObject doctorInfo(JsonObject d) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "doctorId", "doctorName", "pGendId", "doctorLvl", "betterFor", "doctorType" })
			o.add(k, d.get(k));
		o.addProperty("regtNum", String.valueOf(held("drId", Store.str(d, "doctorId"))));
		o.addProperty("image_id", "");
		return o;
	}

	/** The department's doctors with slots: all days (a state over them) or the day's slots. */
	private Object byDept(EbaoServer.Call c, String date) {
		JsonObject h = hospital(c.p("hospId"));
		if (h == null)
			return reply(35000, "医院不存在", null);
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject d : Store.list(h, "doctors")) {
			List<JsonObject> slots = slots(h, d, date);
			if (!Store.str(d, "deptId").equals(c.p("deptId")) || slots.isEmpty())
				continue;
			JsonObject o = doctorInfo(d);
			if (date.isEmpty()) {
				String states = "";
				for (JsonObject s : slots)
					states += Store.str(s, "outStatus");
				o.addProperty("outStatus", states.contains("0") ? "0" : states.contains("2") ? "2" : "1");
			} else
				o.add("scheduleInfoDtoList", Store.array(slots));
			l.add(o);
		}
		return ok("成功", EbaoServer.page(l, c.p("start"), c.p("count")));
	}

	private Object doctorPage(EbaoServer.Call c) {
		JsonObject d = doctor(c.p("doctorId"));
		if (d == null)
			return reply(35011, "医生不存在", null);
		JsonObject o = doctorInfo(d);
		o.add("scheduleInfoDtoList", Store.array(slots(hospitalOf(d), d, "")));
		return ok("成功", o);
	}

	private Object payTypes(EbaoServer.Call c) {
		JsonObject h = hospital(c.p("hospId"));
		return h == null ? reply(35000, "医院不存在", null) : ok("成功", h.get("payTypes"));
	}

	private Object sendSms(EbaoServer.Call c) {
		if (!c.p("phoneNo").matches("1\\d{10}"))
			return reply(70011, "手机号码无效", null);
		store.sendSms(c.p("phoneNo"), "4");
		return ok("验证码已发送", null);
	}

	private Object checkSms(EbaoServer.Call c) {
		int code = store.checkSms(c.p("phoneNo"), "4", c.p("verifyCode"));
		return code == 0 ? ok("验证成功", null) : reply(code, EbaoServer.smsFault(code), null);
	}

	// ---- registration orders

	private void seedOrder(JsonObject o, JsonObject info, long now) {
		JsonObject d = doctor(Store.str(o, "drId"));
		LocalDate date = day(Store.str(o, "regtDate"));
		long ordered = o.has("orderTime") ? millis(LocalDateTime.parse(Store.str(o, "orderTime"), MINUTE)) : now;
		fill(o, hospitalOf(d), d, date, Store.str(o, "ampm"), ordered, info);
		o.addProperty("admSeq", "1");
		state(o, Store.str(o, "regtStatId"));
	}

	/** The order's fields of its hospital, doctor, slot, time and person (the info). */
	private static void fill(JsonObject o, JsonObject h, JsonObject d, LocalDate date, String ampm, long ordered, JsonObject info) {
		o.add("hospId", h.get("hospId"));
		o.add("hospName", h.get("hospName"));
		o.add("deptId", d.get("deptId"));
		o.add("drId", d.get("doctorId"));
		o.add("drName", d.get("doctorName"));
		o.add("drLvl", d.get("doctorLvl"));
		for (JsonObject dept : allDepts(h.getAsJsonArray("depts")))
			if (Store.str(dept, "deptId").equals(Store.str(d, "deptId"))) {
				o.add("deptName", dept.get("deptName"));
				o.add("deptAddrDet", dept.get("deptAddrDet"));
			}
		o.addProperty("regtDate", String.valueOf(millis(date.atStartOfDay())));
		o.addProperty("ampm", ampm);
		o.addProperty("ampmType", HALF_DAYS[Integer.parseInt(ampm)]);
		o.addProperty("timeInterval", "1".equals(ampm) ? "08:00-12:00" : "14:30-17:30");
		o.addProperty("regtAmt", Store.money(d.get("fee").getAsDouble()));
		o.addProperty("orderTime", String.valueOf(ordered));
		boolean online = "2".equals(Store.str(o, "payTypeId"));
		o.addProperty("payTypeName", online ? "线上支付" : "院内支付");
		o.addProperty("lockTime", String.valueOf(online ? ordered + PAY_MINUTES * 60000 : ordered));
		o.addProperty("payFlagId", "0");
		o.addProperty("payFlagName", "未支付");
		o.addProperty("remark", "");
		o.addProperty("resourceId", slotId(Store.str(d, "doctorId"), date, ampm));
		o.addProperty("regtSeq", Store.str(o, "regtOrdId"));
		o.addProperty("pName", Store.str(info, "real_name"));
		o.addProperty("pCertNo", Store.str(info, "id_no"));
	}

	private static List<JsonObject> allDepts(JsonArray depts) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : depts) {
			l.add(e.getAsJsonObject());
			if (e.getAsJsonObject().has("childrenDepts"))
				l.addAll(allDepts(e.getAsJsonObject().getAsJsonArray("childrenDepts")));
		}
		return l;
	}

	private static void state(JsonObject o, String state) {
		o.addProperty("regtStatId", state);
		o.addProperty("regtStatName", STATES[Integer.parseInt(state)]);
		o.addProperty("hint", "1".equals(state) ? "请在" + PAY_MINUTES + "分钟内完成支付，超时订单将自动取消"
				: "2".equals(state) ? "请于就诊当日携带身份证到门诊咨询台取号" : "");
	}

	/** An online order not paid by its lock time is cancelled. */
	private static JsonObject current(JsonObject o) {
		if ("1".equals(Store.str(o, "regtStatId")) && Long.parseLong(Store.str(o, "lockTime")) < System.currentTimeMillis())
			state(o, "6");
		return o;
	}

	/** The person's orders at the hospital ("" all) in the state ("" any), the latest first. */
	private static List<JsonObject> orders(JsonObject person, String hospId, String state) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject o : Store.list(person, "orders"))
			if ((hospId.isEmpty() || Store.str(o, "hospId").equals(hospId))
					&& (state.isEmpty() || Store.str(current(o), "regtStatId").equals(state)))
				l.add(current(o));
		l.sort((a, b) -> Long.compare(Long.parseLong(Store.str(b, "orderTime")), Long.parseLong(Store.str(a, "orderTime"))));
		return l;
	}

	private Object records(EbaoServer.Call c, JsonObject person) {
		return ok("成功", EbaoServer.page(orders(person, c.p("hospId"), c.p("stateId")), c.p("start"), c.p("count")));
	}

	private Object memberHospitals(JsonObject person) {
		JsonArray a = new JsonArray();
		for (JsonObject h : hospitals.values())
			if (!orders(person, Store.str(h, "hospId"), "").isEmpty()) {
				JsonObject o = new JsonObject();
				o.add("hospId", h.get("hospId"));
				o.add("hospName", h.get("hospName"));
				a.add(o);
			}
		return ok("成功", a);
	}

	private Object forOrder(EbaoServer.Call c, JsonObject person, java.util.function.Function<JsonObject, Object> answer) {
		for (JsonObject o : Store.list(person, "orders"))
			if (Store.str(o, "regtOrdId").equals(c.p("regtOrdId")))
				return answer.apply(current(o));
		return reply(35004, "订单不存在", null);
	}

	/** Books the slot (resourceId) for the person once the phone's SMS code was checked. */
	private Object submit(EbaoServer.Call c, JsonObject person, Store.User u) {
		if (!store.useVerified(c.p("phone"), "4"))
			return reply(70005, "请先验证手机号", null);
		String[] id = c.p("resourceId").split("-");
		JsonObject d = id.length == 3 ? doctor(id[0]) : null;
		JsonObject slot = null;
		if (d != null)
			for (JsonObject s : slots(hospitalOf(d), d, ""))
				if (Store.str(s, "scheduleId").equals(c.p("resourceId")))
					slot = s;
		if (slot == null)
			return reply(35002, "号源不存在", null);
		if (!"0".equals(Store.str(slot, "outStatus")))
			return reply(35003, "1".equals(Store.str(slot, "outStatus")) ? "医生已停诊" : "该号源已约满，请选择其他号源", null);
		JsonObject o = new JsonObject();
		o.addProperty("regtOrdId", "R" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", nextId++));
		o.addProperty("payTypeId", "3".equals(c.p("payMethod")) ? "3" : "2");
		fill(o, hospitalOf(d), d, LocalDate.parse(Store.str(slot, "outDate"), DAY), id[2], System.currentTimeMillis(), store.infoOf(u));
		o.addProperty("admSeq", String.valueOf(held("resourceId", c.p("resourceId")) + 1));
		o.addProperty("phone", c.p("phone"));
		state(o, "3".equals(c.p("payMethod")) ? "2" : "1");
		person.getAsJsonArray("orders").add(o);
		return ok("预约成功", payData(o));
	}

	private JsonObject payData(JsonObject o) {
		JsonObject data = new JsonObject();
		data.add("orderId", o.get("regtOrdId"));
		data.add("amount", o.get("regtAmt"));
		data.addProperty("goodDes", "预约挂号费-" + Store.str(o, "drName"));
		data.addProperty("callbackUrl", "https://app.hosp.example:10443/palmhosp-api/regorder/payresult");
		data.add("workSpActId", hospital(Store.str(o, "hospId")).get("workSpActId"));
		data.addProperty("transBusiType", "2");
		data.addProperty("merOrderExpire", Long.parseLong(Store.str(o, "lockTime")));
		return data;
	}

	private Object cancel(JsonObject o) {
		if (!"1".equals(Store.str(o, "regtStatId")) && !"2".equals(Store.str(o, "regtStatId")))
			return reply(35005, "订单当前状态不能取消", null);
		state(o, "6");
		return ok("取消成功", null);
	}

	private Object payOrder(JsonObject o) {
		if (!"1".equals(Store.str(o, "regtStatId")) || !"2".equals(Store.str(o, "payTypeId")))
			return reply(35006, "订单当前状态不能支付", null);
		return ok("成功", payData(o));
	}

	/** What the app reports is checked with the pay gateway: only an order it has done is paid. */
	private Object payReturn(EbaoServer.Call c, JsonObject o) {
		boolean paid = PayGatewayPaths.done(c.p("orderId"));
		if (paid && "1".equals(Store.str(o, "regtStatId"))) {
			state(o, "2");
			o.addProperty("payFlagId", "1");
			o.addProperty("payFlagName", "已支付");
		}
		return ok(paid ? "支付成功" : "订单未支付", null);
	}

	// ---- outpatient items

	/** An item's price times its count (the count's key: quantity or num). */
	private static double cost(JsonObject item, String count) {
		return Store.number(Store.str(item, "price")) * Store.number(Store.str(item, count));
	}

	private static double amount(JsonObject group) {
		double s = 0;
		for (JsonObject i : Store.list(group, "items"))
			s += cost(i, "quantity");
		return s;
	}

	private JsonObject groupRow(JsonObject g) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "groupId", "costTypeId", "applyTime", "deptName", "exeDeptName", "drName", "drLvl",
				"presGroupName", "tradeStatId", "opayOrdId" })
			o.addProperty(k, Store.str(g, k));
		o.add("hospName", hospital(Store.str(g, "hospId")).get("hospName"));
		o.addProperty("amount", Store.money(amount(g)));
		return o;
	}

	/** The groups by treatment date, the latest first: [{treatmentDate, deptName, groupList}]. */
	private JsonArray byDate(List<JsonObject> groups) {
		Map<String, JsonObject> days = new LinkedHashMap<>();
		groups.sort((a, b) -> Store.str(b, "applyTime").compareTo(Store.str(a, "applyTime")));
		for (JsonObject g : groups) {
			JsonObject day = days.get(Store.str(g, "treatmentDate"));
			if (day == null) {
				day = new JsonObject();
				day.add("treatmentDate", g.get("treatmentDate"));
				day.add("deptName", g.get("deptName"));
				day.add("groupList", new JsonArray());
				days.put(Store.str(g, "treatmentDate"), day);
			}
			day.getAsJsonArray("groupList").add(groupRow(g));
		}
		return Store.array(new ArrayList<>(days.values()));
	}

	private Object readyToPay(EbaoServer.Call c, JsonObject person) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject g : Store.list(person, "groups"))
			if (Store.str(g, "hospId").equals(c.p("hospId")) && "0".equals(Store.str(g, "tradeStatId")))
				l.add(g);
		return ok("成功", byDate(l));
	}

	/** Items gone through payment ("" any such state), of the cost type and year if given. */
	private Object payedList(EbaoServer.Call c, JsonObject person) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject g : Store.list(person, "groups"))
			if (Store.str(g, "hospId").equals(c.p("hospId")) && !"0".equals(Store.str(g, "tradeStatId"))
					&& (c.p("tradeStatId").isEmpty() || Store.str(g, "tradeStatId").equals(c.p("tradeStatId")))
					&& (c.p("costTypeId").isEmpty() || Store.str(g, "costTypeId").equals(c.p("costTypeId")))
					&& Store.str(g, "treatmentDate").startsWith(c.p("year")))
				l.add(g);
		return ok("成功", byDate(l));
	}

	private static JsonObject group(JsonObject person, String groupId) {
		for (JsonObject g : Store.list(person, "groups"))
			if (Store.str(g, "groupId").equals(groupId))
				return g;
		return null;
	}

	/** A prescription (cost type 1: head and drugs) or an exam or test sheet (its items). */
	private Object groupDetail(EbaoServer.Call c, JsonObject person, Store.User u) {
		JsonObject g = group(person, c.p("groupId"));
		if (g == null)
			return reply(35007, "未查询到处方信息", null);
		JsonObject head = new JsonObject(), data = new JsonObject();
		head.addProperty("userId", Store.str(store.infoOf(u), "si_card_no"));
		head.add("patientName", store.infoOf(u).get("real_name"));
		head.addProperty("patientGend", Store.str(u.si, "gender"));
		head.addProperty("patientAge", Store.age(Store.str(u.si, "birthday")));
		head.add("doctorName", g.get("drName"));
		for (String k : new String[] { "hisTreatmentId", "deptName", "prediagName" })
			head.add(k, g.get(k));
		head.add("presGroupId", g.get("groupId"));
		head.addProperty("groupAmount", Store.money(amount(g)));
		data.addProperty("tradeStatId", Integer.parseInt(Store.str(g, "tradeStatId")));
		data.addProperty("payTypeId", Store.str(g, "payTypeId").isEmpty() ? 0 : Integer.parseInt(Store.str(g, "payTypeId")));
		if ("1".equals(Store.str(g, "costTypeId"))) {
			head.addProperty("applyTime", millis(LocalDateTime.parse(Store.str(g, "applyTime"), MINUTE)));
			data.add("opayPresGroup", head);
			data.add("list", g.get("items"));
		} else {
			head.add("applyTime", g.get("applyTime"));
			EbaoServer.with(data, head);
			JsonArray items = new JsonArray();
			for (JsonObject i : Store.list(g, "items")) {
				JsonObject o = i.deepCopy();
				o.addProperty("amount", Store.money(cost(i, "quantity")));
				o.add("exeDeptName", g.get("exeDeptName"));
				items.add(o);
			}
			data.add("checkList", items);
		}
		return ok("成功", data);
	}

	/** Opens a pay order (merOrderId) for an unpaid item. */
	private Object groupPay(EbaoServer.Call c, JsonObject person) {
		JsonObject g = group(person, c.p("groupId"));
		if (g == null || !"0".equals(Store.str(g, "tradeStatId")))
			return reply(35008, "该项目无需支付", null);
		g.addProperty("opayOrdId", "MO" + Store.str(g, "groupId") + String.format("%04d", nextId++));
		JsonObject data = new JsonObject();
		data.add("merOrderId", g.get("opayOrdId"));
		data.addProperty("totalPayMoney", Store.money(amount(g)));
		data.add("goodsDesc", g.get("presGroupName"));
		data.addProperty("callbackUrl", "https://app.hosp.example:10443/palmhosp-api/prescription/payresult");
		data.add("workSpActId", hospital(Store.str(g, "hospId")).get("workSpActId"));
		data.addProperty("transBusiType", "3");
		data.addProperty("transSecBusiType", "301");
		data.addProperty("merOrderExpire", "0");
		data.addProperty("buySelf", "1");
		data.addProperty("orderExtendInfo", "");
		return ok("成功", data);
	}

	/** The item's pay order as the pay gateway knows it (its order id as either field): paid only if done. */
	private Object groupPayReturn(EbaoServer.Call c, JsonObject person) {
		for (JsonObject g : Store.list(person, "groups"))
			if (!c.p("opayOrdId").isEmpty() && Store.str(g, "opayOrdId").equals(c.p("opayOrdId"))) {
				String payId = c.p("payOrdCode").isEmpty() ? c.p("opayOrdPayId") : c.p("payOrdCode");
				if (PayGatewayPaths.done(payId))
					g.addProperty("tradeStatId", "3");
				JsonObject r = ok("成功", null);
				r.addProperty("tradeStatId", Integer.parseInt(Store.str(g, "tradeStatId")));
				return r;
			}
		return reply(35007, "未查询到支付订单", null);
	}

	// ---- exams, tests and stays (hospital "inhospitalid", year)

	private static boolean at(EbaoServer.Call c, JsonObject r, String dateKey) {
		return Store.str(r, "hospId").equalsIgnoreCase(c.p("inhospitalid")) && Store.str(r, dateKey).startsWith(c.p("year"));
	}

	private Object exams(EbaoServer.Call c, JsonObject person, Store.User u, boolean inHosp) {
		JsonArray a = new JsonArray();
		for (JsonObject e : Store.list(person, "exams"))
			if (at(c, e, "applytime") && e.get("inHosp").getAsBoolean() == inHosp) {
				JsonObject o = e.deepCopy();
				o.remove("hospId");
				o.remove("inHosp");
				o.add("patientname", store.infoOf(u).get("real_name"));
				o.addProperty("patientgend", Store.str(u.si, "gender"));
				o.addProperty("patientage", Store.age(Store.str(u.si, "birthday")));
				a.add(o);
			}
		return ok("成功", a);
	}

	private Object tests(EbaoServer.Call c, JsonObject person, boolean inHosp) {
		JsonArray a = new JsonArray();
		for (JsonObject t : Store.list(person, "tests"))
			if (at(c, t, "applytime") && t.get("inHosp").getAsBoolean() == inHosp) {
				JsonObject o = new JsonObject();
				for (String k : new String[] { "testid", "treatmentname", "applytime", "executedeptname" })
					o.add(k, t.get(k));
				a.add(o);
			}
		return ok("成功", a);
	}

	private Object testResults(EbaoServer.Call c, JsonObject person) {
		for (JsonObject t : Store.list(person, "tests"))
			if (Store.str(t, "testid").equals(c.p("testid")))
				return ok("成功", t.get("results"));
		return reply(35009, "未查询到检验报告", null);
	}

	/** Stays at the hospital: zyzt 1 the discharged ones (of the year, if given), 0 those still in. */
	private Object stays(EbaoServer.Call c, JsonObject person, Store.User u) {
		JsonArray a = new JsonArray();
		for (JsonObject s : Store.list(person, "stays"))
			if (at(c, s, "inhospdate") && Store.str(s, "outhospdate").isEmpty() != "1".equals(c.p("zyzt"))) {
				JsonObject o = new JsonObject();
				for (String k : new String[] { "inhospid", "deptname", "inpatientarea", "inhospdate", "outhospdate" })
					o.add(k, s.get(k));
				o.addProperty("outhospid", Store.str(s, "outhospdate").isEmpty() ? "" : Store.str(s, "inhospid"));
				o.add("patientname", store.infoOf(u).get("real_name"));
				a.add(o);
			}
		return ok("成功", a);
	}

	/** The stay inhospid; with none, the person's stay still going at the hospital. */
	private Object forStay(EbaoServer.Call c, JsonObject person, java.util.function.Function<JsonObject, Object> answer) {
		for (JsonObject s : Store.list(person, "stays"))
			if (c.p("inhospid").isEmpty() ? Store.str(s, "hospId").equalsIgnoreCase(c.p("inhospitalid")) && Store.str(s, "outhospdate").isEmpty()
					: Store.str(s, "inhospid").equals(c.p("inhospid")))
				return answer.apply(s);
		return reply(35010, "未查询到住院信息", null);
	}

	private Object digest(JsonObject s, Store.User u) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "inhospdate", "outhospdate", "inhospway", "inhospdiag", "outhospdiag", "othdiag", "outhospway" })
			o.add(k, s.get(k));
		o.add("inhospdept", s.get("deptname"));
		o.add("patientname", store.infoOf(u).get("real_name"));
		o.addProperty("patientgend", Store.str(u.si, "gender"));
		o.addProperty("patientage", Store.age(Store.str(u.si, "birthday")));
		double all = 0, self = 0;
		for (JsonObject f : Store.list(s, "fees")) {
			all += cost(f, "num");
			self += f.has("self") ? cost(f, "num") : 0;
		}
		o.addProperty("inhosppaycost", Store.money(all));
		o.addProperty("inhospselfpay", Store.money(self));
		return ok("成功", o);
	}

	/** Sums the fees of the stay that match, by the key's value, in first-seen order. */
	private static JsonObject sums(JsonObject s, String key, String day) {
		Map<String, Double> sums = new LinkedHashMap<>();
		for (JsonObject f : Store.list(s, "fees"))
			if (day.isEmpty() || Store.str(f, "day").equals(day))
				sums.merge(Store.str(f, key), cost(f, "num"), Double::sum);
		JsonArray rows = new JsonArray();
		for (Map.Entry<String, Double> e : sums.entrySet()) {
			JsonObject r = new JsonObject();
			r.addProperty("day".equals(key) ? "balday" : key, e.getKey());
			r.addProperty("amount", Store.money(e.getValue()));
			rows.add(r);
		}
		JsonObject data = new JsonObject();
		data.add("inhospid", s.get("inhospid"));
		data.add("list", rows);
		return data;
	}

	private Object stayDays(JsonObject s) {
		return ok("成功", sums(s, "day", ""));
	}

	private Object dayTypes(EbaoServer.Call c, JsonObject s) {
		return ok("成功", sums(s, "itemfeetype", c.p("balday")));
	}

	/** The stay's fee items of the type between begtime and endtime. */
	private Object dayItems(EbaoServer.Call c, JsonObject s) {
		JsonArray a = new JsonArray();
		for (JsonObject f : Store.list(s, "fees"))
			if (Store.str(f, "itemfeetype").equals(c.p("itemfeetype")) && Store.str(f, "day").compareTo(c.p("begtime")) >= 0
					&& Store.str(f, "day").compareTo(c.p("endtime")) <= 0) {
				JsonObject o = new JsonObject();
				for (String k : new String[] { "itemfeetype", "itemid", "itemname", "spec", "price", "num" })
					o.add(k, f.get(k));
				o.addProperty("amount", Store.money(cost(f, "num")));
				a.add(o);
			}
		return ok("成功", a);
	}
}
