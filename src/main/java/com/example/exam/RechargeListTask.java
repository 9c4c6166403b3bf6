/*
 * Loads one page of recharge records for ChongzhiActivity. The background step shows the loading
 * footer through runOnUiThread, sets the paging scroll listener, and fetches XML from the URL
 * passed as the first parameter. On the UI thread, each PageResult element becomes a row map
 * appended to items, the list is rebound with a new SimpleAdapter, pageIndex advances, and
 * scrollPosition is restored. With no network, onPreExecute cancels the task, so onPostExecute is
 * not called.
 */
package com.example.exam;

import android.os.AsyncTask;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.example.util.NetworkUtil;
import com.example.util.XmlHelper;
import com.gkw5u.gkw.R;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// 充值记录
class RechargeListTask extends AsyncTask {
	final ChongzhiActivity activity;

	RechargeListTask(ChongzhiActivity activity) {
		this.activity = activity;
	}

	protected String requestOrders(String... params) {
		// The list is changed on the UI thread only.
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The first page adds the footer and keeps it in footerView; later pages only show
				// it again. A new RechargeScrollListener is set on every page.
				if (activity.listView.getFooterViewsCount() == 0) {
					activity.footerView = activity.getLayoutInflater()
							.inflate(R.layout.list_res_loading, null);
					activity.listView.addFooterView(activity.footerView);
				} else {
					activity.footerView.setVisibility(View.VISIBLE);
				}

				activity.listView.setOnScrollListener(new RechargeScrollListener(
						activity));
			}
		});

		String urlString = params[0];

		XmlHelper xHelper = new XmlHelper();
		// Returns the raw XML text; parsing waits for showOrders on the UI thread.
		return xHelper.requestXml(urlString);
	}

	/**
	 * Called from onPostExecute on the UI thread, so it changes views directly.
	 */
	protected void showOrders(String xml) {
		XmlHelper xHelper = new XmlHelper();
		Document document = xHelper.parseXml(xml);
		// A null document or no PageResult nodes shows "no data", hides the progress bar and the
		// footer, and returns.
		if (document == null) {
			Toast.makeText(this.activity, "没有任何数据", Toast.LENGTH_LONG).show();
			this.activity.progressBar.setVisibility(View.GONE);
			this.activity.footerView.setVisibility(View.GONE);
			return;
		}

		NodeList rootElem = document.getElementsByTagName("PageResult");
		if (rootElem.getLength() == 0) {
			Toast.makeText(this.activity, "没有任何数据", Toast.LENGTH_LONG).show();
			this.activity.progressBar.setVisibility(View.GONE);
			this.activity.footerView.setVisibility(View.GONE);
			return;
		}

		for (int i = 0; i < rootElem.getLength(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			Element person = (Element) rootElem.item(i);

			String point = xHelper.getElementText(person, "orderPoint");
			String money = xHelper.getElementText(person, "orderAmount");
			String time = xHelper.getElementText(person, "dtime");
			// Only the first 10 characters of dtime are kept, so dtime must have at least that
			// many.
			time = time.substring(0,10);
			String info = xHelper.getElementText(person, "SType");
			// An SType of 0, ignoring surrounding spaces, shows as waiting for payment; any other
			// value shows as paid.
			if (info.trim().equals("0")) {
				info = "等待支付";
			} else {
				info = "支付成功";
			}
			String model = xHelper.getElementText(person, "smodel");
			map.put("orderId", xHelper.getElementText(person, "orderId"));
			map.put("orderPoint", point);
			map.put("dtime", time);
			map.put("SType", info);
			// desc_order joins the date, model, points and amount into one sentence for the row.
			map.put("desc_order", "您在：" +time+"通过"+model+"在线够点"+point+"点，支付金额为："+money+"￥");
			this.activity.items.add(map);
		}

		this.activity.progressBar.setVisibility(View.GONE);
		this.activity.listView.setVisibility(View.VISIBLE);
		// The adapter is rebuilt over the whole items list on each page, which is why the saved
		// scrollPosition is restored at the end.
		SimpleAdapter adapter = new SimpleAdapter(this.activity,
				this.activity.items, R.layout.chongzhilistviewlayout,
				new String[] { "orderId", "orderPoint", "desc_order", "SType",
						"dtime" }, new int[] { R.id.orderID, R.id.desc_point,
						R.id.desc_order, R.id.addr_state, R.id.addr_time });
		this.activity.listView.setAdapter(adapter);
		// pageIndex advances only after a page with rows; the early returns above leave it
		// unchanged.
		this.activity.pageIndex++;
		// itemCount is the total rows loaded; the scroll listener triggers the next page when the
		// last visible index equals it.
		this.activity.itemCount = this.activity.items.size();
		this.activity.listView.setSelection(this.activity.scrollPosition);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast relies on execute being given a String array, as RechargeScrollListener does.
		return requestOrders((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		String xml = (String) result;
		showOrders(xml);
	}

	@Override
	protected void onPreExecute() {
		if (!NetworkUtil.isNetworkAvailable(this.activity)) {
			Toast.makeText(this.activity, "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT)
					.show();
			cancel(true);
		}
	}
}
