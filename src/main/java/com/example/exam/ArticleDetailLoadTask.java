/*
 * Fetches one article's XML on a background thread and renders it into the hosting activity's
 * WebView. onPreExecute cancels the task when no network is available, doInBackground returns the
 * raw response for the URL given as the first argument, and onPostExecute hands that response to
 * showArticle. showArticle parses the response and writes the title and article ID back into the
 * activity for its other features. It then builds an HTML page from the date, title and content
 * and swaps the activity's pressed bar for the content bar.
 */
package com.example.exam;

import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.util.NetworkUtil;
import com.example.util.XmlHelper;
import com.gkw5u.gkw.R;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class ArticleDetailLoadTask extends AsyncTask<String, String, String> {
	private XmlHelper xmlHelper;
	private WebView webView;
	private WebSettings webSettings;
	/**
	 * Activity whose views and fields the task reads and writes; all view work happens on the main
	 * thread through onPostExecute.
	 */
	final ArticleDetailActivity activity;

	ArticleDetailLoadTask(final ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		xmlHelper = new XmlHelper();
		// Only params[0] is used, and the response string is returned as XmlHelper gives it.
		return xmlHelper.requestXml(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		showArticle(result);
	}

	@Override
	protected void onPreExecute() {

		if (!NetworkUtil.isNetworkAvailable(this.activity)) {
			Toast.makeText(this.activity, "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
			// Once the task is cancelled, onPostExecute is not called, so showArticle never runs
			// and the activity keeps its loading bars as they were.
			this.cancel(true);
			return;
		}
	}

	protected void showArticle(String sreqResult) {
		xmlHelper = new XmlHelper();

		Document doc = xmlHelper.parseXml(sreqResult);
		if (doc == null) {
			Toast.makeText(this.activity, "没有任何数据", Toast.LENGTH_SHORT).show();
			return;
		}

		// Each "Result" element is rendered in turn; if there are several, the last one overwrites
		// the WebView content and the activity fields.
		NodeList allNodes = doc.getElementsByTagName("Result");

		if (allNodes.getLength() != 0) {

			for (int i = 0; i < allNodes.getLength(); i++) {
				Element element = null;
				element = (Element) allNodes.item(i);
				this.activity.shareTitle = xmlHelper.getElementText(element, "title");
				// Keeps only the first ten characters, such as the yyyy-MM-dd prefix of a longer
				// timestamp; a value shorter than ten characters throws
				// StringIndexOutOfBoundsException.
				String articleTime = xmlHelper.getElementText(element, "UpdateTime")
						.substring(0, 10);
				String articleText = xmlHelper.getElementText(element, "Content");

				this.activity.articleId = xmlHelper.getElementText(element, "articleID");

				webView = (WebView) this.activity.findViewById(R.id.res_contents);

				webSettings = webView.getSettings();
				webSettings.setDefaultTextEncodingName("UTF-8");
				// images are only loaded over wifi when the "set_01" preference is on
				if (this.activity.prefs.getBoolean("set_01", true)
						&& NetworkUtil
								.getNetworkType(this.activity) != ConnectivityManager.TYPE_WIFI) {
					webSettings.setBlockNetworkImage(true);
				}
				String head = "<div><span style='background:red'>&nbsp;&nbsp;&nbsp;</span>&nbsp;学海题库   &nbsp;&nbsp;"
						+ articleTime + "</div>";
				String shareTitle = "<div  style='border-bottom:2px solid red;padding:10px;font-size:20px'>"
						+ this.activity.shareTitle + "</div>";
				String articleContent = "<div style='padding-top:10px'>"
						+ articleText + "</div>";
				String MimeType = "text/html";
				String Encoding = "utf-8";
				String contentText = head + shareTitle + articleContent;
				// A null base URL loads the assembled HTML string as inline data in UTF-8.
				this.webView.loadDataWithBaseURL(null, contentText, MimeType,
						Encoding, null);
				this.activity.pressedBar = (LinearLayout) this.activity
						.findViewById(R.id.bar_pressed);
				this.activity.contentBar = (LinearLayout) this.activity
						.findViewById(R.id.content_b);
				// Showing the content bar and hiding the pressed bar ends the loading state once
				// the article is in place.
				this.activity.contentBar.setVisibility(View.VISIBLE);
				this.activity.pressedBar.setVisibility(View.GONE);
			}
		} else {
			Toast.makeText(this.activity, "没有任何数据", Toast.LENGTH_SHORT).show();
		}
	}
}
