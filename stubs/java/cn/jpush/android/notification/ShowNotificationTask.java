/*
 * Stand-in for the push SDK's task that shows a message off the main thread
 * (cn.jpush.android.notification.ShowNotificationTask), which no registry serves.
 */
package cn.jpush.android.notification;

import android.content.Context;

import cn.jpush.android.cache.PushMessage;

class ShowNotificationTask implements Runnable {
	private final Context context;
	private final PushMessage message;

	ShowNotificationTask(Context context, PushMessage message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		NotificationHelper.dispatchMessage(context, message);
	}
}
