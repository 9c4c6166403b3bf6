/*
 * Stand-in for the push SDK's start pair (debug flag, then init). No push server exists here,
 * so nothing of the SDK is started.
 */
package cn.jpush.android.notification;

import android.content.Context;

public class PushStarter {
	public static void setDebugMode(boolean debugMode) {
	}

	public static void init(Context context) {
	}
}
