/*
 * Stand-in for the e-bao job services (/resource/*: search conditions, positions, jobs, companies,
 * job fairs) and the employment record queries (/employment/*), from the "jobs" area of seed.json.
 * Companies carry the industry, district and Baidu coordinates (x lng, y lat) of their jobs; a job
 * carries its position, monthly salary and the days since it was refreshed. Filters narrow the jobs
 * by these, distances are great-circle km from the caller, and the records are the logged-in
 * person's, keyed by user_id.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class JobPaths {

	/** The job map shows the jobs this far (km) from its centre. */
	private static final double NEAR_KM = 3;

	private final Store store;
	private final JsonObject jobs;

	JobPaths(Store store, Map<String, EbaoServer.Handler> handlers) {
		this.store = store;
		jobs = store.seed.getAsJsonObject("jobs");
		handlers.put("/resource/querycondition.htm", this::condition);
		handlers.put("/resource/queryjobtable.htm", c -> table("mList", "positions"));
		handlers.put("/resource/queryindustrytable.htm", c -> table("industryInfos", "industries"));
		handlers.put("/resource/querysalarytable.htm", c -> table("salaryInfos", "salaries"));
		handlers.put("/resource/querycitytable.htm", c -> table("cityInfos", "cities"));
		handlers.put("/resource/queryjoblist.htm", this::jobList);
		handlers.put("/resource/queryjob.htm", this::nearbyJobs);
		handlers.put("/resource/queryjobinfo.htm", this::jobInfo);
		handlers.put("/resource/querycompanyinfo.htm", this::companyInfo);
		handlers.put("/resource/queryjobfair.htm", this::jobFairs);
		handlers.put("/resource/queryzphcompany.htm", this::fairCompanies);
		for (String[] path : new String[][] { { "registerquery", "register" }, { "assistancequery", "assistance" },
				{ "publicwelfarepostquery", "publicPost" }, { "fileagentquery", "fileAgent" },
				{ "trainingtest", "training" } })
			handlers.put("/employment/" + path[0] + ".htm", c -> record(c, path[1]));
	}

	// ---- conditions

	private Object condition(EbaoServer.Call c) {
		JsonObject r = EbaoServer.reply(0, "成功");
		r.add("industryInfos", jobs.get("industries"));
		r.add("cityInfos", jobs.get("cities"));
		r.add("salaryInfos", jobs.get("salaries"));
		r.add("filterDateObjs", jobs.get("dates"));
		r.add("dictrictObjs", jobs.get("distances"));
		return r;
	}

	private Object table(String field, String key) {
		return EbaoServer.ok(field, jobs.get(key));
	}

	// ---- jobs

	private JsonObject find(String kind, String idField, String id) {
		for (JsonElement e : jobs.getAsJsonArray(kind))
			if (Store.str(e.getAsJsonObject(), idField).equals(id))
				return e.getAsJsonObject();
		return null;
	}

	/** The salary range (min inclusive, max exclusive; either may be absent) the monthly pay falls in. */
	private static boolean inRange(JsonObject range, double pay) {
		return (!range.has("min") || pay >= range.get("min").getAsDouble())
				&& (!range.has("max") || pay < range.get("max").getAsDouble());
	}

	/** The position ids a chosen position stands for: itself and, for a group, its children. */
	private List<String> positions(String chosen) {
		List<String> ids = new ArrayList<>();
		for (String id : chosen.split(","))
			if (!id.trim().isEmpty()) {
				ids.add(id.trim());
				JsonObject group = find("positions", "positionID", id.trim());
				if (group != null)
					for (JsonElement child : group.getAsJsonArray("childPositions"))
						ids.add(Store.str(child.getAsJsonObject(), "positionID"));
			}
		return ids;
	}

	/** The job as the app reads it: with its company's name, address, contact and place. */
	private JsonObject row(JsonObject job) {
		JsonObject company = find("companies", "unit_id", Store.str(job, "unit_id"));
		JsonObject r = job.deepCopy();
		r.remove("age_days");
		r.addProperty("gz_explain", Store.str(job, "job_name"));
		r.addProperty("reflushtime", LocalDate.now().minusDays(job.get("age_days").getAsInt()).toString());
		r.addProperty("unit_name", Store.str(company, "unit_name"));
		r.addProperty("job_address", Store.str(company, "com_address"));
		r.addProperty("address", Store.str(company, "com_address"));
		r.addProperty("contract_name", Store.str(company, "com_phonename"));
		r.addProperty("phonenum", Store.str(company, "com_phonenum"));
		r.addProperty("lat", Store.str(company, "y"));
		r.addProperty("lng", Store.str(company, "x"));
		double pay = Store.number(Store.str(job, "job_msalary"));
		r.addProperty("job_msalary", Store.str(job, "job_msalary") + "元/月");
		for (JsonElement s : jobs.getAsJsonArray("salaries"))
			if ((s.getAsJsonObject().has("min") || s.getAsJsonObject().has("max")) && inRange(s.getAsJsonObject(), pay))
				r.addProperty("salary_name", Store.str(s.getAsJsonObject(), "salary_name"));
		return r;
	}

	private double km(JsonObject row, double lat, double lng) {
		return PlacesPaths.distance(lat, lng, Store.number(Store.str(row, "lat")),
				Store.number(Store.str(row, "lng"))) / 1000;
	}

	/**
	 * keywords in the job's or company's name; hangye an industry; jobtype position ids; xinzi a
	 * salary range; diqu a district's name; update the days since refreshed; dis km from lng/lat.
	 * Newest first, or nearest first within a distance; paged by start and count.
	 */
	private Object jobList(EbaoServer.Call c) {
		String keywords = c.p("keywords"), industry = c.p("hangye"), district = c.p("diqu");
		List<String> positions = positions(c.p("jobtype"));
		JsonObject salary = find("salaries", "salary_code", c.p("xinzi"));
		int days = (int) Store.number(c.p("update"));
		double dis = Store.number(c.p("dis"));
		double lat = Store.number(c.p("lat")), lng = Store.number(c.p("lng"));
		boolean near = dis > 0 && lat != 0 && lng != 0;
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : jobs.getAsJsonArray("jobs")) {
			JsonObject job = e.getAsJsonObject();
			JsonObject company = find("companies", "unit_id", Store.str(job, "unit_id"));
			JsonObject row = row(job);
			if ((Store.str(job, "job_name").contains(keywords) || Store.str(company, "unit_name").contains(keywords))
					&& (industry.isEmpty() || industry.equals(Store.str(company, "industry_id")))
					&& (positions.isEmpty() || positions.contains(Store.str(job, "position_id")))
					&& (salary == null || inRange(salary, Store.number(Store.str(job, "job_msalary"))))
					&& (district.isEmpty() || district.equals(Store.str(company, "district")))
					&& (days <= 0 || job.get("age_days").getAsInt() < days)
					&& (!near || km(row, lat, lng) <= dis))
				found.add(row);
		}
		found.sort(near ? Comparator.comparingDouble((JsonObject j) -> km(j, lat, lng))
				: Comparator.comparing((JsonObject j) -> Store.str(j, "reflushtime")).reversed());
		JsonObject r = EbaoServer.reply(0, "成功");
		r.addProperty("count", String.valueOf(found.size()));
		r.add("jobList", EbaoServer.page(found, c.p("start"), c.p("count")));
		return r;
	}

	/** The jobs within NEAR_KM of lng/lat. */
	private Object nearbyJobs(EbaoServer.Call c) {
		double lat = Store.number(c.p("lat")), lng = Store.number(c.p("lng"));
		JsonArray near = new JsonArray();
		for (JsonElement e : jobs.getAsJsonArray("jobs")) {
			JsonObject row = row(e.getAsJsonObject());
			if (km(row, lat, lng) <= NEAR_KM)
				near.add(row);
		}
		return EbaoServer.ok("jobList", near);
	}

	private Object jobInfo(EbaoServer.Call c) {
		JsonObject job = find("jobs", "zp_post_id", c.p("id"));
		return job == null ? EbaoServer.reply(70501, "未查询到该职位") : EbaoServer.with(EbaoServer.reply(0, "成功"), row(job));
	}

	private Object companyInfo(EbaoServer.Call c) {
		JsonObject company = find("companies", "unit_id", c.p("id"));
		return company == null ? EbaoServer.reply(70502, "未查询到该单位")
				: EbaoServer.with(EbaoServer.reply(0, "成功"), company.deepCopy());
	}

	// ---- job fairs

	/** Each fair starts in_days from today; meetStatus 0 to come, 1 today, 2 past. */
	private Object jobFairs(EbaoServer.Call c) {
		JsonArray list = new JsonArray();
		for (JsonElement e : jobs.getAsJsonArray("fairs")) {
			JsonObject fair = e.getAsJsonObject().deepCopy();
			int in = fair.remove("in_days").getAsInt();
			String day = LocalDate.now().plusDays(in).toString();
			fair.remove("companies");
			fair.addProperty("startTime", day);
			fair.addProperty("showtime", day + " " + fair.remove("hours").getAsString());
			fair.addProperty("meetStatus", in > 0 ? "0" : in == 0 ? "1" : "2");
			list.add(fair);
		}
		return EbaoServer.ok("jfList", list);
	}

	private Object fairCompanies(EbaoServer.Call c) {
		JsonObject fair = find("fairs", "zphId", c.p("zphid"));
		if (fair == null)
			return EbaoServer.reply(70503, "未查询到该招聘会");
		List<JsonObject> companies = new ArrayList<>();
		for (JsonElement id : fair.getAsJsonArray("companies")) {
			JsonObject company = new JsonObject();
			company.addProperty("unitCode", id.getAsString());
			company.addProperty("name", Store.str(find("companies", "unit_id", id.getAsString()), "unit_name"));
			companies.add(company);
		}
		return EbaoServer.ok("jfCompanyList", EbaoServer.page(companies, c.p("start"), c.p("count")));
	}

	// ---- employment records

	/** The logged-in person's record of the kind; none gives an answer without its fields. */
	private Object record(EbaoServer.Call c, String kind) {
		if (c.user() == null)
			return EbaoServer.notLoggedIn(c);
		JsonObject mine = jobs.getAsJsonObject("records").getAsJsonObject(c.user().id());
		JsonElement record = mine == null ? null : mine.get(kind);
		JsonObject r = EbaoServer.reply(0, "成功");
		if (kind.equals("training"))
			r.add("training_test_list", record == null ? new JsonArray() : record);
		else if (record != null)
			EbaoServer.with(r, record.getAsJsonObject());
		return r;
	}
}
