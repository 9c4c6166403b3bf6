/*
 * Handles the download dialog's confirm button. With no logged-in user it only shows a toast
 * asking the user to log in. Otherwise it builds a DownloadManager for the current resource and
 * hands it to a DownloadCheckTask, which starts with a check URL carrying the user's id and type
 * id.
 */
package com.example.exam;

import android.content.DialogInterface;
import android.widget.Toast;

import com.example.util.DownloadManager;
import com.example.util.DownloadCheckTask;

class DownloadDialogClickListener implements
		DialogInterface.OnClickListener {
	final ResdetailedActivity activity;

	DownloadDialogClickListener(ResdetailedActivity resdetailedActivity) {
		activity=resdetailedActivity;
	}

	public void onClick(DialogInterface dialog, int which) {

		if (activity.user == null) {
			Toast.makeText(activity.getBaseContext(),
					"对不起您还没有登录，请登录下载", Toast.LENGTH_SHORT).show();
		} else {
			// resId, title and format are the values that ResdetailedLoadTask.showDetail stored on
			// the activity.
			String downloadUrl = "http://m.resource-site.example/app/activity/ActivityDown.ashx?action=DownRes&ResID="
					+ activity.resId;
			DownloadManager manager = new DownloadManager(activity.getApplicationContext(),
					activity.downloadDir, activity.title, activity.format,
					downloadUrl, activity.resId, activity.downloadTasks,
					0);
			DownloadCheckTask task = new DownloadCheckTask(activity.getApplicationContext(),
					manager);
			// The check request always sends point as 0.
			task.execute(new String[] { "http://m.resource-site.example/app/activity/ActivityDown.ashx?action=DownChk&uid="
					+ activity.user.getUserid() + "&leve=" + activity.user.getTypeid() + "&point=0" });

		}
	}

}
