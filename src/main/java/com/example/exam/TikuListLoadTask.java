/*
 * Loads one page of papers into TikuListActivity. onPreExecute cancels the task when offline, and
 * doInBackground fetches XML for the given URL. showPapers appends one map per papers element to
 * the activity's items, rebuilds the adapter, advances pageIndex and records loadedCount.
 * TikuScrollListener, installed after each non-empty page, reads those two values to request the
 * next page.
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

class TikuListLoadTask extends AsyncTask {
	final TikuListActivity activity;

	TikuListLoadTask(TikuListActivity tikuListActivity) {
		activity = tikuListActivity;
	}

	@Override
	protected void onPreExecute() {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "当前网络不可用，请稍后再试。",
					Toast.LENGTH_SHORT).show();
			this.cancel(true);
		}
	}

	protected String fetchInBackground(String... params) {
		String response = null;
		try {
			XmlHelper client = new XmlHelper();
			response = client.requestXml(params[0]);
		} catch (Exception e) {
			// On failure the request URL itself is returned and handed to showPapers in place of
			// XML.
			response = params[0];
			e.printStackTrace();
		}
		return response;
	}

	protected void showPapers(String response) {
		XmlHelper xmlClient = new XmlHelper();
		Document doc = xmlClient.parseXml(response);
		// A null document, or a page with no papers elements, shows the no-data toast and leaves
		// items, footer and pageIndex unchanged.
		if (doc == null) {
			Toast.makeText(activity, "没有任何数据", Toast.LENGTH_LONG).show();
			return;
		} else {
			NodeList paperItems = doc.getElementsByTagName("papers");
			if (paperItems.getLength() == 0) {
				Toast.makeText(activity, "没有任何数据", Toast.LENGTH_LONG).show();
				return;
			} else {
				for (int i = 0; i < paperItems.getLength(); i++) {
					HashMap<String, Object> paper = new HashMap<String, Object>();
					Element item = (Element) paperItems.item(i);
					paper.put("id", xmlClient.getElementText(item, "ID"));
					paper.put("title", xmlClient.getElementText(item, "Title"));
					paper.put("artist", xmlClient.getElementText(item, "Prv"));
					paper.put("duration", xmlClient.getElementText(item, "dTime"));
					// Every row gets the same document icon.
					paper.put("thumb_url", "http://m.resource-site.example/skin/img/doc.png");
					activity.items.add(paper);
				}
				// The footer is added only once, on the first page that brings the total above 10
				// items. Until then loadingFooter stays unset, and later pages only make the
				// existing footer visible again.
				if (activity.listView.getFooterViewsCount() == 0) {
					
					if(activity.items.size()>10){
						activity.loadingFooter = activity.getLayoutInflater().inflate(
								R.layout.list_res_loading, null);
						activity.listView.addFooterView(activity.loadingFooter);
					}
					
				} else {
					activity.loadingFooter.setVisibility(View.VISIBLE);
				}
				activity.listView.setOnScrollListener(new TikuScrollListener(activity));
				// 设置在屏幕中显示资源的图标和Title
				activity.loadingBar.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				ResourceListAdapter paperListAdapter = new ResourceListAdapter(activity,
						activity.items);
				// Each page replaces the adapter, which resets the scroll position; setSelection
				// below restores the first visible row recorded by the scroll listener.
				activity.listView.setAdapter(paperListAdapter);
				// Example: if pageIndex is 1 before this page, it becomes 2, and the next request
				// sends that as pageindex.
				activity.pageIndex = activity.pageIndex + 1;
				// The scroll listener compares loadedCount with the last visible row.
				activity.loadedCount = activity.items.size();
				activity.listView.setSelection(activity.firstVisible);
				activity.listView
						.setOnItemClickListener(new TikuItemClickListener(this));
			}
		}
	}

	@Override
	protected void onPostExecute(Object response) {

		showPapers((String) response);
	}

	@Override
	protected Object doInBackground(Object... params1) {
		return fetchInBackground((String[]) params1);
	}

}
