/*
 * Handles the confirm button of the update dialog. It builds the progress notification, derives
 * fileName and fileExtension from apkUrl and then calls startDownload. downloadFile uses every
 * field set here, so this must run first.
 */
package com.example.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RemoteViews;

import com.gkw5u.gkw.R;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

	final UpdateActivity activity;

	UpdateConfirmListener(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// 点击确定后 在通知栏显示下载信息
		// 获取通知管理器
		activity.notificationManager = (NotificationManager) activity.context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A new notification is built on each confirm and stored on the activity for downloadFile
		// to update.
		activity.notification = new Notification();

		// 设置通知的图标
		activity.notification.icon = android.R.drawable.stat_sys_download;

		// 设置通知的标题
		activity.notification.tickerText = activity.context.getString(R.string.app_name)+ "更新";
		activity.notification.when = System.currentTimeMillis();
		activity.notification.defaults = Notification.DEFAULT_LIGHTS;// 使用默认指示灯
		// 通知栏显示所用到的布局文件
		activity.notificationView = new RemoteViews(activity.context.getPackageName(),R.layout.down_pressed);
		activity.notification.contentView = activity.notificationView;
		activity.notificationManager.notify(activity.notificationId, activity.notification);
		activity.notificationView.setTextViewText(R.id.tvProcess, "已下载"+ activity.downloadProgress+ "%");
		activity.notificationView.setProgressBar(R.id.pbDownload, 100,activity.downloadProgress, false);
		activity.notification.contentView = activity.notificationView;
		activity.notificationManager.notify(activity.notificationId, activity.notification);	
		
		// apk文件名
		activity.fileExtension = activity.apkUrl.substring( activity.apkUrl.lastIndexOf(".") + 1, activity.apkUrl.length()).toLowerCase();
		// For an apkUrl ending in /app.apk?ver= plus fourteen digits, the text after the last dot
		// is apk?ver=..., so cutting at the last ? leaves apk. The name between the last / and the
		// last dot is app, which depends on the query holding no dot.
		activity.fileExtension = activity.fileExtension.substring(0, activity.fileExtension.lastIndexOf("?"));
		activity.fileName = activity.apkUrl.substring(
				activity.apkUrl.lastIndexOf("/") + 1, activity.apkUrl.lastIndexOf("."));
		// 开始下载

		activity.startDownload(activity.apkUrl);
	}
}
