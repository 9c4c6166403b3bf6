/*
 * Stand-in for the push SDK's notification message (cn.jpush.android.cache.NotificationMessage),
 * which no registry serves: a PushMessage with a text, an HTML body and its media files.
 */
package cn.jpush.android.cache;

import java.util.ArrayList;

public class NotificationMessage extends PushMessage {
	private static final long serialVersionUID = 1L;

	public String content;
	public String htmlBody;
	/** Names of the media files the HTML body uses. */
	public ArrayList<String> mediaList;
}
