/*
 * Loads one page of question search results and appends it to the activity's item list.
 * onPreExecute cancels the task when there is no network, otherwise adds or reshows a loading
 * footer and installs LoadMoreScrollListener. showResults turns each "ques" element into a row
 * map, rebuilds the adapter over the whole list, advances pageIndex and records loadedCount. The
 * scroll listener reads loadedCount and pageIndex to request the following page.
 */
package com.example.exam;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.example.file.adapter.ResourceListAdapter;
import com.example.util.NetworkUtil;
import com.example.util.XmlHelper;
import com.gkw5u.gkw.R;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class SearchListLoadTask extends AsyncTask<String, String, String> {
	final TikuSearchListActivity activity;

	SearchListLoadTask(final TikuSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		return fetchData(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResults(result);

	}

	@Override
	protected void onPreExecute() {
		if (!NetworkUtil.isNetworkAvailable(this.activity)) {
			Toast.makeText(this.activity, "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
			this.cancel(true);
			return;
		}
		// The footer is inflated and added only on the first load; later pages reuse the same
		// view.
		if (this.activity.listView.getFooterViewsCount() == 0) {
			activity.loadingFooter = activity.getLayoutInflater().inflate(
					R.layout.list_res_loading, null);
			activity.listView.addFooterView(activity.loadingFooter);
		} else {
			this.activity.loadingFooter.setVisibility(View.VISIBLE);
		}
		// A fresh scroll listener is attached on every load; it keeps no state of its own beyond
		// the activity reference, so replacing it loses nothing.
		this.activity.listView.setOnScrollListener(new LoadMoreScrollListener(this.activity));
	}

	protected String fetchData(String[] params) {
		XmlHelper xmlHelper = null;
		String sreqResult = null;
		try {
			xmlHelper = new XmlHelper();
			sreqResult = xmlHelper.requestXml(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
			// On an exception, the request URL itself is passed on to showResults in place of a
			// response.
			return params[0];
		}
		return sreqResult;
	}

	protected void showResults(String sreqResult) {
		XmlHelper xmlHelper = new XmlHelper();

		Document doc = xmlHelper.parseXml(sreqResult);
		if (doc == null) {
			Toast.makeText(this.activity, "没有任何数据", Toast.LENGTH_LONG).show();
			return;
		}


		NodeList allNodes = doc.getElementsByTagName("ques");

		if (allNodes.getLength() != 0) {
			for (int i = 0; i < allNodes.getLength(); i++) {
				Element element = null;
				HashMap<String, String> map = new HashMap<String, String>();
				element = (Element) allNodes.item(i);
				map.put("id", xmlHelper.getElementText(element, "ID"));
				map.put("title", xmlHelper.getElementText(element, "Title"));
				// Combines the question type and knowledge point into one subtitle string stored
				// under the "artist" key.
				map.put("artist", "题型：" + xmlHelper.getElementText(element, "Type") + "   知识点:"
						+ xmlHelper.getElementText(element, "kno"));
				map.put("duration", xmlHelper.getElementText(element, "dTime"));
				map.put("thumb_url", "http://m.examsite.example/skin/img/doc.png");

				this.activity.items.add(map);
			}
			this.activity.loadingBar.setVisibility(View.GONE);
			this.activity.listView.setVisibility(View.VISIBLE);

			ResourceListAdapter adapter = new ResourceListAdapter(this.activity,
					this.activity.items);

			// A new adapter over the accumulated list is set on each page, which is why the
			// selection below restores the scroll position.
			this.activity.listView.setAdapter(adapter);
			this.activity.pageIndex++;
			// With 20 items loaded, loadedCount becomes 20, the footer's position, which is what
			// LoadMoreScrollListener waits for.
			this.activity.loadedCount = this.activity.items.size();
			// restore the scroll position after the adapter is replaced
			this.activity.listView.setSelection(this.activity.firstVisible);
			this.activity.listView.setOnItemClickListener(new TikuSearchItemClickListener(this));
		} else {
			// An empty page shows the toast but leaves pageIndex, loadedCount and the visible
			// footer as they were.
			Toast.makeText(this.activity, "没有任何数据", Toast.LENGTH_LONG).show();
		}
	}
}
