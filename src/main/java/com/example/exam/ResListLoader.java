/*
 * Fetches one page of a resource channel and shows it in ChannelActivity's reslist. The
 * constructor shows the loading footer. run builds the URL from page and category, turns each
 * PageResult element into a row map appended to the shared items list, rebinds a
 * ResourceItemAdapter and advances pageNumber. The finally block hides the progress bar for page 1
 * or the footer for later pages on every exit, including the early return without network.
 * ChannelScrollListener, set by page 1, posts the loaders for later pages.
 */
package com.example.exam;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.file.adapter.ResourceItemAdapter;
import com.example.util.CommonUtils;
import com.example.util.NetworkUtil;
import com.example.util.XmlHelper;
import com.gkw5u.gkw.R;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ResListLoader implements Runnable {
	final ChannelActivity activity;
	/**
	 * category picks the t query value; page is sent as p.
	 */
	int category;
	int page;

	ResListLoader(ChannelActivity activity, int category, int page) {
		this.activity = activity;
		this.category = category;
		this.page = page;
		ListView list = (ListView) this.activity.findViewById(R.id.reslist);
		// Only the first loader adds the "loading" footer; later loaders reuse the footer kept in
		// footerView and just show it again.
		if (list.getFooterViewsCount() == 0) {
			this.activity.footerView = this.activity.getLayoutInflater().inflate(
					R.layout.list_res_loading, null);
			list.addFooterView(this.activity.footerView);
		} else
			this.activity.footerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void run() {
		try {
			if (!NetworkUtil.isNetworkAvailable(this.activity)) {
				Toast.makeText(this.activity, "当前网络不可用，请稍后再试。",
						Toast.LENGTH_SHORT).show();
				// Returning here still runs the finally block, so the indicator is hidden while
				// pageNumber stays unchanged.
				return;
			}
			
			XmlHelper xHelper = new XmlHelper();
			String url = "http://m.resource-site.example/app/activity/activityHander.ashx?p="
					+ this.page + "&action=tp";
			// Categories 1 to 6 each add one t value; any other category sends the request without
			// t.
			switch (this.category) {
			case 1:
				url = url + "&t=7";
				break;
			case 2:
				url = url + "&t=1";
				break;
			case 3:
				url = url + "&t=3";
				break;
			case 4:
				url = url + "&t=2";
				break;
			case 5:
				url = url + "&t=4";
				break;
			case 6:
				url = url + "&t=5";
				break;
			}

			ListView resList = (ListView) this.activity.findViewById(R.id.reslist);

			String xml = xHelper.requestXml(url);
			Document document = xHelper.parseXml(xml);
			// Each PageResult element becomes one row. A page with none adds no rows but still
			// rebinds the list and advances pageNumber.
			NodeList rootElem = document.getElementsByTagName("PageResult");
			for (int i = 0; i < rootElem.getLength(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				Element person = (Element) rootElem.item(i);

				// The thumbnail URL is built from Res_Format followed by .png.
				String thumbUrl = "http://m.resource-site.example/skin/img/"
						+ xHelper.getElementText(person, "Res_Format") + ".png";

				String resSource = "来源:"
						+ xHelper.getElementText(person, "Res_Source");
				String resType = "分类:"
						+ CommonUtils
								.getResTypeName(xHelper.getElementText(person,
										"Res_Type"));
				String resHits = "下载:"
						+ xHelper.getElementText(person, "Res_Hits") + " 次";
				// duration holds characters 6 to 9 of Res_Up_Time, so that text must have at least
				// 10 characters.
				String resMonth = xHelper.getElementText(person, "Res_Up_Time").substring(6, 10);
				String resTips = resSource + " " + resType + " " + resHits
						+ "  大小:"
						+ xHelper.getElementText(person, "Res_Size");
				map.put("id", xHelper.getElementText(person, "Res_ID"));
				map.put("title", xHelper.getElementText(person, "Res_Title"));
				map.put("artist", resTips);
				map.put("duration", resMonth);
				map.put("point", xHelper.getElementText(person, "Res_Point"));
				map.put("thumb_url", thumbUrl);
				this.activity.items.add(map);
			}

			// itemCount counts every row loaded so far; ChannelScrollListener compares it with the
			// last visible index.
			this.activity.itemCount = this.activity.items.size();
			// A new adapter over the same growing items list replaces the old one, so the list
			// always shows every page loaded so far.
			ResourceItemAdapter adapter = new ResourceItemAdapter(
					this.activity, this.activity.items);
			resList.setAdapter(adapter);
			resList.setVisibility(View.VISIBLE);

			// Only the first page installs the scroll listener; later pages restore the position
			// saved in firstVisible.
			if (page == 1) {
				resList.setOnScrollListener(new ChannelScrollListener(
						this.activity));
			} else {
				resList.setSelection(this.activity.firstVisible);
				adapter.notifyDataSetChanged();
			}
			// pageNumber advances only after a completed load, so the next scroll-triggered loader
			// asks for the following page.
			this.activity.pageNumber++;

			// The item click listener is set again on every page and reaches the activity through
			// this loader.
			resList.setOnItemClickListener(new ResItemClickListener(this));
		} finally {
			if (page == 1) {
				this.activity.progressBar = (ProgressBar) this.activity
						.findViewById(R.id.articleprogressBar);
				// 当前第一次加载使用进度条显示
				this.activity.progressBar.setVisibility(View.GONE);
			} else {
				this.activity.footerView.setVisibility(View.GONE); // 不是第一次加载则隐藏底部的"正在加载中"
			}
		}
	}
}
