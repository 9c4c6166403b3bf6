/*
 * Loads one page of messages and appends it to the message detail window's list, following the
 * same steps as MessageLoadTask. doInBackground posts a UI-thread runnable that adds or reshows
 * the loading footer and installs a MessageMoreScrollListener, then fetches XML for the URL in
 * params[0]. onPostExecute parses each PageResult into a row map, rebinds a MessageMoreAdapter
 * over the accumulated items, advances pageIndex and restores the scroll position. Rows here get
 * no item click listener.
 */
package com.example.exam;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.example.util.NetworkUtil;
import com.example.util.XmlHelper;
import com.gkw5u.gkw.R;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 消息信息加载任务
 * 
 */
class MessageMoreLoadTask extends AsyncTask {
	/**
	 * 当前运行的消息窗口活动对象
	 */
	private final MessageMoreActivity activity;

	/**
	 * 创建消息加载任务
	 * 
	 * @param activity
	 *            当前运行的消息窗口活动对象
	 */
	MessageMoreLoadTask(final MessageMoreActivity activity) {
		this.activity = activity;
	}

	/**
	 * 请求消息数据
	 * 
	 * @param params
	 *            查询消息的url地址
	 * @return 消息的xml数据
	 */
	protected String requestMoreMessages(final String... params) {
		// 列表视图只在主线程上修改
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only the first page adds the footer; later pages reuse footerView and make it
				// visible again.
				if (activity.listView.getFooterViewsCount() == 0) {
					activity.footerView = activity.getLayoutInflater().inflate(
							R.layout.list_res_loading, null);

					activity.listView.addFooterView(activity.footerView);
				} else {
					activity.footerView.setVisibility(View.VISIBLE);
				}

				activity.listView.setOnScrollListener(new MessageMoreScrollListener(
						activity));
			}
		});

		final XmlHelper xmlHelper = new XmlHelper();
		// This request runs on the background thread while the posted runnable may still be
		// waiting on the UI thread.
		final String result = xmlHelper.requestXml(params[0]);

		return result;
	}

	/**
	 * 显示消息数据
	 * 
	 * @param result
	 *            xml格式的消息数据
	 */
	@SuppressWarnings("unchecked")
	protected void showMoreMessages(final String result) {
		final XmlHelper xmlHelper = new XmlHelper();

		final Document document = xmlHelper.parseXml(result);
		if (document == null) {
			Toast.makeText(activity, "没有任何数据", Toast.LENGTH_LONG).show();
		} else {
			final NodeList list = document.getElementsByTagName("PageResult");
			if (list.getLength() != 0) {

				for (int ii = 0; ii < list.getLength(); ii++) {
					final HashMap map = new HashMap();
					final Element element = (Element) list.item(ii);

					final String thumbUrl = xmlHelper.getElementText(element,
							"photo");
					String sender = xmlHelper.getElementText(element, "sender");
					final String content = xmlHelper.getElementText(element,
							"content");
					final String time = xmlHelper.getElementText(element,
							"sendtime");
					// 列表项的id保存原始发件人
					map.put("id", sender);
					// The display label replaces a "0" sender only in the title; "id" keeps the
					// raw value.
					if (sender.trim().equals("0")) {
						sender = "系统管理员";
					}
					map.put("title", sender + "  " + "对您说："
							+ xmlHelper.getElementText(element, "title"));
					// Example: content "hello" and sendtime "t" give the artist text "hello  t",
					// which MessageMoreAdapter renders as HTML.
					map.put("artist", content + "  " + time);
					map.put("thumb_url", thumbUrl);

					activity.items.add(map);
				}

				activity.loadingBar.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				final MessageMoreAdapter adapter = new MessageMoreAdapter(
						activity, activity.items);
				activity.listView.setAdapter(adapter);
				// pageIndex advances only after a non-empty page, and totalCount then marks the
				// footer row index that MessageMoreScrollListener waits for.
				++activity.pageIndex;
				activity.totalCount = activity.items.size();

				activity.listView.setSelection(activity.firstVisible);

			} else {
				Toast.makeText(activity, "没有任何数据", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected Object doInBackground(final Object... params) {
		return requestMoreMessages((String[]) params);
	}

	@Override
	protected void onPostExecute(final Object result) {
		showMoreMessages((String) result);
	}

	@Override
	protected void onPreExecute() {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT)
					.show();
			this.cancel(true);
		}
	}

}
