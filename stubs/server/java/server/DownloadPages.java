/*
 * The site stand-in's resource detail and downloads: ActivityResdetailed.ashx?rid= (the
 * resource's Result), ActivityCatetory.aspx?id= (its web page), ActivityDown.ashx with action=DownChk
 * (the permission check: the user uid must exist and have the points asked, else state 0 and why),
 * DownRes&ResID= (a resource's file) and DownPaper&ResID= (a question's file). From the "resources",
 * "questions" and "users" data.
 */
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class DownloadPages {

	private DownloadPages() {
	}

	static SiteServer.Response detail(SiteServer server, String rid) {
		StringBuilder xml = new StringBuilder();
		JsonObject res = find(server, "resources", "Res_ID", rid);
		if (res != null) {
			String[][] fields = { { "Format", "Res_Format" }, { "Title", "Res_Title" }, { "ID", "Res_ID" },
					{ "Dtime", "Res_Up_Time" }, { "Size", "Res_Size" }, { "Source", "Res_Source" }, { "Point", "Res_Point" } };
			xml.append("<Result>");
			for (String[] field : fields)
				xml.append(SiteServer.element(field[0], text(res, field[1])));
			xml.append("</Result>");
		}
		return SiteServer.Response.xml(xml);
	}

	static SiteServer.Response page(SiteServer server, String id) {
		JsonObject res = find(server, "resources", "Res_ID", id);
		if (res == null)
			return new SiteServer.Response(404, "text/plain", "no such resource: " + id);
		return new SiteServer.Response(200, "text/html; charset=utf-8", "<html><body><h3>"
				+ SiteServer.escape(text(res, "Res_Title")) + "</h3><p>" + SiteServer.escape(text(res, "Res_Source") + "  "
				+ text(res, "Res_Size") + "  " + text(res, "Res_Up_Time")) + "</p></body></html>");
	}

	static SiteServer.Response down(SiteServer server, Map<String, String> query) {
		String action = String.valueOf(query.get("action"));
		if (action.equals("DownChk"))
			return check(server, query);
		JsonObject item = action.equals("DownRes") ? find(server, "resources", "Res_ID", query.get("ResID"))
				: action.equals("DownPaper") ? find(server, "questions", "ID", query.get("ResID")) : null;
		if (item == null)
			return new SiteServer.Response(404, "text/plain", "nothing to download: " + action + " " + query.get("ResID"));
		String content = action.equals("DownRes") ? text(item, "Res_Title") + "\r\n" + text(item, "Res_Source")
				: text(item, "Title") + "\r\n" + text(item, "body") + "\r\n【参考答案】" + text(item, "answer");
		return new SiteServer.Response(200, "application/octet-stream", content.getBytes(StandardCharsets.UTF_8));
	}

	private static SiteServer.Response check(SiteServer server, Map<String, String> query) {
		JsonObject user = find(server, "users", "userID", query.get("uid"));
		int point = Integer.parseInt(query.get("point") == null || query.get("point").isEmpty() ? "0" : query.get("point"));
		String state = "0", msg;
		if (user == null)
			msg = "用户不存在，请重新登录";
		else if (user.get("UserMoney").getAsInt() < point)
			msg = "您的点数不足，请充值后下载";
		else {
			state = "1";
			msg = "ok";
		}
		return SiteServer.Response.xml("<Message>" + SiteServer.element("state", state) + SiteServer.element("msg", msg) + "</Message>");
	}

	private static JsonObject find(SiteServer server, String list, String field, String value) {
		for (JsonObject item : server.list(list))
			if (text(item, field).equals(value))
				return item;
		return null;
	}

	private static String text(JsonObject item, String field) {
		return item.has(field) ? item.get(field).getAsString() : "";
	}
}
