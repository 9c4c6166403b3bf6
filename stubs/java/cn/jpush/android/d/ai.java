/*
 * Stand-in for the push SDK's log point cn.jpush.android.d.ai.c(), which no registry serves: its
 * message is not in the first commit, so it logs where it was called from.
 */
package cn.jpush.android.d;

import android.util.Log;

public class ai {
	public static void c() {
		StackTraceElement caller = new Throwable().getStackTrace()[1];
		Log.v("JPush", caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
	}
}
