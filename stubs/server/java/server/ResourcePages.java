/*
 * The site stand-in's resource lists, lesson-prep categories and search suggestions:
 * activityHander.ashx / ActivityHander.ashx (one page, whatever its case) with action=sub (subject
 * sid), tp (channel t), grade (g), search (key in the title), catetory (category key and those under
 * it), prv (province pv), zhenti (year), nopoint (free ones) or any other type (resources tagged
 * with it), paged by p; ActivityCatetory.ashx?action=getrescatetory (the categories one level under
 * key); ActivityKwyWord.ashx?action=getkeyword (suggestions holding key, at most len). From the
 * "resources", "categories" and "suggestions" data.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ResourcePages {
	static final int PAGE_SIZE = 5;
	private static final String[] FIELDS = { "Res_ID", "Res_Title", "Res_Format", "Res_Source", "Res_Type", "Res_Hits",
			"Res_Size", "Res_Point", "Res_Up_Time" };

	private ResourcePages() {
	}

	/** Page p of the resources that the list's action picks. */
	static SiteServer.Response list(SiteServer server, Map<String, String> query) {
		String action = query.get("action");
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject res : server.list("resources"))
			if (matches(res, action, query))
				found.add(res);
		StringBuilder xml = new StringBuilder();
		for (JsonObject res : SiteServer.page(found, query.get("p"), PAGE_SIZE)) {
			xml.append("<PageResult>");
			for (String field : FIELDS)
				xml.append(SiteServer.element(field, res.get(field).getAsString()));
			xml.append("</PageResult>");
		}
		return SiteServer.Response.xml(xml);
	}

	private static boolean matches(JsonObject res, String action, Map<String, String> query) {
		switch (String.valueOf(action)) {
		case "sub":
			return value(res, "sid").equals(query.get("sid"));
		case "tp":
			return value(res, "t").equals(query.get("t"));
		case "grade":
			return value(res, "g").equals(query.get("g"));
		case "prv":
			return value(res, "pv").equals(query.get("pv"));
		case "zhenti":
			return value(res, "year").equals(query.get("year"));
		case "search":
			return query.get("key") != null && !query.get("key").isEmpty() && value(res, "Res_Title").contains(query.get("key"));
		case "catetory":
			return query.get("key") != null && !value(res, "category").isEmpty() && value(res, "category").startsWith(query.get("key"));
		case "nopoint":
			return value(res, "Res_Point").equals("0");
		default:
			for (JsonElement tag : res.getAsJsonArray("tags"))
				if (tag.getAsString().equals(action))
					return true;
			return false;
		}
	}

	private static String value(JsonObject res, String field) {
		return res.has(field) ? res.get(field).getAsString() : "";
	}

	/** The categories one level under key (two digits longer); isch 0 for a leaf, 1 when others lie under it. */
	static SiteServer.Response categories(SiteServer server, String key) {
		List<JsonObject> all = server.list("categories");
		StringBuilder xml = new StringBuilder();
		for (JsonObject category : all) {
			String child = category.get("key").getAsString();
			if (key == null || child.length() != key.length() + 2 || !child.startsWith(key))
				continue;
			boolean folder = false;
			for (JsonObject other : all)
				folder |= other.get("key").getAsString().length() > child.length() && other.get("key").getAsString().startsWith(child);
			xml.append("<Result>").append(SiteServer.element("Childkey", child))
					.append(SiteServer.element("KeyName", category.get("name").getAsString()))
					.append(SiteServer.element("ParentKey", key))
					.append(SiteServer.element("isch", folder ? "1" : "0")).append("</Result>");
		}
		return SiteServer.Response.xml(xml);
	}

	/** The suggested keywords holding key, at most len of them, each with how many resource titles hold it. */
	static SiteServer.Response suggestions(SiteServer server, Map<String, String> query) {
		String key = query.get("key") == null ? "" : query.get("key");
		int len = Integer.parseInt(query.get("len") == null ? "10" : query.get("len"));
		StringBuilder xml = new StringBuilder();
		for (JsonElement element : server.data.getAsJsonArray("suggestions")) {
			String keyword = element.getAsString();
			if (key.isEmpty() || !keyword.contains(key) || len-- <= 0)
				continue;
			int count = 0;
			for (JsonObject res : server.list("resources"))
				if (value(res, "Res_Title").contains(keyword))
					count++;
			xml.append("<words>").append(SiteServer.element("keyword", keyword))
					.append(SiteServer.element("disc", count + "个资源")).append("</words>");
		}
		return SiteServer.Response.xml(xml);
	}
}
