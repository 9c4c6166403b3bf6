/*
 * Stand-in for the push SDK's logger (cn.jpush.android.util.JLogger), which no registry serves:
 * writes to android.util.Log. The no-argument calls are log points whose message the first commit
 * does not hold; they log where they were called from.
 */
package cn.jpush.android.util;

import android.util.Log;

public class JLogger {
	private static final String TAG = "JPush";

	private static void logPoint(int priority) {
		StackTraceElement caller = new Throwable().getStackTrace()[2];
		Log.println(priority, TAG, caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
	}

	public static void verbose() {
		logPoint(Log.VERBOSE);
	}

	public static void trace() {
		logPoint(Log.VERBOSE);
	}

	public static void debug() {
		logPoint(Log.DEBUG);
	}

	public static void info() {
		logPoint(Log.INFO);
	}

	public static void warn() {
		logPoint(Log.WARN);
	}

	public static void error() {
		logPoint(Log.ERROR);
	}

	public static void fatal() {
		logPoint(Log.ASSERT);
	}

	public static void trace(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logInfo(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void logWarn(String tag, String msg) {
		Log.w(tag, msg);
	}
}
