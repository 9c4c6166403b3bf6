/*
 * Timer job that, on each run, posts a message with what = 1 to the detail activity's handler, so
 * the work runs on that handler's thread.
 */
package com.example.exam;

import android.os.Message;

import java.util.TimerTask;

class DownloadCountTimerTask extends TimerTask	 {
	final ResdetailedActivity activity;
	DownloadCountTimerTask(ResdetailedActivity activity1){
		activity=activity1;
	}
	@Override
	public void run() {
		Message msg_e = new Message();
		msg_e.what = 1;
		activity.handler.sendMessage(msg_e);
	}
}
