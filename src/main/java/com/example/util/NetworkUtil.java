/*
 * Helpers that check connectivity, classify the active network and prompt the user when there is
 * none.
 */
package com.example.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络通用类
 *
 */
public class NetworkUtil {

	/**
	 * 判断网络是否可用
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Any exception while querying is treated as no network.
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (connectivity != null) {

				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 获取网络类型 WIFI:1,WAP类型:2,NET类型:3,无网络:-1
	 * @param context
	 * @return
	 */
	public static int getNetworkType(Context context) {

		int type = -1;

		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// Returns 1 for WiFi. For mobile it returns 3 when the extra info is cmnet (case ignored)
		// and 2 otherwise. It returns -1 when there is no active network or the network is of any
		// other type.
		if (info != null) {
		
			if (info.getType() == ConnectivityManager.TYPE_WIFI)
				type = 1;
			else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				String s = info.getExtraInfo();
				if ("cmnet".equalsIgnoreCase(s))
					type = 3;
				else
					type = 2;
			}
		}
		return type;
	}

	/**
	 *提示没网
	 */
	public static void showNoNetworkDialog(final Context context) {
	
		// The positive button is handled by NetworkSettingsListener; the negative one only
		// cancels.
		AlertDialog.Builder builder = new AlertDialog.Builder(
			context);
		builder.setTitle("提示")
				.setMessage("网络错误，没有可用的网络");
		builder.setPositiveButton("设置网络",
				new NetworkSettingsListener(context)).
		setNegativeButton("取消", new CancelClickListener()).show();
	}
	
}
