/*
 * Stand-in for the push SDK's preference store (cn.jpush.android.util.PrefsStore), which no
 * registry serves: keeps values in the app's SharedPreferences file "cn.jpush.android.prefs".
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
	private static final String PREFS_NAME = "cn.jpush.android.prefs";
	private static PrefsStore instance;

	public static synchronized PrefsStore getInstance() {
		if (instance == null) {
			instance = new PrefsStore();
		}
		return instance;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public long getLong(Context context, String key, long defValue) {
		return prefs(context).getLong(key, defValue);
	}

	public void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	public String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}
}
