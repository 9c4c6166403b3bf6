/*
 * Stand-in for the push SDK's message (cn.jpush.android.cache.PushMessage), which no registry serves:
 * the fields NotificationHelper reads and sets, Serializable so it travels in an Intent.
 */
package cn.jpush.android.cache;

import android.content.Context;

import cn.jpush.android.util.DownloadUtils;
import cn.jpush.android.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class PushMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	public String msgId;
	public String notificationId;
	public String tickerText;
	public String title;
	public String subject;
	public String appPackage;
	public String bigPicPath;
	public String bigPicUrl;
	public String attachUrl;
	public String attachPath;
	public String largeIconUrl;
	/** Where the rest of the message is fetched from, if it came in parts. */
	public String remoteMsgUrl;
	public int iconRes;
	/** 1 auto-cancel, 2 no-clear, else lights only. */
	public int flagType;
	/** 0 all, 1 sound, 2 vibrate, 3 lights. */
	public int soundType;
	public int pushMode;
	/** 0 or more: a message with an attachment; below 0: a notification. */
	public int msgType;
	/** 0 is the default style. */
	public int styleType;
	public boolean useDefaults;
	public boolean notifyEnabled;
	public boolean remoteLoaded;
	public boolean bigPicDownloaded;
	public List actions;

	/** A style other than the default one. */
	public boolean isCustomStyle() {
		return styleType != 0;
	}

	/**
	 * Fetches the rest of the message from remoteMsgUrl into it (for a NotificationMessage, its
	 * content); the message, or null if it could not be fetched.
	 */
	public static PushMessage loadMessage(Context context, PushMessage message) {
		if (StringUtils.isEmpty(message.remoteMsgUrl)) {
			return message;
		}
		byte[] data = DownloadUtils.downloadBytes(message.remoteMsgUrl, 3, 5000L, 2);
		if (data == null) {
			return null;
		}
		if (message instanceof NotificationMessage) {
			try {
				((NotificationMessage) message).content = new String(data, "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				return null;
			}
		}
		return message;
	}
}
