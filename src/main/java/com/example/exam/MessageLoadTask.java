/*
 * Loads one page of message senders and appends it to the message window's list. doInBackground
 * first posts a UI-thread runnable that adds or reshows the loading footer and reinstalls the
 * scroll listener, then fetches the XML for the URL in params[0]. onPostExecute turns each
 * PageResult into a row map, rebinds a MessageAdapter over the growing items list, advances
 * pageIndex and restores the scroll position. The activity fields listView, footerView, items,
 * pageIndex, totalCount and firstVisible are shared with MessageScrollListener, which starts the
 * next page.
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
 * 消息加载任务
 * 
 */
class MessageLoadTask extends AsyncTask {
	/**
	 * 消息窗口当前运行的活动对象
	 */
	final MessageActivity activity;

	/**
	 * 创建消息加载任务
	 * 
	 * @param activity
	 *            消息窗口当前运行的活动对象
	 */
	MessageLoadTask(final MessageActivity activity) {
		this.activity = activity;
	}

	/**
	 * 请求发件人列表
	 * 
	 * @param params
	 *            查询消息的url地址
	 * @return 消息的xml数据
	 */
	protected String requestMessages(final String... params) {
		// 列表视图只在主线程上修改
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The footer is added only once; later pages just make the existing footerView
				// visible again.
				if (activity.listView.getFooterViewsCount() == 0) {
					activity.footerView = activity.getLayoutInflater().inflate(
							R.layout.list_res_loading, null);

					activity.listView.addFooterView(activity.footerView);
				} else {
					activity.footerView.setVisibility(View.VISIBLE);
				}

				activity.listView.setOnScrollListener(new MessageScrollListener(
						activity));
			}
		});

		final XmlHelper xmlHelper = new XmlHelper();
		final String result = xmlHelper.requestXml(params[0]);

		return result;
	}

	/**
	 * 显示发件人列表
	 * 
	 * @param result
	 *            xml格式的发件人数据
	 */
	@SuppressWarnings("unchecked")
	protected void showMessages(final String result) {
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
							"msg");
					final String time = xmlHelper.getElementText(element,
							"dtime");
					final String rnum = xmlHelper.getElementText(element,
							"rcount");
					// 列表项的id保存原始发件人
					map.put("id", sender);
					// A trimmed sender of "0" gets a fixed label for display only; "id" already
					// holds the raw value.
					if (sender.trim().equals("0")) {
						sender = "系统管理员";
					}
					// Example: sender "7" and content "hi" give the title "7  对您说：hi"; an rcount
					// of "3" gives the duration "共3条".
					map.put("title", sender + "  " + "对您说：" + content);
					map.put("artist", time);
					map.put("duration", "共" + rnum + "条");
					map.put("thumb_url", thumbUrl);

					activity.items.add(map);
				}

				activity.loadingBar.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				final MessageAdapter adapter = new MessageAdapter(activity,
						activity.items);
				activity.listView.setAdapter(adapter);
				// pageIndex advances only when a page produced rows, so after an empty page the
				// same page number is requested on the next trigger.
				++activity.pageIndex;
				// totalCount equals the row count, which is also the index of the footer row that
				// MessageScrollListener compares against.
				activity.totalCount = activity.items.size();

				activity.listView.setSelection(activity.firstVisible);

				// 点击消息后到详细消息窗口
				activity.listView.setOnItemClickListener(new MessageItemClickListener(this));
			} else {
				Toast.makeText(activity, "没有任何数据", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected Object doInBackground(final Object... params) {
		return requestMessages((String[]) params);
	}

	@Override
	protected void onPostExecute(final Object result) {
		showMessages((String) result);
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
