/*
 * Stand-in for the push SDK's holder of the app context (cn.jpush.android.AppHolder), which no
 * registry serves. The SDK's start would set it; the start stand-in (notification.PushStarter) starts nothing,
 * so it stays null here.
 */
package cn.jpush.android;

import android.content.Context;

public class AppHolder {
	public static Context appContext;
}
