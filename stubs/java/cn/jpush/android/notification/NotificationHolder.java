/*
 * Stand-in for the push SDK's notification holder (cn.jpush.android.notification.NotificationHolder),
 * which no registry serves: keeps a built notification until its large icon is downloaded, then
 * posts it on the given (main) looper.
 */
package cn.jpush.android.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NotificationHolder extends Handler {
	private final Notification notification;
	private final NotificationManager manager;

	NotificationHolder(Looper looper, Notification notification, NotificationManager manager) {
		super(looper);
		this.notification = notification;
		this.manager = manager;
	}

	/** Shows the notification under notifyId, with the large icon if there is one. */
	void show(int notifyId, Bitmap largeIcon) {
		if (largeIcon != null) {
			notification.largeIcon = largeIcon;
		}
		sendEmptyMessage(notifyId);
	}

	@Override
	public void handleMessage(Message msg) {
		manager.notify(msg.what, notification);
	}
}
