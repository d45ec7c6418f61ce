/*
 * Stand-in for the servers of the app's libraries: the service switch the authority gate asks
 * (/security/queryserstat.htm), the pharmacy's store front, full-text drug search, an entry's drugs
 * and one drug (/index/getIndexInfo.htm, /drug/fulltextsearch.htm, /drug/entrydrugs.htm,
 * /drug/druginfo.htm; code 1 is success there) and the update
 * server (/autoupd/checkver.htm, /autoupd/countDown.htm and each release's package under /files/).
 * Answers from the records seeded under "libraries" in seed.json; a release's package is a small
 * zip made from its record, and its md5 and size are those of these bytes.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class LibraryPaths {

	/** Where the update server keeps the packages; the app maps the origin to the stand-in. */
	private static final String FILES = "http://checkversion.example/update-server/files/";

	private final JsonObject libraries;
	private final Map<String, byte[]> packages = new HashMap<>();
	private final Map<String, Integer> countDowns = new ConcurrentHashMap<>();

	LibraryPaths(Store store, Map<String, EbaoServer.Handler> handlers) {
		libraries = store.seed.getAsJsonObject("libraries");
		handlers.put("/security/queryserstat.htm", this::serviceState);
		handlers.put("/index/getIndexInfo.htm", this::storeFront);
		handlers.put("/drug/fulltextsearch.htm", this::search);
		handlers.put("/drug/entrydrugs.htm", this::entryDrugs);
		handlers.put("/drug/druginfo.htm", this::drugInfo);
		handlers.put("/autoupd/checkver.htm", this::checkVersion);
		handlers.put("/autoupd/countDown.htm", this::countDown);
		for (JsonElement e : libraries.getAsJsonArray("updates")) {
			String file = fileName(e.getAsJsonObject());
			packages.put(file, pack(e.getAsJsonObject()));
			handlers.put("/files/" + file, c -> packages.get(file));
		}
	}

	/** conf_type 1 the hospital, 2 the pharmacy: whether the service is open now. */
	private Object serviceState(EbaoServer.Call c) {
		JsonObject services = libraries.getAsJsonObject("services");
		JsonObject r = EbaoServer.reply(0, "成功");
		r.addProperty("start", services.has(c.p("conf_type")) && services.get(c.p("conf_type")).getAsBoolean());
		return r;
	}

	// ---- the pharmacy

	private JsonObject store(String id) {
		JsonObject stores = libraries.getAsJsonObject("stores");
		return stores.has(id) ? stores.getAsJsonObject(id) : null;
	}

	/** The store's drugs of the ids, in their order. */
	private static JsonArray drugs(JsonObject store, JsonArray ids) {
		JsonArray drugs = new JsonArray();
		for (JsonElement id : ids)
			for (JsonElement d : store.getAsJsonArray("drugs"))
				if (Store.str(d.getAsJsonObject(), "drugDsId").equals(id.getAsString()))
					drugs.add(d.deepCopy());
		return drugs;
	}

	/**
	 * The store's configured entries; a sale row's drugs are the store's drugs it names, the other
	 * entries' drugs are asked for by the entry.
	 */
	private Object storeFront(EbaoServer.Call c) {
		JsonObject store = store(c.p("storeId"));
		if (store == null)
			return EbaoServer.reply(0, "门店不存在");
		JsonObject data = new JsonObject();
		for (Map.Entry<String, JsonElement> e : store.entrySet())
			if (e.getKey().endsWith("ConfigList")) {
				JsonArray rows = e.getValue().getAsJsonArray().deepCopy();
				for (JsonElement row : rows) {
					JsonElement ids = row.getAsJsonObject().remove("drugs");
					if (row.getAsJsonObject().has("prSowId"))
						row.getAsJsonObject().add("drugDsList", drugs(store, ids.getAsJsonArray()));
				}
				data.add(e.getKey(), rows);
			}
		JsonObject r = EbaoServer.reply(1, "成功");
		r.add("data", data);
		return r;
	}

	/**
	 * The store's drugs whose name holds the keywords, one page (pageNO from 1, pageSize) in the
	 * order priceSort asks: "" as listed, "3" best selling first, "2" cheapest first, "1" dearest.
	 */
	private Object search(EbaoServer.Call c) {
		JsonObject store = store(c.p("drugStoreId"));
		List<JsonObject> found = new ArrayList<>();
		if (store != null)
			for (JsonElement d : store.getAsJsonArray("drugs"))
				if (Store.str(d.getAsJsonObject(), "drugName").contains(c.p("keywords")))
					found.add(d.getAsJsonObject());
		Comparator<JsonObject> price = Comparator.comparingDouble(d -> Double.parseDouble(Store.str(d, "price")));
		switch (c.p("priceSort")) {
		case "3":
			found.sort(Comparator.comparingInt((JsonObject d) -> d.get("sales").getAsInt()).reversed());
			break;
		case "2":
			found.sort(price);
			break;
		case "1":
			found.sort(price.reversed());
			break;
		default:
		}
		return page(found, c);
	}

	/** One page (pageNO from 1, pageSize, 10 by default) of the drugs found. */
	private static JsonObject page(List<JsonObject> found, EbaoServer.Call c) {
		int size = c.p("pageSize").isEmpty() ? 10 : Integer.parseInt(c.p("pageSize"));
		int pageNo = c.p("pageNO").isEmpty() ? 1 : Integer.parseInt(c.p("pageNO"));
		JsonObject r = EbaoServer.reply(1, "成功");
		r.add("data", EbaoServer.page(found, String.valueOf((pageNo - 1) * size), String.valueOf(size)));
		return r;
	}

	/** The drugs of a store front entry (configId, or prSowId of a sale row), one page as the search. */
	private Object entryDrugs(EbaoServer.Call c) {
		JsonObject store = store(c.p("drugStoreId"));
		List<JsonObject> found = new ArrayList<>();
		if (store != null)
			for (Map.Entry<String, JsonElement> e : store.entrySet())
				if (e.getKey().endsWith("ConfigList"))
					for (JsonElement row : e.getValue().getAsJsonArray()) {
						JsonObject entry = row.getAsJsonObject();
						String key = entry.has("prSowId") ? "prSowId" : "configId";
						if (entry.has("drugs") && Store.str(entry, key).equals(c.p(key)))
							for (JsonElement d : drugs(store, entry.getAsJsonArray("drugs")))
								found.add(d.getAsJsonObject());
					}
		return page(found, c);
	}

	/** The store's drug of drugDsId, as a list of one; code 0 and none when the store has no such drug. */
	private Object drugInfo(EbaoServer.Call c) {
		JsonObject store = store(c.p("drugStoreId"));
		JsonArray id = new JsonArray();
		id.add(c.p("drugDsId"));
		JsonArray drug = store == null ? new JsonArray() : drugs(store, id);
		JsonObject r = drug.size() == 0 ? EbaoServer.reply(0, "药品不存在") : EbaoServer.reply(1, "成功");
		r.add("data", drug);
		return r;
	}

	// ---- the update server

	private static String fileName(JsonObject release) {
		return Store.str(release, "appkey") + "-" + Store.str(release, "version") + ".apk";
	}

	private static byte[] pack(JsonObject release) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			ZipEntry entry = new ZipEntry("assets/release.txt");
			entry.setTime(0);
			zip.putNextEntry(entry);
			zip.write((Store.str(release, "ver_name") + "\n" + Store.str(release, "app_info")).getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	private static int number(String s) {
		return s.matches("\\d+") ? Integer.parseInt(s) : 0;
	}

	/**
	 * The newest release of the app and channel when it is newer than version; forced when version
	 * is below the compel_below of any newer release. Every field is present, as the app reads all.
	 */
	private Object checkVersion(EbaoServer.Call c) {
		int version = number(c.p("version"));
		JsonObject newest = null;
		boolean known = false, force = false;
		for (JsonElement e : libraries.getAsJsonArray("updates")) {
			JsonObject release = e.getAsJsonObject();
			if (!Store.str(release, "appkey").equals(c.p("appkey")) || !Store.str(release, "channel").equals(c.p("channel")))
				continue;
			known = true;
			int v = number(Store.str(release, "version"));
			if (v > version) {
				force |= version < number(Store.str(release, "compel_below"));
				if (newest == null || v > number(Store.str(newest, "version")))
					newest = release;
			}
		}
		JsonObject r = known ? EbaoServer.reply(0, newest == null ? "当前已是最新版本" : "发现新版本") : EbaoServer.reply(1, "未登记的应用");
		byte[] file = newest == null ? null : packages.get(fileName(newest));
		r.addProperty("need_upd", newest == null ? "0" : "1");
		r.addProperty("is_compel", force ? "1" : "0");
		r.addProperty("md5", file == null ? "" : md5(file));
		r.addProperty("url", file == null ? "" : FILES + fileName(newest));
		r.addProperty("size", file == null ? "" : String.format("%.1fKB", file.length / 1024.0));
		r.addProperty("version", newest == null ? String.valueOf(version) : Store.str(newest, "version"));
		r.addProperty("ver_name", newest == null ? "" : Store.str(newest, "ver_name"));
		r.addProperty("app_info", newest == null ? "" : Store.str(newest, "app_info"));
		r.addProperty("channel", c.p("channel"));
		return r;
	}

	/** A finished download of the version, counted. */
	private Object countDown(EbaoServer.Call c) {
		countDowns.merge(c.p("appkey") + "/" + c.p("channel") + "/" + c.p("version"), 1, Integer::sum);
		return EbaoServer.reply(0, "成功");
	}

	private static String md5(byte[] bytes) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
