/*
 * Stand-in for the push SDK's style factory (cn.jpush.android.notification.StyleFactory), which no
 * registry serves: only the default style exists here.
 */
package cn.jpush.android.notification;

public class StyleFactory {

	public static NotificationStyle getStyle(int styleType) {
		return new NotificationStyle();
	}

	/** Whether the style sets the notification's flags itself; the default style does not. */
	public static boolean hasOwnFlags(int styleType) {
		return false;
	}
}
