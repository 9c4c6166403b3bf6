/*
 * Stand-in for the push SDK's notification style (cn.jpush.android.notification.NotificationStyle),
 * which no registry serves: the default style, a notification with the ticker text and the time.
 */
package cn.jpush.android.notification;

import android.app.Notification;

import java.util.Map;

public class NotificationStyle {

	/** The default style belongs to no channel. */
	public String getChannel() {
		return null;
	}

	public Notification createNotification(String ticker, Map<String, String> payloads) {
		return new Notification(android.R.drawable.sym_action_email, ticker, System.currentTimeMillis());
	}
}
