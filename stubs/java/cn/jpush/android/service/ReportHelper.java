/*
 * Stand-in for the push SDK's message report (cn.jpush.android.service.ReportHelper), which no
 * registry serves. No push server exists here: the report (message id, result code, time) is kept
 * through ReportStore.
 */
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.util.JLogger;
import cn.jpush.android.util.ReportStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {
	public static void report(String msgId, int code, Context context) {
		try {
			JSONObject entry = new JSONObject();
			entry.put("msg_id", msgId);
			entry.put("code", code);
			entry.put("time", System.currentTimeMillis() / 1000L);
			ReportStore.report(context, new JSONArray().put(entry));
		} catch (JSONException e) {
			JLogger.warn();
		}
	}
}
