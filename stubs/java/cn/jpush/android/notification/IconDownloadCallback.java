/*
 * Stand-in for the push SDK's large-icon download callback
 * (cn.jpush.android.notification.IconDownloadCallback), which no registry serves: once the icon file
 * is downloaded (or not), the held notification is shown and the message is reported as shown.
 */
package cn.jpush.android.notification;

import android.graphics.BitmapFactory;

import cn.jpush.android.AppHolder;
import cn.jpush.android.cache.PushMessage;
import cn.jpush.android.service.ReportHelper;

public class IconDownloadCallback {
	private final NotificationHolder holder;
	private final int notifyId;
	private final PushMessage message;

	IconDownloadCallback(NotificationHolder holder, int notifyId, PushMessage message) {
		this.holder = holder;
		this.notifyId = notifyId;
		this.message = message;
	}

	public void onDownloaded(String path) {
		holder.show(notifyId, BitmapFactory.decodeFile(path));
		reportShown();
	}

	public void onFailed() {
		holder.show(notifyId, null);
		reportShown();
	}

	private void reportShown() {
		if (AppHolder.appContext != null) {
			ReportHelper.report(message.msgId, 1018, AppHolder.appContext);
		}
	}
}
