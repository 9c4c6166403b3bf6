/*
 * Stand-in pages of the site for the More tab: the feedback form's POST, the version file
 * and the APK of the latest version. The latest version is the data file's "version"; the feedback
 * received is kept in its "feedback" list.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.SiteServer.Response;

public final class MorePages {
	private MorePages() {
	}

	/** mod=submitsuggest: keeps the type and text sent; an empty text is refused. */
	static Response suggest(SiteServer server, Map<String, String> query) {
		String type = query.getOrDefault("type", ""), content = query.getOrDefault("content", "");
		if (content.trim().isEmpty())
			return message("0", "建议内容不能为空");
		JsonObject item = new JsonObject();
		item.addProperty("type", type);
		item.addProperty("content", content);
		synchronized (server) {
			server.data.getAsJsonArray("feedback").add(item);
		}
		return message("1", "提交成功，感谢您的反馈！");
	}

	private static Response message(String state, String msg) {
		return Response.xml("<Message>" + SiteServer.element("state", state) + SiteServer.element("msg", msg) + "</Message>");
	}

	/** ver.xml: the latest version, as the app reads it (the first ver's string). */
	static Response version(SiteServer server) {
		return Response.xml("<ver>" + SiteServer.element("string", latest(server)) + "</ver>");
	}

	/** gkw.apk: the latest version's package, a zip whose assets/ver.cfg names that version. */
	static Response apk(SiteServer server) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("assets/ver.cfg"));
			zip.write(("Version=" + latest(server)).getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return new Response(200, "application/vnd.android.package-archive", bytes.toByteArray());
	}

	/**
	 * The version and the feedback are read and changed under the server's lock (a test that holds it
	 * holds the APK back meanwhile).
	 */
	private static String latest(SiteServer server) {
		synchronized (server) {
			return server.data.get("version").getAsString();
		}
	}

	/** Makes another version the latest; returns the one it was. */
	public static String setVersion(SiteServer server, String version) {
		synchronized (server) {
			String was = latest(server);
			server.data.addProperty("version", version);
			return was;
		}
	}

	/** The feedback received so far, each with its type and content. */
	public static JsonArray feedback(SiteServer server) {
		synchronized (server) {
			return server.data.getAsJsonArray("feedback").deepCopy();
		}
	}
}
