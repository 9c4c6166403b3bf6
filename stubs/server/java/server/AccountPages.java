/*
 * The site stand-in's account pages, working on the "users" data: the login URL
 * (ActivityLogin.ashx: checks a user's password), ActivityRegister.ashx (Param=y01|y02 sends a register
 * code to a phone or mail address, t01 registers a user with it, zm01 sends a password code to a known
 * phone or address, yz01 checks that code, gm01 sets the new password once it was checked) and
 * ActivityPassword.ashx (changes a password, given the old one and the security question). No SMS or mail
 * can go out: each code is written to the log (System.out), and tests read it with code(account).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class AccountPages {
	private static final String NO_QUESTION = "无安全提问";
	/** Codes sent, by phone number or mail address. */
	private static final Map<String, String> codes = new HashMap<>();
	/** Ids of users whose password code was checked, who may now set a new password. */
	private static final Set<String> checked = new HashSet<>();
	private static final Random random = new Random();
	private static JsonArray users;

	private AccountPages() {
	}

	/** The code last sent to a phone number or mail address, as the user would read it; null if none. */
	public static synchronized String code(String account) {
		return codes.get(account);
	}

	/** The stored user with this user name, null if none. */
	public static synchronized JsonObject user(String username) {
		return users == null ? null : find("username", username);
	}

	/** ActivityLogin.ashx?userid=<user name>&password=: the user's data, or why not. */
	static synchronized SiteServer.Response login(SiteServer server, Map<String, String> query) {
		users = server.data.getAsJsonArray("users");
		JsonObject user = find("username", query.get("userid"));
		if (user == null)
			return message("0", "用户名不存在");
		if (!user.get("password").getAsString().equals(query.get("password")))
			return message("0", "密码错误");
		return SiteServer.Response.xml("<Message>" + SiteServer.element("state", "1") + userFields(user)
				+ SiteServer.element("score", user.get("score").getAsString()) + "</Message>");
	}

	/** ActivityRegister.ashx, by Param. */
	static synchronized SiteServer.Response register(SiteServer server, Map<String, String> query) {
		users = server.data.getAsJsonArray("users");
		String param = String.valueOf(query.get("Param"));
		switch (param) {
		case "y01":
		case "y02":
			String account = query.get("username");
			if (find("username", account) != null)
				return message("0", "该账号已注册");
			send(account);
			return message("0", "okInsertSend");
		case "t01":
			return addUser(query);
		case "zm01":
			String to = query.get("LoginStr");
			if (byAccount(to) == null)
				return message("0", to.contains("@") ? "onemail" : "nophone");
			send(to);
			return message("0", "SendSuccess");
		case "yz01":
			String name = query.get("name");
			JsonObject user = byAccount(name);
			if (user == null || codes.get(name) == null || !codes.get(name).equals(query.get("code")))
				return message("0", "error");
			codes.remove(name);
			checked.add(user.get("userID").getAsString());
			return SiteServer.Response.xml("<Message>" + SiteServer.element("msg", "ok")
					+ SiteServer.element("userid", user.get("userID").getAsString()) + "</Message>");
		case "gm01":
			JsonObject owner = find("userID", query.get("uid"));
			if (owner == null || owner != byAccount(query.get("name")) || !checked.contains(query.get("uid")))
				return new SiteServer.Response(200, "text/plain; charset=utf-8", "error");
			checked.remove(query.get("uid"));
			owner.addProperty("password", query.get("upass"));
			return new SiteServer.Response(200, "text/plain; charset=utf-8", "oksuccess");
		default:
			return message("0", "参数错误");
		}
	}

	/** ActivityPassword.ashx, posted userid, password, newpassword, question, anser. */
	static synchronized SiteServer.Response changePassword(SiteServer server, Map<String, String> query) {
		users = server.data.getAsJsonArray("users");
		JsonObject user = find("userID", query.get("userid"));
		if (user == null)
			return message("0", "用户不存在");
		if (!user.get("password").getAsString().equals(query.get("password")))
			return message("0", "原始密码错误");
		String question = user.has("question") ? user.get("question").getAsString() : NO_QUESTION;
		if (!question.equals(query.get("question"))
				|| !NO_QUESTION.equals(question) && !user.get("answer").getAsString().equals(query.get("anser")))
			return message("0", "安全提问或回答不正确");
		user.addProperty("password", query.get("newpassword"));
		return message("1", "密码修改成功，请重新登录");
	}

	/** t01: a new user if the code sent to the account is given, with the teacher's school or the grade. */
	private static SiteServer.Response addUser(Map<String, String> query) {
		String account = query.get("username");
		if (account == null || codes.get(account) == null || !codes.get(account).equals(query.get("code"))
				|| find("username", account) != null)
			return message("0", "验证码错误");
		codes.remove(account);
		int id = 0;
		for (JsonElement item : users)
			id = Math.max(id, item.getAsJsonObject().get("userID").getAsInt());
		JsonObject user = new JsonObject();
		user.addProperty("userID", id + 1);
		user.addProperty("username", account);
		user.addProperty("password", query.get("password"));
		user.addProperty("userRName", account);
		user.addProperty("UserLevel", 4);
		user.addProperty("UserMoney", 0);
		user.addProperty("score", 0);
		user.addProperty("1".equals(query.get("phoneIsTrue")) ? "phone" : "email", account);
		for (String key : new String[] { "usertype", "userclass", "userarea", "school", "usergrade" })
			if (query.containsKey(key))
				user.addProperty(key, query.get(key));
		users.add(user);
		return SiteServer.Response.xml("<Message>" + SiteServer.element("state", "1") + userFields(user) + "</Message>");
	}

	private static void send(String account) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(account, code);
		System.out.println("[site] code for " + account + ": " + code);
	}

	/** The user with this phone number or mail address, null if none. */
	private static JsonObject byAccount(String account) {
		return find("phone", account) != null ? find("phone", account) : find("email", account);
	}

	private static String userFields(JsonObject user) {
		return SiteServer.element("username", user.get("username").getAsString())
				+ SiteServer.element("userID", user.get("userID").getAsString())
				+ SiteServer.element("userRName", user.get("userRName").getAsString())
				+ SiteServer.element("UserLevel", user.get("UserLevel").getAsString())
				+ SiteServer.element("UserMoney", user.get("UserMoney").getAsString());
	}

	private static JsonObject find(String key, String value) {
		for (JsonElement item : users) {
			JsonObject user = item.getAsJsonObject();
			if (user.has(key) && user.get(key).getAsString().equals(value))
				return user;
		}
		return null;
	}

	private static SiteServer.Response message(String state, String msg) {
		return SiteServer.Response.xml("<Message>" + SiteServer.element("state", state)
				+ SiteServer.element("msg", msg) + "</Message>");
	}
}
