/*
 * Stand-in for the push SDK's general helpers (cn.jpush.android.util.CommonUtils), which no registry
 * serves: device and app facts, the quiet-mode test, the intent a notification opens, and keeping an
 * activity's state in PrefsStore.
 */
package cn.jpush.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;

import cn.jpush.android.cache.PushMessage;
import cn.jpush.android.service.PushReceiver;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

	/** Keeps the activity's state (0 paused, 1 resumed the first time, 2 resumed again) under key. */
	public static void reportActivityState(Activity activity, String key, String activityName, int state) {
		PrefsStore.getInstance().putString(activity, key, activityName + "," + state);
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The app key from the manifest's <meta-data android:name="app_key">, or null. */
	public static String getAppKey(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				return info.metaData.getString("app_key");
			}
		} catch (PackageManager.NameNotFoundException e) {
			JLogger.warn();
		}
		return null;
	}

	/** MD5 of the text, as 32 hex digits. */
	public static String digest(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			JLogger.error();
			return text;
		}
	}

	/** The device and app the report comes from. */
	public static JSONObject getClientInfo(Context context) {
		JSONObject info = new JSONObject();
		try {
			info.put("model", Build.MODEL);
			info.put("os_version", Build.VERSION.RELEASE);
			info.put("package", context.getPackageName());
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			info.put("version_name", packageInfo.versionName);
			info.put("version_code", packageInfo.versionCode);
		} catch (JSONException e) {
			JLogger.warn();
		} catch (PackageManager.NameNotFoundException e) {
			JLogger.warn();
		}
		return info;
	}

	/** true while the phone's ringer is silent or on vibrate. */
	public static boolean isQuietMode(Context context) {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audio != null && audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
	}

	/** Whether the app's manifest declares a receiver of that class. */
	public static boolean isReceiverDeclared(Context context, String className) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_RECEIVERS);
			if (info.receivers != null) {
				for (ActivityInfo receiver : info.receivers) {
					if (receiver.name.equals(className)) {
						return true;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			JLogger.warn();
		}
		return false;
	}

	/**
	 * What a tap on the message's notification starts: the broadcast to PushReceiver, or else the
	 * launcher screen of the message's app.
	 */
	public static Intent getNotificationIntent(Context context, PushMessage message, boolean useBroadcast) {
		if (useBroadcast) {
			return new Intent(context, PushReceiver.class);
		}
		String appPackage = StringUtils.isEmpty(message.appPackage) ? context.getPackageName() : message.appPackage;
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackage);
		if (intent == null) {
			intent = new Intent();
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
