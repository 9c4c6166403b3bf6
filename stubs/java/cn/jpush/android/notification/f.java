/*
 * Stand-in for the push SDK's start pair (debug flag, then init). No push server exists here,
 * so nothing of the SDK is started.
 */
package cn.jpush.android.notification;

import android.content.Context;

public class f {
	public static void a(boolean debugMode) {
	}

	public static void a(Context context) {
	}
}
