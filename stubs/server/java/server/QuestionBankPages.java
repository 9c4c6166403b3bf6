/*
 * The site stand-in's question bank: ActivityTKHander.ashx with mod=initpaper (papers of
 * a subject, of a year when quesyearid is not 0, holding keyword, paged by pageindex and pagesize),
 * initclass (the knowledge points one level under class_bh), getquesType (a subject's question
 * types), filter (for each type id the first nums questions of it), search (questions by subject,
 * year, grade, paper category lei and type tp, 0 meaning any, paged by p) and getdetail (one
 * question: the first of a paper or knowledge point, or the one after / before p there; ac=one the
 * question rid itself). From the "papers", "questions", "questionTypes" and "knowledgePoints" data.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class QuestionBankPages {
	static final int SEARCH_PAGE_SIZE = 4;

	private QuestionBankPages() {
	}

	static SiteServer.Response route(SiteServer server, Map<String, String> query) {
		switch (String.valueOf(query.get("mod"))) {
		case "initpaper":
			return papers(server, query);
		case "initclass":
			return knowledgePoints(server, query.get("class_bh"));
		case "getquesType":
			return types(server, query.get("subid"));
		case "filter":
			return filter(server, query);
		case "search":
			return search(server, query);
		case "getdetail":
			return detail(server, query);
		default:
			return new SiteServer.Response(404, "text/plain", "no such mod: " + query.get("mod"));
		}
	}

	/** Page pageindex (pagesize a page) of the subject's papers. */
	static SiteServer.Response papers(SiteServer server, Map<String, String> query) {
		List<JsonObject> found = new ArrayList<>();
		String keyword = value(query, "keyword");
		for (JsonObject paper : server.list("papers"))
			if (text(paper, "sub").equals(query.get("subjectid")) && any(query.get("quesyearid"), text(paper, "year"))
					&& text(paper, "Title").contains(keyword))
				found.add(paper);
		StringBuilder xml = new StringBuilder();
		for (JsonObject paper : SiteServer.page(found, query.get("pageindex"), Integer.parseInt(query.get("pagesize")))) {
			xml.append("<papers>");
			for (String field : new String[] { "ID", "Title", "Prv", "dTime" })
				xml.append(SiteServer.element(field, text(paper, field)));
			xml.append("</papers>");
		}
		return SiteServer.Response.xml(xml);
	}

	/** The knowledge points one level (two digits) under code; a folder has others under it. */
	static SiteServer.Response knowledgePoints(SiteServer server, String code) {
		List<JsonObject> all = server.list("knowledgePoints");
		StringBuilder xml = new StringBuilder();
		for (JsonObject point : all) {
			String id = text(point, "id");
			if (code == null || id.length() != code.length() + 2 || !id.startsWith(code))
				continue;
			boolean folder = false;
			for (JsonObject other : all)
				folder |= text(other, "id").length() > id.length() && text(other, "id").startsWith(id);
			xml.append("<node id=\"").append(attribute(id)).append("\" isFolder=\"").append(folder ? 1 : 0)
					.append("\" caption=\"").append(attribute(text(point, "caption"))).append("\"/>");
		}
		return SiteServer.Response.xml(xml);
	}

	static SiteServer.Response types(SiteServer server, String subject) {
		StringBuilder xml = new StringBuilder();
		for (JsonObject type : server.list("questionTypes"))
			if (text(type, "sub").equals(subject))
				xml.append("<questypes>").append(SiteServer.element("ID", text(type, "ID")))
						.append(SiteServer.element("TypeName", text(type, "TypeName"))).append("</questypes>");
		return SiteServer.Response.xml(xml);
	}

	/** For each of typeids (comma list) the first of nums questions of that type in the subject. */
	static SiteServer.Response filter(SiteServer server, Map<String, String> query) {
		String[] typeIds = value(query, "typeids").split(","), nums = value(query, "nums").split(",");
		StringBuilder xml = new StringBuilder();
		for (int i = 0; i < typeIds.length && i < nums.length && !typeIds[i].isEmpty(); i++) {
			int wanted = Integer.parseInt(nums[i]);
			List<String> ids = new ArrayList<>();
			for (JsonObject question : server.list("questions"))
				if (ids.size() < wanted && text(question, "type").equals(typeIds[i])
						&& text(paper(server, question), "sub").equals(query.get("sub")))
					ids.add(text(question, "ID"));
			xml.append("<types>").append(SiteServer.element("typeID", typeIds[i]))
					.append(SiteServer.element("jihuaNum", nums[i]))
					.append(SiteServer.element("shijiNum", String.valueOf(ids.size())))
					.append(SiteServer.element("quesids", String.join(",", ids)))
					.append(SiteServer.element("Degree", value(query, "leve"))).append("</types>");
		}
		return SiteServer.Response.xml(xml);
	}

	/** Page p of the questions whose paper is of the subject, year y, grade g and category lei, of type tp. */
	static SiteServer.Response search(SiteServer server, Map<String, String> query) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject question : server.list("questions")) {
			JsonObject paper = paper(server, question);
			if (text(paper, "sub").equals(query.get("sub")) && any(query.get("y"), text(paper, "year"))
					&& any(query.get("g"), text(paper, "grade")) && any(query.get("lei"), text(paper, "lei"))
					&& any(query.get("tp"), text(question, "type")))
				found.add(question);
		}
		StringBuilder xml = new StringBuilder();
		for (JsonObject question : SiteServer.page(found, query.get("p"), SEARCH_PAGE_SIZE))
			xml.append("<ques>").append(SiteServer.element("ID", text(question, "ID")))
					.append(SiteServer.element("Title", text(question, "Title")))
					.append(SiteServer.element("Type", typeName(server, question)))
					.append(SiteServer.element("kno", caption(server, question)))
					.append(SiteServer.element("dTime", text(paper(server, question), "dTime"))).append("</ques>");
		return SiteServer.Response.xml(xml);
	}

	/**
	 * ac=one: the question rid. ac=group (rid a paper) or knowledge (rid a knowledge point): move
	 * next / previous the question after / before p among theirs, else the first; none past the ends.
	 */
	static SiteServer.Response detail(SiteServer server, Map<String, String> query) {
		String ac = value(query, "ac"), rid = value(query, "rid"), move = value(query, "move");
		List<JsonObject> group = new ArrayList<>();
		for (JsonObject question : server.list("questions"))
			if (ac.equals("one") ? text(question, "ID").equals(rid)
					: text(question, ac.equals("knowledge") ? "kno" : "paper").equals(rid))
				group.add(question);
		int at = 0;
		if (!ac.equals("one") && (move.equals("next") || move.equals("previous"))) {
			at = -2;
			for (int i = 0; i < group.size(); i++)
				if (text(group.get(i), "ID").equals(query.get("p")))
					at = move.equals("next") ? i + 1 : i - 1;
		}
		StringBuilder xml = new StringBuilder();
		if (at >= 0 && at < group.size()) {
			JsonObject question = group.get(at);
			xml.append("<ques>").append(SiteServer.element("title", text(question, "Title")))
					.append(SiteServer.element("paperID", text(question, "ID")))
					.append(SiteServer.element("Paper_Memo", text(question, "body")))
					.append(SiteServer.element("QuesAnswer", text(question, "answer")))
					.append(SiteServer.element("Paper_UpdateTime", text(paper(server, question), "dTime")))
					.append(SiteServer.element("Knowledge", caption(server, question)))
					.append(SiteServer.element("leve", text(question, "leve")))
					.append(SiteServer.element("typeName", typeName(server, question))).append("</ques>");
		}
		return SiteServer.Response.xml(xml);
	}

	private static JsonObject paper(SiteServer server, JsonObject question) {
		return find(server, "papers", "ID", text(question, "paper"));
	}

	private static String typeName(SiteServer server, JsonObject question) {
		return text(find(server, "questionTypes", "ID", text(question, "type")), "TypeName");
	}

	private static String caption(SiteServer server, JsonObject question) {
		return text(find(server, "knowledgePoints", "id", text(question, "kno")), "caption");
	}

	private static JsonObject find(SiteServer server, String list, String key, String value) {
		for (JsonObject item : server.list(list))
			if (text(item, key).equals(value))
				return item;
		return new JsonObject();
	}

	/** A filter value of 0 (or none) takes any. */
	private static boolean any(String wanted, String value) {
		return wanted == null || wanted.isEmpty() || wanted.equals("0") || wanted.equals(value);
	}

	private static String text(JsonObject item, String field) {
		return item.has(field) ? item.get(field).getAsString() : "";
	}

	private static String value(Map<String, String> query, String name) {
		return query.get(name) == null ? "" : query.get(name);
	}

	private static String attribute(String text) {
		return SiteServer.escape(text).replace("\"", "&quot;");
	}
}
