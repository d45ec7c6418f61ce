/*
 * Stand-in for the e-bao servers' paths behind the Mine tab (see EbaoServer): the person's push
 * messages (/gtmessage/*), feedback, newcomer guides, visit ratings, the switch of the people type
 * and the scan of a service counter's QR code. Records are seeded under "mine" in seed.json.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MinePaths {

	private static final String[] GROUPS = { "1", "2", "3", "4" };
	private static final String[] SCORES = { "grade", "envi_score", "prof_score", "serv_score", "wait_score",
			"cost_score" };

	private final Store store;
	/** user_id → the person's messages (TmMsgInfo fields) and visit ratings (MyEvalDetail fields). */
	private final Map<String, List<JsonObject>> messages = new HashMap<>();
	private final Map<String, List<JsonObject>> evals = new HashMap<>();
	private final List<JsonObject> guides;
	/** The feedback sent, as kept. */
	private final List<JsonObject> advice = new ArrayList<>();
	/** "user_id:operator code" of each counter QR code scanned. */
	private final Set<String> scans = new HashSet<>();
	private int nextMsgId = 9001;

	MinePaths(Store store, Map<String, EbaoServer.Handler> handlers) {
		this.store = store;
		JsonObject mine = store.seed.getAsJsonObject("mine").deepCopy();
		Store.byUser(mine.getAsJsonObject("messages"), messages);
		Store.byUser(mine.getAsJsonObject("evals"), evals);
		guides = Store.list(mine, "guides");
		handlers.put("/gtmessage/getmessages.htm", this::messages);
		handlers.put("/gtmessage/savereceiptmessage.htm", this::receipt);
		handlers.put("/gtmessage/updatereadflag.htm", c -> changeMessages(c, false));
		handlers.put("/gtmessage/delmsg.htm", c -> changeMessages(c, true));
		handlers.put("/personal/advice.htm", this::advice);
		handlers.put("/guide/getguidelist.htm", this::guides);
		handlers.put("/personal/evaldetail.htm", c -> eval(c, false));
		handlers.put("/personal/saveeval.htm", c -> eval(c, true));
		handlers.put("/security/updatecategory.htm", this::switchType);
		handlers.put("/common/busniOperUser.htm", this::scan);
	}

	// ---- /gtmessage: the messages of the person the app names by userid, who must be the one logged in

	private synchronized Object messages(EbaoServer.Call c) {
		Store.User u = c.user();
		if (u == null)
			return EbaoServer.notLoggedIn(c);
		if (!c.p("userid").equals(u.id()))
			return EbaoServer.reply(70101, "用户信息不一致");
		List<JsonObject> all = new ArrayList<>(Store.recordsOf(messages, u));
		all.sort((a, b) -> Long.compare(Long.parseLong(Store.str(b, "sendTime")), Long.parseLong(Store.str(a, "sendTime"))));
		JsonObject map = new JsonObject(), num = new JsonObject();
		int sum = 0;
		for (String group : GROUPS) {
			JsonArray list = new JsonArray();
			int unread = 0;
			for (JsonObject m : all)
				if (group.equals(Store.str(m, "msg_group_id"))) {
					list.add(m);
					unread += "1".equals(Store.str(m, "read_flag")) ? 0 : 1;
				}
			map.add(group, list);
			num.addProperty(group, unread);
			sum += unread;
		}
		JsonObject r = EbaoServer.reply(0, "成功");
		r.add("tmMap", map);
		r.add("tmNum", num);
		r.addProperty("msgSum", String.valueOf(sum));
		return r;
	}

	/** A pushed message reached the device: it is kept among the person's messages, unread, of its type's group. */
	private synchronized Object receipt(EbaoServer.Call c) {
		JsonObject m = JsonParser.parseString(c.p("receipt")).getAsJsonObject();
		String type = Store.str(m, "messageType");
		if (!type.matches("[1-4]"))
			return EbaoServer.reply(70103, "消息类型错误");
		String id = String.valueOf(nextMsgId++);
		Store.User u = c.user();
		if (u != null && Store.str(m, "userid").equals(u.id())) {
			JsonObject msg = new JsonObject();
			msg.addProperty("tm_msg_id", id);
			msg.addProperty("msg_group_id", type);
			msg.addProperty("title", Store.str(m, "messageTitle"));
			msg.addProperty("content", Store.str(m, "messageContent"));
			msg.addProperty("sendTime", Store.str(m, "sendTime"));
			msg.addProperty("read_flag", "0");
			msg.addProperty("link_url", m.has("pushUri") ? Store.str(m.getAsJsonObject("pushUri"), "uri") : "");
			Store.recordsOf(messages, u).add(msg);
		}
		JsonObject r = EbaoServer.reply(0, "成功");
		r.addProperty("msgId", id);
		r.addProperty("msgType", type);
		return r;
	}

	/** msgdata: {userid, readMsgs: [{msgId, msgGropId}]}; each message named is marked read or deleted. */
	private synchronized Object changeMessages(EbaoServer.Call c, boolean delete) {
		Store.User u = c.user();
		if (u == null)
			return EbaoServer.notLoggedIn(c);
		JsonObject data = JsonParser.parseString(c.p("msgdata")).getAsJsonObject();
		if (!Store.str(data, "userid").equals(u.id()))
			return EbaoServer.reply(70101, "用户信息不一致");
		List<JsonObject> mine = Store.recordsOf(messages, u), named = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("readMsgs"))
			for (JsonObject m : mine)
				if (Store.str(m, "tm_msg_id").equals(Store.str(e.getAsJsonObject(), "msgId"))
						&& Store.str(m, "msg_group_id").equals(Store.str(e.getAsJsonObject(), "msgGropId")))
					named.add(m);
		if (named.isEmpty())
			return EbaoServer.reply(70102, "消息不存在");
		for (JsonObject m : named)
			if (delete)
				mine.remove(m);
			else
				m.addProperty("read_flag", "1");
		return EbaoServer.reply(0, "成功");
	}

	// ---- feedback and guides (sent without the session)

	private synchronized Object advice(EbaoServer.Call c) {
		String content = c.p("content");
		if (content.isEmpty())
			return EbaoServer.reply(70301, "请输入您的意见或建议");
		if (content.length() > 500)
			return EbaoServer.reply(70302, "最多支持输入500个字符");
		JsonObject a = new JsonObject();
		for (String k : new String[] { "content", "app_ver", "phone_model", "phone_screen", "phone_sys_ver",
				"phone_os_type_id" })
			a.addProperty(k, c.p(k));
		advice.add(a);
		return EbaoServer.reply(0, "提交成功");
	}

	private Object guides(EbaoServer.Call c) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject g : guides)
			if (Store.str(g, "title").contains(c.p("keyword")))
				found.add(g);
		return EbaoServer.ok("guideList", EbaoServer.page(found, c.p("start"), c.p("count")));
	}

	// ---- visit ratings

	/** A visit's rating, found by eval_id (else treatment_id); save replaces it with the one sent. */
	private synchronized Object eval(EbaoServer.Call c, boolean save) {
		Store.User u = c.user();
		if (u == null)
			return EbaoServer.notLoggedIn(c);
		JsonObject e = null;
		for (JsonObject r : Store.recordsOf(evals, u))
			if (c.p("eval_id").isEmpty() ? Store.str(r, "treatment_id").equals(c.p("treatment_id"))
					: Store.str(r, "eval_id").equals(c.p("eval_id")))
				e = r;
		if (e == null)
			return EbaoServer.reply(70401, "未查询到就诊记录");
		if (!save)
			return EbaoServer.with(EbaoServer.reply(0, "成功"), e);
		for (String k : SCORES)
			if (!c.p(k).matches("[0-5](\\.\\d+)?"))
				return EbaoServer.reply(70402, "评分无效");
		if (Store.str(e, "grade").isEmpty())
			synchronized (store) {
				u.info.addProperty("eval_count", String.valueOf(Integer.parseInt(Store.str(u.info, "eval_count")) - 1));
			}
		for (String k : SCORES)
			e.addProperty(k, c.p(k));
		e.addProperty("content", c.p("content"));
		return EbaoServer.reply(0, "评价成功");
	}

	// ---- people type and the counter QR code

	private Object switchType(EbaoServer.Call c) {
		Store.User u = c.user();
		if (u == null)
			return EbaoServer.notLoggedIn(c);
		if (!c.p("type").matches("[123]"))
			return EbaoServer.reply(70060, "人员类别无效");
		synchronized (store) {
			if (Store.str(u.info, "si_id").isEmpty() || !c.p("pmid").equals(Store.str(u.info, "si_id")))
				return EbaoServer.reply(70022, "未绑定社保账户");
			u.info.addProperty("personal_type", c.p("type"));
		}
		return EbaoServer.with(EbaoServer.reply(0, "切换成功"), store.infoOf(u));
	}

	private synchronized Object scan(EbaoServer.Call c) {
		Store.User u = c.user();
		if (u == null)
			return EbaoServer.notLoggedIn(c);
		if (!c.p("tmUserId").equals(u.id()) || c.p("busiOperUserCode").isEmpty())
			return EbaoServer.reply(70993, "二维码无效");
		if (!scans.add(u.id() + ":" + c.p("busiOperUserCode")))
			return EbaoServer.reply(70994, "您已经扫描过");
		return EbaoServer.reply(0, "扫描成功");
	}
}
