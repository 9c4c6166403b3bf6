/*
 * Checks a server for a newer app version, then downloads and installs the APK. checkUpdate starts
 * a VersionCheckTask, whose result sets latestVersion and calls showUpdateDialogIfNeeded, which
 * compares it with the Version entry in the asset ver.cfg. Confirming the dialog runs
 * UpdateConfirmListener, which fills the notification fields, fileName and fileExtension before
 * calling startDownload. downloadFile, on a worker thread, depends on those fields. The object is
 * built directly with a context and uses that context, not itself, for dialogs, assets and
 * intents.
 */
package com.example.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.gkw5u.gkw.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class UpdateActivity extends Activity {
	private String currentVersion;// 当前版本
	Context context;
	private String lastUrl = "";
	String fileExtension = "";
	String fileName = "";
	String apkUrl = "";
	String latestVersion;//最新版本
	private boolean showToastIfLatest;

	
	// 通知的id
	int notificationId = 1234;
	private String versionUrl = "";// 这地址在服务器上
	private final String configFileName = "ver.cfg";// 版本配置文件名
	Notification notification;// 通知
	NotificationManager notificationManager;// 通知管理器
	RemoteViews notificationView;// 通知栏View
	int downloadProgress = 0;// 下载进度

	
	/**
	 * 构造函数
	 */

	@SuppressLint("SimpleDateFormat")
	public UpdateActivity(String apkUrl,String versionUrl,Context context,boolean showToastIfLatest) {
		// A fourteen-digit timestamp query goes on both urls so each new instance requests them
		// afresh; UpdateConfirmListener's extension parsing depends on this trailing ?.
		String noCacheQuery = "?ver=" + new SimpleDateFormat ("yyyyMMddHHmmss").format(new Date());
		this.apkUrl = apkUrl + noCacheQuery; // 每次都刷新
		this.versionUrl = versionUrl+noCacheQuery;
		this.context = context;
		this.showToastIfLatest=showToastIfLatest;
	}

	/**
	 * 安装apk
	 */
	private void installApk(File apkFile) {
		Intent intentApk = new Intent("android.intent.action.VIEW");
		// NEW_TASK is needed because context may not be an Activity.
		intentApk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intentApk.setAction(android.content.Intent.ACTION_VIEW);//查看
		intentApk.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		context.startActivity(intentApk);
	}

	/**
	 * 马上更新 如果url跟以前相同就继续下
	 *
	 * @param url
	 */
	void startDownload(String url) {
		try {
			// 之前待下载的文件就是现在要下的文件，已在下载线程中继续下
			if (url.equals(lastUrl)) {
				return;
			}
			// 将该url写入
			lastUrl = url;
			// 开始下载
			Runnable dl = new ApkDownloadRunnable(this, url);
			new Thread(dl).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示更新提示窗口
	 */
	final void showUpdateDialogIfNeeded() {
		// 读取本地版本号
		loadLocalVersion();
		// If reading the local version or fetching the server version failed, one of these is null
		// and nothing is shown.
		if(currentVersion!=null&&latestVersion!=null){
			// Both versions must parse as decimals; latest 2.1 against current 2.0 shows the
			// dialog.
			if (Double.valueOf(latestVersion.trim()) > Double.valueOf(this.currentVersion.trim())) {
				new AlertDialog.Builder(context).setTitle("系统更新")
						.setMessage(String.format("发现新版本%s，目前版本为%s，请更新！", latestVersion, currentVersion))
						.setPositiveButton("确定", new UpdateConfirmListener(this))
						.setNegativeButton("取消", new UpdateDismissListener(this)).create().show();
			} else {
				//检查更新时提示已经是最新的版本
				if(showToastIfLatest){
					Toast.makeText(context, String.format("当前为最新版本%s", currentVersion), Toast.LENGTH_LONG).show();
				}
				
			}
		}
	}

	/**
	 * 先把文件下载完了再设置
	 */
	void downloadFile(String url) throws IOException {
		// 更新通知
		if (!URLUtil.isNetworkUrl(url)) {
			// A url that is not http or https is only logged, and nothing is downloaded.
			Log.d("Tag", "error");
		} else {
			URL myUrl = new URL(url);
			URLConnection conn = myUrl.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			if (is == null) {
				Log.d("tag", "error");

				throw new RuntimeException("没有读取到文件内容");
			}
			// The target file comes from CacheManager, named with the fields UpdateConfirmListener
			// set.
			File myTempFile = new CacheManager(this.context).getCacheFile(fileName + "." + fileExtension);
			FileOutputStream fos = new FileOutputStream(myTempFile);
			byte buf[] = new byte[128];// 传入缓冲区
			long total = 0;
			int count = conn.getContentLength();// 文件大小
			// The first pass always reports 5% because downloadProgress starts at 0. Later passes
			// add 5 whenever the real percentage is at least 5 above it; with a 1000-byte file,
			// reaching 100 bytes gives 10 - 5 = 5 >= 5, so 10% shows.
			do {
				int numread = is.read(buf);
				total += numread;
				if (downloadProgress == 0
						|| ((total * 100 / count) - 5 >= downloadProgress)) {
					downloadProgress = downloadProgress + 5;
					notificationView.setTextViewText(R.id.tvProcess,"已下载"+ downloadProgress+ "%");
					notificationView.setProgressBar(R.id.pbDownload, 100,downloadProgress, false);
					notification.contentView = notificationView;
					notificationManager.notify(notificationId, notification);
				}
				if (numread <= 0) {
					break;
				}
				fos.write(buf, 0, numread);
			} while (true);
			// 下载完成

			try {
				fos.close();
				is.close();
			} catch (Exception ex) {
				Log.d("Tag", "error");
				Log.e("DOWNLOADAPK", "error: " + ex.getMessage(), ex);
			}
			// Reset so that the next download starts again from the first-pass branch.
			downloadProgress = 0;// 重置
			// 取消
			notificationManager.cancel(notificationId);
			// 安装
			installApk(myTempFile);
			
		}
	}

	/**
	 * 检测程序版本
	 *
	 * @param path
	 */
	private void checkVersion(String path) {
		VersionCheckTask task = new VersionCheckTask(this);
		task.execute(new String[] { path });
	}

	/**
	 * 读取本地版本
	 */
	private boolean loadLocalVersion() {
		// 加载配置文件
		Properties cfg = new Properties();
		try {
			// Any failure to open or parse ver.cfg returns false and leaves currentVersion
			// unchanged; the file must contain a Version key.
			cfg.load(context.getAssets().open(configFileName));
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		}catch (Exception e) {
			return false;
		}
		
		currentVersion = cfg.get("Version").toString();
		return true;
	}

	/**
	 * 检查更新 先读取本地版本 比较本地网络 是否进行更新
	 */
	public void checkUpdate() {
		checkVersion(versionUrl);
	}

}
