/*
 * Stand-in for the push SDK's service (cn.jpush.android.service.PushService), which no registry
 * serves; only its shared values are called. No push server exists here, so the server time is
 * never synced and stays 0.
 */
package cn.jpush.android.service;

import android.os.Looper;

public class PushService {
	/** Server time in seconds, as of the last sync. */
	public static long serverTime;
	/** Local time in seconds at the last sync of serverTime. */
	public static long syncLocalTime;
	/** Id of the app's main thread. */
	public static long mainThreadId = Looper.getMainLooper().getThread().getId();
}
