/*
 * Carries out the choice picked in the download-history dialog: which 0 opens a detail screen, 1
 * opens the downloaded file, 2 deletes the selected record and 3 deletes every record. It keeps no
 * state of its own. It reads selectedId, historyDao, items and adapter from the activity, reached
 * through the item listener that created it, so selectedId must be set before the dialog is
 * clicked.
 */
package com.example.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.util.FileIntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class DownHistoryDialogClickListener implements DialogInterface.OnClickListener {

		final DownHistoryItemClickListener parentListener;

		DownHistoryDialogClickListener(DownHistoryItemClickListener listener) {
			this.parentListener = listener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {

			// 查看详细
			if (which == 0) {
				// The stored type picks the detail screen: "0" goes to ResdetailedActivity, and
				// anything else goes to PaperDetailActivity with the extra move, ac and sub flags.
				String resType = parentListener.activity.historyDao
						.getDownloadStype(Integer.parseInt(parentListener.activity.selectedId));

				Intent intent = new Intent();
				Bundle bundle = new Bundle();

				bundle.putString("rid", parentListener.activity.selectedId);
				/* 0为资源，1为试卷 */
				if (resType.equals("0")) {
					intent.setClass(parentListener.activity.getParent(), ResdetailedActivity.class);
				} else {
					bundle.putString("move", "no");
					bundle.putString("ac", "one");
					bundle.putString("sub", "0");
					intent.setClass(parentListener.activity.getParent(), PaperDetailActivity.class);
				}

				intent.putExtras(bundle);
				parentListener.activity.startActivity(intent);
			} else if (which == 1) {
				String path = parentListener.activity.historyDao
						.getDownloadPath(Integer.parseInt(parentListener.activity.selectedId));
				if (path == "") {
					Toast.makeText(parentListener.activity, "不能打开该文件", Toast.LENGTH_SHORT).show();
				} else {
					try {
						// Building the Intent and starting it can both throw, for instance when no
						// installed app handles the file type, and either failure ends in the same
						// toast.
						Intent openIntent = FileIntentUtil.createOpenIntent(path);
						parentListener.activity.startActivity(openIntent);
					} catch (Exception e) {
						Toast.makeText(parentListener.activity, "不能打开该文件", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			} else if (which == 2) {
				parentListener.activity.historyDao.deleteDownload(Integer.parseInt(parentListener.activity.selectedId));
				// Removing through the iterator avoids a ConcurrentModificationException and drops
				// every row whose id matches, not just the first one.
				Iterator iterator = parentListener.activity.items.iterator();
				while (iterator.hasNext()) {
					HashMap item = (HashMap) iterator.next();
					String id = (String) item.get("id");
					if (parentListener.activity.selectedId.equals(id)) {
						iterator.remove();
					}
				}

				parentListener.activity.adapter.notifyDataSetChanged();
			} else if (which == 3) {
				// Every record is deleted, also those on pages not loaded yet.
				ArrayList<HashMap> records = new ArrayList<HashMap>();
				// addAll returns false once a page comes back empty, so pages 1, 2, 3 and so on
				// are read until the first empty one; if pages 1 and 2 hold records and page 3 is
				// empty, the loop stops at page 3.
				for (int page = 1; records.addAll(parentListener.activity.historyDao.listDownloads(page)); page++);
				for (HashMap item : records) {
					String id = (String) item.get("id");
					parentListener.activity.historyDao.deleteDownload(Integer.parseInt(id));
				}

				parentListener.activity.items.clear();
				parentListener.activity.adapter.notifyDataSetChanged();
			}
		}

}
