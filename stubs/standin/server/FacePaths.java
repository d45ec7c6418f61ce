/*
 * Stand-in for the face check server (/face/*.action), which can't be had here: every request
 * sends one form field, params, holding JSON. It knows the persons seeded under "face" in
 * seed.json (keyed by user_id, found by their ID number) with their past checks; a check is
 * logged and then shows in the person's log. It also tells the face program's updater the latest
 * release of its type and serves that release's package (made by build/prepare.sh).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.time.LocalDateTime;
import java.time.Year;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

final class FacePaths {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** A check's status in the log. */
	private static final int PASSED = 1, FAILED = 2;

	private final Store store;
	/** user_id → {exist: 1 may check, 2 in appeal; checks: [{timeStr, type, status, sim}]}. */
	private final JsonObject persons;
	private final JsonArray releases;

	FacePaths(Store store, Map<String, EbaoServer.Handler> handlers) {
		this.store = store;
		JsonObject face = store.seed.getAsJsonObject("face").deepCopy();
		persons = face.getAsJsonObject("persons");
		releases = face.getAsJsonArray("releases");
		handlers.put("/face/checkPerson.action", this::check);
		handlers.put("/face/logList.action", this::log);
		handlers.put("/face/getVersion.action", this::version);
		for (JsonElement e : releases) {
			String path = URI.create(Store.str(e.getAsJsonObject(), "apkLink")).getPath();
			byte[] apk = read(path.substring(path.lastIndexOf('/') + 1));
			handlers.put(path.substring(path.lastIndexOf('/', path.lastIndexOf('/') - 1)), c -> apk);
		}
	}

	private static byte[] read(String name) {
		try (InputStream in = FacePaths.class.getResourceAsStream(name)) {
			return in == null ? new byte[0] : in.readAllBytes();
		} catch (IOException e) {
			return new byte[0];
		}
	}

	private static JsonObject params(EbaoServer.Call c) {
		try {
			return JsonParser.parseString(c.p("params")).getAsJsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	/** The seeded person with the ID number, or null. */
	private JsonObject person(JsonObject p) {
		Store.User u = store.byInfo("id_no", Store.str(p, "id"));
		JsonElement e = u == null ? null : persons.get(Store.str(store.infoOf(u), "user_id"));
		return e == null ? null : e.getAsJsonObject();
	}

	/**
	 * exist 0 for a person the server does not know, else the person's state; only a person who
	 * may check (1) is compared: the check passes when the picture sent is a picture (the stand-in
	 * can't compare faces) and is logged, failTime counting this year's failed checks.
	 */
	private synchronized Object check(EbaoServer.Call c) {
		JsonObject p = params(c), person = person(p);
		int exist = person == null ? 0 : person.get("exist").getAsInt();
		boolean live = false;
		if (exist == 1 && p.has("imgList"))
			for (JsonElement img : p.getAsJsonArray("imgList"))
				try {
					live |= ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(img.getAsString()))) != null;
				} catch (IOException | IllegalArgumentException e) {
					// not a picture
				}
		int failed = 0;
		if (exist == 1) {
			JsonObject entry = new JsonObject();
			entry.addProperty("timeStr", LocalDateTime.now().format(TIME));
			entry.addProperty("type", p.has("type") ? p.get("type").getAsInt() : 0);
			entry.addProperty("status", live ? PASSED : FAILED);
			entry.addProperty("sim", live ? 100 : 0);
			person.getAsJsonArray("checks").add(entry);
			for (JsonElement e : person.getAsJsonArray("checks"))
				if (e.getAsJsonObject().get("status").getAsInt() == FAILED
						&& Store.str(e.getAsJsonObject(), "timeStr").startsWith(Year.now().toString()))
					failed++;
		}
		JsonObject r = new JsonObject();
		r.addProperty("exist", exist);
		r.addProperty("result", live ? 1 : 0);
		r.addProperty("issueType", p.has("type") ? p.get("type").getAsInt() : 0);
		r.addProperty("failTime", failed);
		return r;
	}

	/** The person's checks, oldest first; none for a person the server does not know. */
	private synchronized Object log(EbaoServer.Call c) {
		JsonObject person = person(params(c));
		return person == null ? new JsonArray() : person.getAsJsonArray("checks").deepCopy();
	}

	/** The link of the latest release of the type when it is newer than the version sent, else "". */
	private Object version(EbaoServer.Call c) {
		JsonObject p = params(c), latest = null;
		for (JsonElement e : releases)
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
