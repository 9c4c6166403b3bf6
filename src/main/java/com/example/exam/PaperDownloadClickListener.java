/*
 * Handles the confirm button of the paper download dialog. With no logged-in user it only shows a
 * toast. Otherwise it builds a DownloadManager for the paper file and runs a DownloadCheckTask
 * against a check URL built from the user's id and type. The title, file extension, ids, download
 * folder and cache map all come from the activity behind the PaperDownloadListener host.
 */
package com.example.exam;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.example.util.DownloadManager;
import com.example.util.DownloadCheckTask;

class PaperDownloadClickListener implements DialogInterface.OnClickListener {
    private String downloadTag;
    private String checkTag;

    final PaperDownloadListener host;

    PaperDownloadClickListener(PaperDownloadListener paramPaperDownloadListener) {
        this.host = paramPaperDownloadListener;
    }

    /**
     * paramInt is ignored, so any dialog button this listener is attached to starts the same flow.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        String str1;
        // A null user means nobody is logged in; nothing is downloaded and no request is sent.
        if (this.host.activity.user == null) {
            Toast.makeText(this.host.activity.getApplicationContext(), "对不起您还没有登录，请登录后下载", Toast.LENGTH_SHORT).show();
        } else {
            str1 = "http://m.testbank.example/app/activity/ActivityDown.ashx?action=DownPaper&ResID="
                    + this.host.activity.resId;
            Log.i(this.downloadTag, str1);
            // The download URL carries resId, while paperId is passed as a separate argument, and
            // a fixed suffix is appended to the title that the manager receives.
            DownloadManager localDownloadManager = new DownloadManager(
                    this.host.activity.getApplicationContext(),
                    this.host.activity.downloadDir,
                    this.host.activity.title + "(www.quizbank.example_QuizBank)",
                    this.host.activity.fileExtension, str1,
                    this.host.activity.paperId, this.host.activity.cacheMap, 1);
            // The manager is built first and handed to DownloadCheckTask, which runs the check URL
            // built below; the download URL itself goes only to the manager.
            DownloadCheckTask localDownloadTask = new DownloadCheckTask(
                    this.host.activity.getApplicationContext(),
                    localDownloadManager);
            String str2 = "http://m.testbank.example/app/activity/ActivityDown.ashx?action=DownChk&uid="
                    + this.host.activity.user.getUserid();
            // Example: user id 42 with type 3 gives a query ending in
            // DownChk&uid=42&leve=3&point=0; point is always sent as 0.
            String str3 = str2 + "&leve="
                    + this.host.activity.user.getTypeid() + "&point=0";
            Log.i(this.checkTag, str3);
            localDownloadTask.execute(new String[] { str3 });
        }
    }
}
