/*
 * Handles message code 1 on the handler's thread by pruning DownActivity.downloads. Each task
 * whose state is finished or exit is removed from the map by its key and from downloadItems. The
 * adapter, once set, then redraws the list.
 */
package com.example.exam;

import android.os.Handler;
import android.os.Message;

import com.example.file.model.DownloadTask;

import java.util.Iterator;

// 负责完成下载任务移除
class DownloadHandler extends Handler {
	final DownActivity activity;
	
	DownloadHandler(DownActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// The key-set iterator is used so entries can be removed from the map while looping
			// over it.
			Iterator<String> iterator = this.activity.downloads.keySet()
					.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				DownloadTask download = this.activity.downloads.get(key);
				if (download.getState() == "finished" || download.getState() == "exit") {
					iterator.remove();
					this.activity.downloadItems.remove(download);
				}
			}

			// The null check lets refresh messages arrive before any adapter has been set.
			if (this.activity.adapter != null) {
				this.activity.adapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
