/*
 * Stand-in for the e-bao social-insurance calculator services: the published average salaries and
 * the pension, work-injury, unemployment and maternity benefits computed from what the app sends,
 * with the yearly figures, rates and day counts seeded under "calculator" in seed.json (its
 * dictionaries too, which PlacesPaths answers) and the pension rates of "siTypes".
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Year;
import java.util.Map;

final class CalculatorPaths {

	private final JsonObject calc, siTypes;

	CalculatorPaths(Store store, Map<String, EbaoServer.Handler> handlers) {
		calc = store.seed.getAsJsonObject("calculator");
		siTypes = store.seed.getAsJsonObject("siTypes");
		handlers.put("/calculator/querylastssargsalary.htm", this::lastSalary);
		handlers.put("/calculator/eipaycalculate.htm", this::pension);
		handlers.put("/calculator/injtreatmentcalculate.htm", this::injury);
		handlers.put("/calculator/outofworktreatmentcalculate.htm", this::unemployment);
		handlers.put("/calculator/birthoperatsubcalculate.htm", this::operation);
		handlers.put("/calculator/biremunerationcalculate.htm", this::birth);
	}

	/**
	 * The region's figures published for the year before the one asked (this year when none is
	 * asked), or the latest earlier ones: the monthly average salary with the contribution base
	 * range it sets, the national income and the unemployment benefit standard.
	 */
	private Object lastSalary(EbaoServer.Call c) {
		JsonObject region = calc.getAsJsonObject("regions").getAsJsonObject(c.p("regn_id"));
		int year = (c.p("year").isEmpty() ? Year.now().getValue() : (int) number(c.p("year"))) - 1;
		JsonObject figures = null;
		int published = Integer.MIN_VALUE;
		if (region != null)
			for (Map.Entry<String, JsonElement> y : region.getAsJsonObject("years").entrySet())
				if (Integer.parseInt(y.getKey()) <= year && Integer.parseInt(y.getKey()) > published) {
					published = Integer.parseInt(y.getKey());
					figures = y.getValue().getAsJsonObject();
				}
		if (figures == null)
			return EbaoServer.reply(70801, "未查询到该年度社平工资");
		double local = number(Store.str(figures, "local_salary"));
		JsonObject range = calc.getAsJsonObject("baseRange");
		JsonObject r = EbaoServer.with(EbaoServer.reply(0, "成功"), figures.deepCopy());
		r.addProperty("down", String.valueOf(Math.round(local * range.get("down").getAsDouble())));
		r.addProperty("up", String.valueOf(Math.round(local * range.get("up").getAsDouble())));
		r.addProperty("standard", Store.str(region, "standard"));
		return r;
	}

	/**
	 * type 1 an enterprise's worker, at the pension rates of unit and person; 0 flexibly employed,
	 * the person alone at the flexible rate.
	 */
	private Object pension(EbaoServer.Call c) {
		JsonObject rates = siTypes.getAsJsonObject("1");
		double base = number(c.p("base"));
		if (!c.p("type").matches("[01]") || !(base > 0))
			return badInput();
		boolean worker = c.p("type").equals("1");
		JsonObject r = EbaoServer.reply(0, "成功");
		r.addProperty("org_amount", Store.money(worker ? base * rates.get("org_rate").getAsDouble() : 0));
		r.addProperty("p_amout", Store.money(base * (worker ? rates.get("person_rate") : calc.get("flexiblePensionRate")).getAsDouble()));
		return r;
	}

	/**
	 * Grades 1-10: the one-off disability grant and the monthly allowance from the person's salary,
	 * the medical grant and the nursing from the local average; a death, the one-off death grant from
	 * the national income.
	 */
	private Object injury(EbaoServer.Call c) {
		JsonObject inj = calc.getAsJsonObject("injury");
		double local = number(c.p("local_salary")), income = number(c.p("contry_income")), salary = number(c.p("salary"));
		int grade = (int) number(c.p("inj_lvl_id"));
		boolean dead = "true".equals(c.p("deadFlg"));
		JsonObject nurse = inj.getAsJsonObject("nurse");
		if (!(local > 0) || !(income > 0) || !(salary >= 0) || grade < 1 || grade > 10
				|| !dead && (!(salary > 0) || !nurse.has(c.p("nurse_lvl_id"))))
			return badInput();
		int months = dead ? 0 : inj.getAsJsonArray("subsidyMonths").get(grade - 1).getAsInt();
		int medical = dead ? 0 : inj.getAsJsonArray("medicalMonths").get(grade - 1).getAsInt();
		JsonObject r = EbaoServer.reply(0, "成功");
		r.addProperty("inj_months", String.valueOf(months));
		r.addProperty("inj_subsidy", Store.money(months * salary));
		r.addProperty("me_months", String.valueOf(medical));
		r.addProperty("me_subsidy", Store.money(medical * local));
		r.addProperty("inj_remuneration",
				Store.money(dead ? 0 : salary * inj.getAsJsonArray("allowance").get(grade - 1).getAsDouble()));
		r.addProperty("nurse_amount", Store.money(dead ? 0 : local * nurse.get(c.p("nurse_lvl_id")).getAsDouble()));
		r.addProperty("dead_subsidy", Store.money(dead ? income * inj.get("deathYears").getAsDouble() : 0));
		return r;
	}

	/** The benefit months that the months paid reach, each paid at the standard sent. */
	private Object unemployment(EbaoServer.Call c) {
		double paid = number(c.p("pay_months")), standard = number(c.p("standard"));
		if (!(paid >= 0) || !(standard > 0))
			return badInput();
		int months = 0;
		for (JsonElement step : calc.getAsJsonArray("unemploymentMonths"))
			if (paid >= step.getAsJsonArray().get(0).getAsInt())
				months = step.getAsJsonArray().get(1).getAsInt();
		JsonObject r = EbaoServer.reply(0, "成功");
		r.addProperty("months", String.valueOf(months));
		r.addProperty("amount", Store.money(months > 0 ? standard : 0));
		return r;
	}

	/** The leave days of the family-planning operation (FP_WEEK_ID). */
	private Object operation(EbaoServer.Call c) {
		JsonObject days = calc.getAsJsonObject("operationDays");
		if (!days.has(c.p("birth_week_type")) || !(number(c.p("standard")) > 0))
			return badInput();
		return payDays(days.get(c.p("birth_week_type")).getAsInt());
	}

	/**
	 * The maternity leave days of the pregnancy's length (PREG_SEQ_ID); a birth adds days for a
	 * difficult delivery and for each child after the first.
	 */
	private Object birth(EbaoServer.Call c) {
		JsonObject days = calc.getAsJsonObject("birthDays");
		int children = (int) number(c.p("child_num"));
		if (!days.has(c.p("brith_count_type")) || children < 1 || !(number(c.p("birth_stand")) > 0))
			return badInput();
		int d = days.get(c.p("brith_count_type")).getAsInt();
		if (c.p("brith_count_type").equals(Store.str(calc, "birthType")))
			d += ("true".equals(c.p("dystocia_flg")) ? calc.get("dystociaDays").getAsInt() : 0)
					+ (children - 1) * calc.get("childDays").getAsInt();
		return payDays(d);
	}

	private static JsonObject payDays(int days) {
		JsonObject r = EbaoServer.reply(0, "成功");
		r.addProperty("pay_days", String.valueOf(days));
		return r;
	}

	private static JsonObject badInput() {
		return EbaoServer.reply(70802, "计算参数有误");
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}
}
