/*
 * Stand-in for the push SDK's system helper (cn.jpush.android.util.SystemUtils), which no registry
 * serves.
 */
package cn.jpush.android.util;

import android.os.Build;

public class SystemUtils {
	/** The Android version and the device model, joined by ",". */
	public static String getSystemInfo() {
		return Build.VERSION.RELEASE + "," + Build.MODEL;
	}
}
