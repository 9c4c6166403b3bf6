/*
 * Stand-in for the push SDK's download helper (cn.jpush.android.util.DownloadUtils), which no
 * registry serves: plain GETs through HttpURLConnection.
 */
package cn.jpush.android.util;

import cn.jpush.android.notification.IconDownloadCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUtils {

	/**
	 * The body of url, tried up to tries times with timeoutMillis for connecting and reading, waiting
	 * pauseSeconds between tries; null when every try failed.
	 */
	public static byte[] downloadBytes(String url, int tries, long timeoutMillis, int pauseSeconds) {
		for (int i = 0; i < tries; i++) {
			if (i > 0) {
				try {
					Thread.sleep(pauseSeconds * 1000L);
				} catch (InterruptedException e) {
					return null;
				}
			}
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout((int) timeoutMillis);
				conn.setReadTimeout((int) timeoutMillis);
				try {
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buffer = new byte[4096];
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
						}
						in.close();
						return out.toByteArray();
					}
				} finally {
					conn.disconnect();
				}
			} catch (IOException e) {
				JLogger.warn();
			}
		}
		return null;
	}

	/** Saves url's body as the file path on a thread of its own, then tells callback. */
	public static void downloadFile(final String url, final String path, final IconDownloadCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] data = downloadBytes(url, 1, 5000L, 0);
				if (data != null && FileUtils.saveBytes(path, data, null)) {
					callback.onDownloaded(path);
				} else {
					callback.onFailed();
				}
			}
		}).start();
	}
}
