/*
 * Stand-in pages of the site's ActivityMessageHandler.ashx for the user centre: a user's
 * messages by sender (mod=initmessage), the messages from one sender (mod=getmessage) and a user's
 * recharge records (mod=initchonzhi), each newest first and paged by p, on the "messages" and
 * "recharges" sections of the data file.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessagePages {
	static final int SENDERS_PAGE = 3;
	static final int MESSAGES_PAGE = 3;
	static final int RECHARGES_PAGE = 6;

	private MessagePages() {
	}

	/** The senders of the user's messages, each with its newest message and how many it sent. */
	static SiteServer.Response senders(SiteServer server, Map<String, String> query) {
		Map<String, List<JsonObject>> bySender = new LinkedHashMap<>();
		for (JsonObject message : ofUser(server, "messages", query, "sendtime"))
			bySender.computeIfAbsent(text(message, "sender"), s -> new ArrayList<>()).add(message);
		StringBuilder xml = new StringBuilder();
		for (List<JsonObject> messages : SiteServer.page(new ArrayList<>(bySender.values()), query.get("p"), SENDERS_PAGE)) {
			JsonObject newest = messages.get(0);
			xml.append("<PageResult>").append(SiteServer.element("photo", photo(newest)))
					.append(SiteServer.element("sender", text(newest, "sender")))
					.append(SiteServer.element("msg", text(newest, "title")))
					.append(SiteServer.element("dtime", text(newest, "sendtime")))
					.append(SiteServer.element("rcount", String.valueOf(messages.size()))).append("</PageResult>");
		}
		return SiteServer.Response.xml(xml);
	}

	/** The user's messages from the sender named in the query. */
	static SiteServer.Response fromSender(SiteServer server, Map<String, String> query) {
		List<JsonObject> messages = new ArrayList<>();
		for (JsonObject message : ofUser(server, "messages", query, "sendtime"))
			if (text(message, "sender").equals(query.get("sender")))
				messages.add(message);
		StringBuilder xml = new StringBuilder();
		for (JsonObject message : SiteServer.page(messages, query.get("p"), MESSAGES_PAGE)) {
			xml.append("<PageResult>").append(SiteServer.element("photo", photo(message)));
			for (String field : new String[] { "sender", "title", "content", "sendtime" })
				xml.append(SiteServer.element(field, text(message, field)));
			xml.append("</PageResult>");
		}
		return SiteServer.Response.xml(xml);
	}

	/** The user's recharge orders. */
	static SiteServer.Response recharges(SiteServer server, Map<String, String> query) {
		StringBuilder xml = new StringBuilder();
		for (JsonObject order : SiteServer.page(ofUser(server, "recharges", query, "dtime"), query.get("p"), RECHARGES_PAGE)) {
			xml.append("<PageResult>");
			for (String field : new String[] { "orderId", "orderPoint", "orderAmount", "dtime", "SType", "smodel" })
				xml.append(SiteServer.element(field, text(order, field)));
			xml.append("</PageResult>");
		}
		return SiteServer.Response.xml(xml);
	}

	/** The items of a data section that belong to the query's user, newest (by the time field) first. */
	private static List<JsonObject> ofUser(SiteServer server, String section, Map<String, String> query, String time) {
		List<JsonObject> items = new ArrayList<>();
		for (JsonObject item : server.list(section))
			if (text(item, "username").equals(query.get("username")))
				items.add(item);
		items.sort(Comparator.comparing((JsonObject item) -> text(item, time)).reversed());
		return items;
	}

	private static String photo(JsonObject message) {
		return "http://user.exam-portal.example/avatar.aspx?uid=" + text(message, "sender") + "&size=small";
	}

	private static String text(JsonObject item, String field) {
		return item.get(field).getAsString();
	}
}
