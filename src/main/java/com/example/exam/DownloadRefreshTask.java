/*
 * Each timer run sends message code 1, the code DownloadHandler acts on, to the activity's handler
 * so the list work runs on the handler's thread rather than the timer's.
 */
package com.example.exam;

import android.os.Message;

import java.util.TimerTask;

// 完成进度条刷新
class DownloadRefreshTask extends TimerTask {
	final DownActivity activity;

	DownloadRefreshTask(DownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		this.activity.handler.sendMessage(msg);
	}
}
