/*
 * Runs UpdateActivity.downloadFile for one url on its own thread, and logs any exception under the
 * DOWNLOADAPK tag so it does not end the thread.
 */
package com.example.util;

import android.util.Log;

/**
 * 下载任务
 *
 */
class ApkDownloadRunnable implements Runnable {

	final UpdateActivity activity;
	
	private final String url;

	ApkDownloadRunnable(UpdateActivity activity,String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			activity.downloadFile(url);
		} catch (Exception e) {
			Log.e("DOWNLOADAPK", e.getMessage(), e);
		}
	}

}
