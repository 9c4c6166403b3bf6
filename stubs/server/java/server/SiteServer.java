/*
 * Stand-in for the app's site server, which can't be had here. It runs on a free loopback port in
 * the same JVM; the JVM's http.proxyHost/http.proxyPort send every http:// request of the app to
 * it, whatever the host, with the absolute URL in the request line. It reads the request line and
 * headers from the socket itself (UTF-8, so unencoded query values pass), routes on path and query,
 * and answers with Content-Length, doing the work on its data file stubs/server/data/site.json.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class SiteServer {
	private final ServerSocket socket;
	final JsonObject data;

	private SiteServer(JsonObject data) throws IOException {
		this.data = data;
		socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(this::acceptLoop, "site-server");
		accept.setDaemon(true);
		accept.start();
	}

	/** Starts the server on its data file and points the JVM's HTTP proxy at it. */
	public static SiteServer start() throws IOException {
		try (Reader in = Files.newBufferedReader(new File("stubs/server/data/site.json").toPath(), StandardCharsets.UTF_8)) {
			SiteServer server = new SiteServer(JsonParser.parseReader(in).getAsJsonObject());
			server.pointProxyHere();
			return server;
		}
	}

	/** Sends the JVM's http:// requests to this server (each Robolectric sandbox starts its own). */
	public void pointProxyHere() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
	}

	public void stop() throws IOException {
		socket.close();
	}

	private void acceptLoop() {
		while (!socket.isClosed()) {
			try {
				Socket client = socket.accept();
				Thread t = new Thread(() -> serve(client), "site-request");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		try (Socket s = client) {
			InputStream in = s.getInputStream();
			String[] requestLine = readLine(in).split(" ");
			// Only Content-Length is read, so a request body sent with chunked transfer coding is
			// taken as empty here. A conforming HTTP/1.1 server must decode such a body.
			int length = 0;
			for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
				if (header.toLowerCase().startsWith("content-length:"))
					length = Integer.parseInt(header.substring(15).trim());
			}
			byte[] body = new byte[length];
			for (int read = 0; read < length; ) {
				int n = in.read(body, read, length - read);
				if (n < 0)
					break;
				read += n;
			}
			String target = requestLine[1];
			int hostEnd = target.indexOf('/', target.indexOf("//") + 2);
			String pathAndQuery = target.startsWith("http") ? target.substring(hostEnd) : target;
			int q = pathAndQuery.indexOf('?');
			String path = q < 0 ? pathAndQuery : pathAndQuery.substring(0, q);
			Map<String, String> query = parseQuery(q < 0 ? "" : pathAndQuery.substring(q + 1));
			query.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
			Response response;
			try {
				response = route(path, query);
			} catch (RuntimeException e) {
				e.printStackTrace();
				response = new Response(500, "text/plain", e.toString());
			}
			OutputStream out = s.getOutputStream();
			String head = "HTTP/1.1 " + response.status + " X\r\nContent-Type: " + response.type
					+ "\r\nContent-Length: " + response.body.length + "\r\nConnection: close\r\n\r\n";
			out.write(head.getBytes(StandardCharsets.UTF_8));
			out.write(response.body);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
			if (b != '\r')
				line.write(b);
		}
		return new String(line.toByteArray(), StandardCharsets.UTF_8);
	}

	static Map<String, String> parseQuery(String text) {
		Map<String, String> query = new HashMap<>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0)
				continue;
			String value = pair.substring(eq + 1);
			try {
				value = URLDecoder.decode(value, "UTF-8");
			} catch (Exception e) {
				// an unencoded value with a stray % stays as sent
			}
			query.put(pair.substring(0, eq), value);
		}
		return query;
	}

	/** Routes on the page name (the last path segment, whatever the host) and the query. */
	Response route(String path, Map<String, String> query) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (name.endsWith(".png") || name.endsWith(".jpg") || name.equals("avatar.aspx"))
			return Response.png(path + query);
		String action = query.get("action"), mod = query.get("mod");
		if (name.equals("ActivityKwyWord.ashx") && "homword".equals(action))
			return homeKeywords();
		// Home
		if (name.equals("appHandler.ashx") && "1".equals(query.get("type")))
			return new Response(200, "application/json; charset=utf-8", data.getAsJsonArray("banners").toString());
		// Category tab and resource lists
		if (name.equalsIgnoreCase("activityHander.ashx"))
			return ResourcePages.list(this, query);
		if (name.equals("ActivityCatetory.ashx") && "getrescatetory".equals(action))
			return ResourcePages.categories(this, query.get("key"));
		if (name.equals("ActivityKwyWord.ashx") && "getkeyword".equals(action))
			return ResourcePages.suggestions(this, query);
		// Resource detail and downloads
		if (name.equals("ActivityResdetailed.ashx"))
			return DownloadPages.detail(this, query.get("rid"));
		if (name.equals("ActivityCatetory.aspx"))
			return DownloadPages.page(this, query.get("id"));
		if (name.equals("ActivityDown.ashx"))
			return DownloadPages.down(this, query);
		// Question bank
		if (name.equals("ActivityTKHander.ashx"))
			return QuestionBankPages.route(this, query);
		// Articles
		if (name.equals("ActivityarticleHandler.ashx") && "initarticle".equals(mod))
			return ArticlePages.list(this, query);
		if (name.equals("ActivityarticleHandler.ashx") && "getdetail".equals(mod))
			return ArticlePages.detail(this, query);
		// Accounts
		if (name.equals("ActivityLogin.ashx"))
			return AccountPages.login(this, query);
		if (name.equals("ActivityRegister.ashx"))
			return AccountPages.register(this, query);
		if (name.equals("ActivityPassword.ashx"))
			return AccountPages.changePassword(this, query);
		// Messages and recharge records
		if (name.equals("ActivityMessageHandler.ashx") && "initmessage".equals(mod))
			return MessagePages.senders(this, query);
		if (name.equals("ActivityMessageHandler.ashx") && "getmessage".equals(mod))
			return MessagePages.fromSender(this, query);
		if (name.equals("ActivityMessageHandler.ashx") && "initchonzhi".equals(mod))
			return MessagePages.recharges(this, query);
		// More tab: feedback, version, APK
		if (name.equals("ActivityMessageHandler.ashx") && "submitsuggest".equals(mod))
			return MorePages.suggest(this, query);
		if (name.equals("ver.xml"))
			return MorePages.version(this);
		if (name.equals("gkw.apk"))
			return MorePages.apk(this);
		return new Response(404, "text/plain", "no such page: " + path);
	}

	private Response homeKeywords() {
		StringBuilder xml = new StringBuilder();
		for (JsonElement keyword : data.getAsJsonArray("homeKeywords"))
			xml.append("<words>").append(element("keyword", keyword.getAsString())).append("</words>");
		return Response.xml(xml);
	}

	/** Page p (from 1) of the items, size a page; an empty list past the end. */
	static <T> List<T> page(List<T> items, String p, int size) {
		int from = (Integer.parseInt(p == null || p.isEmpty() ? "1" : p) - 1) * size;
		return from >= items.size() || from < 0 ? new ArrayList<T>() : items.subList(from, Math.min(items.size(), from + size));
	}

	/** The objects of a data array, in order. */
	List<JsonObject> list(String name) {
		List<JsonObject> items = new ArrayList<>();
		for (JsonElement item : data.getAsJsonArray(name))
			items.add(item.getAsJsonObject());
		return items;
	}

	static String element(String tag, String text) {
		return "<" + tag + ">" + escape(text) + "</" + tag + ">";
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static class Response {
		final int status;
		final String type;
		final byte[] body;

		Response(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		Response(int status, String type, String body) {
			this(status, type, body.getBytes(StandardCharsets.UTF_8));
		}

		/** A plain solid PNG, its colour taken from what was asked for. */
		static Response png(String key) {
			BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(new Color(Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.6f, 0.8f)));
			g.fillRect(0, 0, 120, 90);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(image, "png", out);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			return new Response(200, "image/png", out.toByteArray());
		}

		static Response xml(CharSequence content) {
			return new Response(200, "text/xml; charset=utf-8",
					"<?xml version=\"1.0\" encoding=\"utf-8\"?><root>" + content + "</root>");
		}
	}
}
