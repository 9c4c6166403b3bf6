/*
 * Fetches the server version in the background and hands it to UpdateActivity on the UI thread,
 * where the update dialog may be shown.
 */
package com.example.util;

import android.os.AsyncTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 检查版本任务
 *
 */
class VersionCheckTask extends AsyncTask {

	final UpdateActivity activity;
	
	VersionCheckTask(UpdateActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 读取服务器的内容获取版本相关信息
	 *
	 */
	protected String fetchVersion(String... params) {
		String result = null;
		try {
			// 从网络获取数据
			String path = params[0];

			XmlHelper xmlHelper = new XmlHelper();
			Document doc = xmlHelper.parseDocument(xmlHelper.openStream(path));
			// Reads the first ver element; any exception returns null, which
			// showUpdateDialogIfNeeded then skips.
			Element verEl = (Element) doc.getElementsByTagName("ver").item(0);
			result = xmlHelper.getElementText(verEl, "string");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 如果获取到版本号 准备进行更新
	 */
	protected void applyVersion(String result) {
		activity.latestVersion = result;
		activity.showUpdateDialogIfNeeded();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds because checkVersion passes a String[] as the whole params array.
		return fetchVersion((String[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		applyVersion((String) result);
	}



}
