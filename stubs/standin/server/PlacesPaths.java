/*
 * Stand-in for the e-bao assistant services that find a hospital, pharmacy or agency, and for the
 * common dictionary. Answers from the places seeded under "places" in seed.json, each with its
 * Baidu coordinates around Kaifeng: distances are great-circle metres from the caller's position,
 * dist_limit is in kilometres, and a position of 0 (no fix) leaves both out.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class PlacesPaths {

	private static final double EARTH_RADIUS_M = 6371000;

	private final Store store;
	private final JsonObject places;

	PlacesPaths(Store store, Map<String, EbaoServer.Handler> handlers) {
		this.store = store;
		places = store.seed.getAsJsonObject("places");
		handlers.put("/common/dict.htm", this::dict);
		handlers.put("/assistant/queryhosp.htm", this::hospitals);
		handlers.put("/assistant/hospdetail.htm", this::hospitalDetail);
		handlers.put("/assistant/hospeval.htm", this::comments);
		handlers.put("/assistant/querypharm.htm", this::pharmacies);
		handlers.put("/assistant/queryhandle.htm", this::agencies);
	}

	/**
	 * dict_name and dict_inputval are parallel comma lists; a dictionary is seeded as "name/input"
	 * (or "name" when it takes no input) under "dicts" of any area of seed.json.
	 */
	private Object dict(EbaoServer.Call c) {
		String[] names = c.p("dict_name").split(","), inputs = c.p("dict_inputval").split(",", -1);
		JsonObject dicts = new JsonObject();
		for (int i = 0; i < names.length; i++) {
			String input = i < inputs.length ? inputs[i].trim() : "";
			JsonArray items = dictionary(names[i].trim() + (input.isEmpty() ? "" : "/" + input));
			dicts.add(names[i].trim(), items == null ? new JsonArray() : items);
		}
		return EbaoServer.ok("dicts", dicts);
	}

	private JsonArray dictionary(String key) {
		for (Map.Entry<String, JsonElement> area : store.seed.entrySet())
			if (area.getValue().isJsonObject() && area.getValue().getAsJsonObject().has("dicts")
					&& area.getValue().getAsJsonObject().getAsJsonObject("dicts").has(key))
				return area.getValue().getAsJsonObject().getAsJsonObject("dicts").getAsJsonArray(key);
		return null;
	}

	/** The display name of a dictionary entry, or the id itself. */
	private String dispName(String dict, String id) {
		JsonArray items = dictionary(dict);
		if (items != null)
			for (JsonElement e : items)
				if (Store.str(e.getAsJsonObject(), "dict_id").equals(id))
					return Store.str(e.getAsJsonObject(), "disp_name");
		return id;
	}

	// ---- the lists

	/** level: a hosplevel id; qual "1": insurance-designated only; order 1 nearest, 2 best graded, 3 highest level. */
	private Object hospitals(EbaoServer.Call c) {
		String level = c.p("level"), qual = c.p("qual"), cat = c.p("ent_cat_id");
		List<JsonObject> found = find(c, "hospitals", "hosp_name",
				h -> (level.isEmpty() || level.equals(Store.str(h, "level")))
						&& (!qual.equals("1") || "1".equals(Store.str(h, "qual")))
						&& (cat.isEmpty() || cat.equals(Store.str(h, "ent_cat_id"))));
		if (c.p("order").equals("2"))
			found.sort(Comparator.comparingDouble((JsonObject h) -> -Store.number(Store.str(h, "grade"))));
		else if (c.p("order").equals("3"))
			found.sort(Comparator.comparing((JsonObject h) -> Store.str(h, "level")));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject h : found) {
			JsonObject row = h.deepCopy();
			row.remove("comments");
			row.addProperty("level", dispName("hosplevel", Store.str(h, "level")));
			row.addProperty("evCnt", String.valueOf(comments(h).size()));
			rows.add(row);
		}
		return EbaoServer.ok("hosplist", EbaoServer.page(rows, c.p("start"), c.p("count")));
	}

	private Object pharmacies(EbaoServer.Call c) {
		return EbaoServer.ok("pharmacylist", EbaoServer.page(find(c, "pharmacies", "pharm_name", p -> true),
				c.p("start"), c.p("count")));
	}

	/** handle_type: "1" social-insurance office, "2" bank; answered with its name. */
	private Object agencies(EbaoServer.Call c) {
		String type = c.p("handle_type");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject a : find(c, "agencies", "handle_name",
				a -> type.isEmpty() || type.equals(Store.str(a, "handle_type")))) {
			JsonObject row = a.deepCopy();
			row.addProperty("handle_type", dispName("handletype", Store.str(a, "handle_type")));
			rows.add(row);
		}
		return EbaoServer.ok("handleList", EbaoServer.page(rows, c.p("start"), c.p("count")));
	}

	/**
	 * The places of the kind whose name holds the searched text (sent under the name field's own
	 * name), in the district asked for, within dist_limit km of the caller, nearest first; each
	 * answered with its distance and district name.
	 */
	private List<JsonObject> find(EbaoServer.Call c, String kind, String nameField, Predicate<JsonObject> match) {
		double lat = Store.number(c.p("latitude")), lng = Store.number(c.p("longitude"));
		boolean located = lat != 0 && lng != 0;
		double limit = Store.number(c.p("dist_limit")) * 1000;
		String district = c.p("district");
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : places.getAsJsonArray(kind)) {
			JsonObject p = e.getAsJsonObject();
			if (!Store.str(p, nameField).contains(c.p(nameField)) || !match.test(p)
					|| !(district.isEmpty() || district.equals(Store.str(p, "district"))))
				continue;
			JsonObject row = p.deepCopy();
			row.addProperty("district", dispName("distict/410200", Store.str(p, "district")));
			if (located) {
				double d = distance(lat, lng, Store.number(Store.str(p, "latitude")), Store.number(Store.str(p, "longitude")));
				if (limit > 0 && d > limit)
					continue;
				row.addProperty("distance", String.format(java.util.Locale.ROOT, "%.1f", d));
			}
			found.add(row);
		}
		if (located)
			found.sort(Comparator.comparingDouble((JsonObject p) -> Store.number(Store.str(p, "distance"))));
		return found;
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(a));
	}

	// ---- one hospital

	private JsonObject hospital(String id) {
		for (JsonElement e : places.getAsJsonArray("hospitals"))
			if (Store.str(e.getAsJsonObject(), "hosp_id").equals(id))
				return e.getAsJsonObject();
		return null;
	}

	/** Newest first. */
	private static List<JsonObject> comments(JsonObject h) {
		List<JsonObject> l = Store.list(h, "comments");
		l.sort(Comparator.comparing((JsonObject e) -> Store.str(e, "eval_time")).reversed());
		return l;
	}

	private Object hospitalDetail(EbaoServer.Call c) {
		JsonObject h = hospital(c.p("hosp_id"));
		if (h == null)
			return EbaoServer.reply(70401, "未查询到该医院");
		JsonObject r = EbaoServer.with(EbaoServer.reply(0, "成功"), h.deepCopy());
		r.remove("comments");
		r.addProperty("level", dispName("hosplevel", Store.str(h, "level")));
		r.addProperty("eval_count", String.valueOf(comments(h).size()));
		r.add("evallist", EbaoServer.page(comments(h), "0", "3"));
		return r;
	}

	/** The hospital's comments, newest first, paged by start and count. */
	private Object comments(EbaoServer.Call c) {
		JsonObject h = hospital(c.p("hosp_id"));
		if (h == null)
			return EbaoServer.reply(70401, "未查询到该医院");
		return EbaoServer.ok("hospEvaluationList", EbaoServer.page(comments(h), c.p("start"), c.p("count")));
	}
}
