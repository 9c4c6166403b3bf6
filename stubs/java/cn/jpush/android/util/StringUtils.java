/*
 * Stand-in for the push SDK's string helper (cn.jpush.android.util.StringUtils), which no registry
 * serves.
 */
package cn.jpush.android.util;

public class StringUtils {
	/** true for null or "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
