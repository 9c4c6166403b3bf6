/*
 * The site stand-in's article pages: ActivityarticleHandler.ashx with mod=initarticle (a
 * category's articles, paged) and mod=getdetail (one article, or its neighbour in its category), from
 * the "articles" data, kept newest first.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ArticlePages {
	static final int PAGE_SIZE = 3;

	private ArticlePages() {
	}

	/** mod=initarticle: page p of category cid's articles, each with its text without tags as summary. */
	static SiteServer.Response list(SiteServer server, Map<String, String> query) {
		StringBuilder xml = new StringBuilder();
		for (JsonObject article : SiteServer.page(inCategory(server, query.get("cid")), query.get("p"), PAGE_SIZE))
			xml.append("<PageResult>")
					.append(SiteServer.element("articleID", article.get("articleID").getAsString()))
					.append(SiteServer.element("title", article.get("title").getAsString()))
					.append(SiteServer.element("Content", article.get("content").getAsString().replaceAll("<[^>]*>", "")))
					.append(SiteServer.element("UpdateTime", article.get("updateTime").getAsString()))
					.append("</PageResult>");
		return SiteServer.Response.xml(xml);
	}

	/**
	 * mod=getdetail: article rid of category cid itself (move=top), or the one shown before it
	 * (previous) or after it (next) in the category's list; nothing past either end.
	 */
	static SiteServer.Response detail(SiteServer server, Map<String, String> query) {
		List<JsonObject> articles = inCategory(server, query.get("cid"));
		int at = -1;
		for (int i = 0; i < articles.size(); i++)
			if (articles.get(i).get("articleID").getAsString().equals(query.get("rid")))
				at = i;
		String move = query.get("move");
		int to = "previous".equals(move) ? at - 1 : "next".equals(move) ? at + 1 : "top".equals(move) ? at : -1;
		if (at < 0 || to < 0 || to >= articles.size())
			return SiteServer.Response.xml("");
		JsonObject article = articles.get(to);
		return SiteServer.Response.xml("<Result>"
				+ SiteServer.element("articleID", article.get("articleID").getAsString())
				+ SiteServer.element("title", article.get("title").getAsString())
				+ SiteServer.element("UpdateTime", article.get("updateTime").getAsString())
				+ SiteServer.element("Content", article.get("content").getAsString())
				+ "</Result>");
	}

	private static List<JsonObject> inCategory(SiteServer server, String cid) {
		List<JsonObject> articles = new ArrayList<>();
		for (JsonObject article : server.list("articles"))
			if (article.get("cid").getAsString().equals(cid))
				articles.add(article);
		return articles;
	}
}
