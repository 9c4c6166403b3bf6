/*
 * Stand-in for the push SDK's configuration helper (cn.jpush.android.util.ConfigUtils), which no
 * registry serves: reads integer settings from the <meta-data> of the app's manifest.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ConfigUtils {
	public static int getInt(Context context, String key, int defValue) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				return info.metaData.getInt(key, defValue);
			}
		} catch (PackageManager.NameNotFoundException e) {
			JLogger.warn();
		}
		return defValue;
	}
}
