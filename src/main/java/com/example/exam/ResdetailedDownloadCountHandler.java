/*
 * Updates the detail screen's download badge. It counts the entries in the activity's
 * downloadTasks whose state does not compare as "finished", hides the badge when that count is
 * zero, and otherwise shows the count.
 */
package com.example.exam;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.example.file.model.DownloadTask;
import com.gkw5u.gkw.R;

import java.util.Iterator;
import java.util.Map;

class ResdetailedDownloadCountHandler extends Handler {
	final ResdetailedActivity activity;

	ResdetailedDownloadCountHandler(ResdetailedActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs the same way for every message, whatever msg.what is; DownloadCountTimerTask sends what
	 * = 1.
	 */
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		TextView downloadorCount = (TextView) activity.findViewById(R.id.down_count);
		Iterator task_it = activity.downloadTasks.entrySet().iterator();
		int cont = 0;
		while (task_it.hasNext()) {
			Map.Entry<String, DownloadTask> entry = (Map.Entry<String, DownloadTask>) task_it
					.next();
			if (entry.getValue().getState() != "finished")
				cont++;
		}
		if (cont == 0) {
			downloadorCount.setVisibility(View.GONE);
		} else {
			downloadorCount.setVisibility(View.VISIBLE);
			downloadorCount.setText(Integer.toString(cont));
		}
	}
}
