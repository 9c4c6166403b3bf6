/*
 * Applies the download dialog choice only by setting task states in DownActivity.downloads. Tasks
 * set to exit are left in the map for DownloadHandler to drop on its next refresh message.
 */
package com.example.exam;

import android.content.DialogInterface;

class DownloadMenuListener implements DialogInterface.OnClickListener {
	final DownloadItemClickListener owner;

	DownloadMenuListener(DownloadItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			// Option 0 toggles the tapped task: paused becomes downing, and any other state
			// becomes paused.
			if ("paused".equals(this.owner.activity.lastState)) {
				this.owner.activity.downloads.get(this.owner.activity.lastKey).setState("downing");
			} else {
				this.owner.activity.downloads.get(this.owner.activity.lastKey).setState("paused");
			}
		} else if (which == 1) {
			this.owner.activity.downloads.get(this.owner.activity.lastKey).setState("exit");
		} else if (which == 2) {
			// Option 2 follows the tapped row's state for all tasks: after tapping a paused row,
			// every task is set to downing, even ones already running.
			if ("paused".equals(this.owner.activity.lastState)) {
				for (String item : this.owner.activity.downloads.keySet()) {
					this.owner.activity.downloads.get(item).setState("downing");
				}
			} else {
				for (String item : this.owner.activity.downloads.keySet()) {
					this.owner.activity.downloads.get(item).setState("paused");
				}
			}
		} else if (which == 3) {
			for (String item : this.owner.activity.downloads.keySet()) {
				this.owner.activity.downloads.get(item).setState("exit");
			}
		}

	}
}
