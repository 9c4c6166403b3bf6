/*
 * Stand-in for the push SDK's path helper (cn.jpush.android.util.PathUtils), which no registry
 * serves: a message's files go to <app cache dir>/jpush/<msgId>/.
 */
package cn.jpush.android.util;

import android.content.Context;

import java.io.File;

public class PathUtils {
	/** The message's cache folder, made if missing, ending with a separator. */
	public static String getCachePath(Context context, String msgId) {
		File dir = new File(new File(context.getCacheDir(), "jpush"), msgId);
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	/** The folder the message's media files are named relative to: its cache folder. */
	public static String getMediaBasePath(Context context, String msgId) {
		return getCachePath(context, msgId);
	}
}
