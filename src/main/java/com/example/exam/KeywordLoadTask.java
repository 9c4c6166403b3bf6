/*
 * Refreshes the stored home-page keywords from a server XML list. onPreExecute cancels the task
 * when no network is available, and doInBackground fetches the XML for the URL passed as the first
 * parameter. onPostExecute then runs on the UI thread and replaces the stored keywords with the
 * keyword text of each words element.
 */
package com.example.exam;

import android.os.AsyncTask;
import android.widget.Toast;

import com.example.data.KeywordDao;
import com.example.util.NetworkUtil;
import com.example.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class KeywordLoadTask extends AsyncTask {
	final SplashActivity activity;

	KeywordLoadTask(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	@Override
	protected void onPreExecute() {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "当前网络不可用，请稍后再试。",
					Toast.LENGTH_SHORT).show();
			// Once cancelled, onPostExecute is not called, so the stored keywords stay as they
			// were.
			this.cancel(true);
		}
	}

	protected String fetchInBackground(String... params) {
		String response = null;
		try {
			XmlHelper client = new XmlHelper();
			response = client.requestXml(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	protected void saveKeywords(String response) {
		try {
			XmlHelper xmlClient = new XmlHelper();
			Document doc = xmlClient.parseXml(response);
			NodeList keywordItems = doc.getElementsByTagName("words");
			KeywordDao dao = new KeywordDao(activity);

			// Clearing happens before any keyword is added, so a failure inside the loop leaves
			// only the keywords added up to that point.
			dao.clearHomeKeywords();

			for (int i = 0; i < keywordItems.getLength(); i++) {
				String keyword = xmlClient.getElementText((Element) keywordItems.item(i), "keyword");
				dao.addHomeKeyword(keyword);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostExecute(Object response) {
		saveKeywords((String) response);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchInBackground((String[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

	}
}
