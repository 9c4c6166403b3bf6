/*
 * Stand-in for the push SDK's report store (cn.jpush.android.util.ReportStore), which no registry
 * serves. No push server exists here, so nothing is uploaded: a cached report is a JSON file in
 * the app's files directory ("jpush_report_<name>"), and report() appends the finished entries, one
 * JSON object a line, to the file "jpush_reports".
 */
package cn.jpush.android.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportStore {
	/** Size above which a cached report is logged as too large. */
	private static final int MAX_REPORT_BYTES = 50 * 1024;

	private static File reportFile(Context context, String name) {
		return new File(context.getFilesDir(), "jpush_report_" + name);
	}

	/** The cached report saved under name, or null. */
	public static JSONObject load(Context context, String name) {
		File file = reportFile(context, name);
		if (!file.exists()) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return new JSONObject(out.toString("UTF-8"));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			JLogger.warn();
		} catch (JSONException e) {
			JLogger.warn();
		}
		return null;
	}

	/** Saves the report under name; null removes it. */
	public static void save(Context context, String name, JSONObject report) {
		File file = reportFile(context, name);
		if (report == null) {
			file.delete();
			return;
		}
		write(file, report.toString(), false);
	}

	/** Keeps the finished report entries. */
	public static void report(Context context, JSONArray entries) {
		StringBuilder lines = new StringBuilder();
		for (int i = 0; i < entries.length(); i++) {
			lines.append(entries.opt(i)).append('\n');
		}
		write(new File(context.getFilesDir(), "jpush_reports"), lines.toString(), true);
	}

	public static void checkReportSize(Context context, int bytes) {
		if (bytes > MAX_REPORT_BYTES) {
			JLogger.logWarn("JPush", "cached report is " + bytes + " bytes");
		}
	}

	private static void write(File file, String text, boolean append) {
		try {
			OutputStream out = new FileOutputStream(file, append);
			try {
				out.write(text.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			JLogger.warn();
		}
	}
}
