/*
 * Stand-in for the push SDK's file helper (cn.jpush.android.util.FileUtils), which no registry serves.
 */
package cn.jpush.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FileUtils {

	/** Writes data to path, making its folder; false if it could not be written. */
	public static boolean saveBytes(String path, byte[] data, Context context) {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			JLogger.warn();
			return false;
		}
	}

	/** The %-escaped (URL-encoded) text decoded. */
	public static String decodeString(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
