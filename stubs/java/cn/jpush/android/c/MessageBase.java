/*
 * Stand-in for the push SDK's message base, which no registry serves: the fields the messages copy
 * between them, and the message's JSON.
 */
package cn.jpush.android.c;

import android.content.Context;

import org.json.JSONObject;

public abstract class MessageBase {
	public String n;
	public String m;
	public String i;
	public String j;
	public String k;
	public String l_2;
	public String S;
	public String U;
	public String c_3;
	public String d;
	private JSONObject json;

	/** Reads the message from its JSON; true if it could. */
	protected boolean a(Context context, JSONObject json) {
		setJson(json);
		return json != null;
	}

	/** Handles the message; the base has nothing to do. */
	public void a(Context context) {
	}

	/** The message's JSON. */
	public JSONObject getJson() {
		return json;
	}

	public void setJson(JSONObject json) {
		this.json = json;
	}
}
