/*
 * Starts the download of the current paper file. If the local download database already records
 * the paper, a dialog asks whether to download again, and its confirm button is a
 * PaperDownloadClickListener given this listener. Otherwise a logged-in user gets a
 * DownloadManager for the file, and a DownloadCheckTask built around it is executed with a check
 * URL carrying the user's id and type id.
 */
package com.example.exam;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.example.data.DownloadDb;
import com.example.util.DownloadManager;
import com.example.util.DownloadCheckTask;
import com.gkw5u.gkw.R;

/**
 * 试卷文件下载事件监听器对象
 * 
 */
class PaperDownloadListener implements OnClickListener {
	/**
	 * 当前运行的试卷详细窗口Activity
	 */
	final PaperDetailActivity activity;

	/**
	 * 创建下载事件监听器对象
	 * 
	 * @param activity
	 *            试卷详细窗口Activity
	 */
	PaperDownloadListener(final PaperDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		final DownloadDb downloadDb = new DownloadDb(activity);
		// Integer.parseInt throws NumberFormatException if resId is not numeric.
		boolean isDown = downloadDb.isDownloaded(Integer
				.parseInt(activity.resId), 1);
		// 已下载过时，提示是否重新下载
		if (isDown) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage(activity
					.getString(R.string.btn_reseat_down_tip));
			builder.setPositiveButton(activity
					.getString(R.string.btn_reseat_down),
					new PaperDownloadClickListener(this));

			builder.setNegativeButton(activity.getString(R.string.btn_cancel),
					null);
			builder.show();
		} else {
			// Without a logged-in user a toast is shown and no download starts.
			if (activity.user == null) {
				Toast.makeText(activity.getApplicationContext(),
						"对不起您还没有登录，请登录下载", Toast.LENGTH_SHORT).show();
			} else {
				final String urlString = "http://m.paper-host.example/app/activity/ActivityDown.ashx?action=DownPaper&ResID="
						+ activity.resId;
				// The file name is the paper title plus a fixed suffix, with fileExtension passed
				// separately; cacheMap is the same map that DownloadCountHandler counts.
				final DownloadManager downloadManager = new DownloadManager(
						activity.getApplicationContext(), activity.downloadDir,
						activity.title + "(www.question-bank.example_示例题库)",
						activity.fileExtension, urlString, activity.paperId,
						activity.cacheMap, 1);
				final DownloadCheckTask task = new DownloadCheckTask(activity
						.getApplicationContext(), downloadManager);
				final String chryacklistUrl = "http://m.paper-host.example/app/activity/ActivityDown.ashx?action=DownChk&uid="
						+ activity.user.getUserid();
				task.execute(new String[] { chryacklistUrl + "&leve="
						+ activity.user.getTypeid() + "&point=0" });
			}
		}

	}
}
