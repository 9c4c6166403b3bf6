/*
 * Loads one page of a grade's resources into the activity's list in two passes of the same
 * Runnable. The first pass checks the network, builds the page URL and starts a worker thread;
 * that thread stores the XML in result, sets fetched and posts this task back with runOnUiThread.
 * The second pass parses each PageResult into a row map, appends it to activity.items, rebinds the
 * list and advances activity.pageIndex.
 */
package com.example.exam;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.util.CommonUtils;
import com.example.util.NetworkUtil;
import com.example.util.XmlHelper;
import com.example.file.adapter.ResourceItemAdapter;
import com.gkw5u.gkw.R;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GradeLoadTask implements Runnable {

	final GradeActivity activity;
	/** 年级ID **/
	int gradeId;
	/** 页码 **/
	int pageIndex;
	/** 后台线程取回的页面(失败时为null) **/
	String result;
	/** 页面已取回，本任务回到主线程显示 **/
	boolean fetched;

	/**
	 * 创建年级资源加载任务并显示列表页脚
	 **/
	GradeLoadTask(GradeActivity activity, int gradeId, int pageIndex) {
		this.activity = activity;
		this.gradeId = gradeId;
		this.pageIndex = pageIndex;
		// 设置页脚显示
		ListView lv = (ListView) activity.findViewById(R.id.reslist);
		// Only the first task adds the loading footer; later tasks reuse activity.footerView and
		// show it again.
		if (lv.getFooterViewsCount() == 0) {
			activity.footerView = activity.getLayoutInflater().inflate(R.layout.list_res_loading,
					null);
			lv.addFooterView(activity.footerView);
		} else {
			activity.footerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void run() {
		// True only on the pass that starts the worker thread, so the finally block leaves the
		// progress bar or footer showing until the page arrives.
		boolean fetching = false;
		try {
			// 检查是否有可用网络
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(activity, "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
			} else {
				XmlHelper helper = new XmlHelper();
				String url = "http://m.exam-portal.example/app/activity/activityHander.ashx?p=" + pageIndex
						+ "&action=grade";
				url += "&g=" + gradeId;
				if (!fetched) {
					// 网络请求不在主线程：后台线程取回页面后，本任务回到主线程显示
					fetching = true;
					String pageUrl = url;
					new Thread() {
						@Override
						public void run() {
							// Setting fetched before posting makes the posted run skip the fetch
							// and go straight to parsing.
							result = helper.requestXml(pageUrl);
							fetched = true;
							activity.runOnUiThread(GradeLoadTask.this);
						}
					}.start();
					return;
				}
				ListView lv = (ListView) activity.findViewById(R.id.reslist);

				Document doc = helper.parseXml(result);
				NodeList nl = doc.getElementsByTagName("PageResult");

				for (int i = 0; i < nl.getLength(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					Element el = (Element) nl.item(i);
					String thumb_url = "http://m.exam-portal.example/skin/img/"
							+ helper.getElementText(el, "Res_Format") + ".png";
					String res_source = "来源:" + helper.getElementText(el, "Res_Source");
					String res_type = "分类:" + CommonUtils.getResTypeName(helper.getElementText(el, "Res_Type"));
					String res_hits = "下载:" + helper.getElementText(el, "Res_Hits") + "次";
					// Takes characters 6 to 9 of the upload time; a shorter value throws, and the
					// catch shows the failure toast.
					String res_up_time = helper.getElementText(el, "Res_Up_Time").substring(6, 10);
					String res_info = res_source + " " + res_type + " " + res_hits + "  大小:"
							+ helper.getElementText(el, "Res_Size");

					map.put("id", helper.getElementText(el, "Res_ID"));
					map.put("title", helper.getElementText(el, "Res_Title"));
					map.put("artist", res_info);
					map.put("duration", res_up_time);
					map.put("point", helper.getElementText(el, "Res_Point"));
					map.put("thumb_url", thumb_url);
					activity.items.add(map);
				}

				// itemCount equals the row count, which is also the footer's position, so
				// GradeScrollListener's check fires when the footer becomes the last visible row.
				activity.itemCount = activity.items.size();
				ResourceItemAdapter adapter = new ResourceItemAdapter(activity, activity.items);
				lv.setAdapter(adapter);
				lv.setVisibility(View.VISIBLE);

				if (pageIndex == 1) {
					lv.setOnScrollListener(new GradeScrollListener(activity));
				} else {
					// A new adapter is set on every page, which resets scrolling, so the first
					// visible row saved by GradeScrollListener is restored.
					lv.setSelection(activity.firstVisible);
					adapter.notifyDataSetChanged();
				}

				activity.pageIndex++;

				lv.setOnItemClickListener(new GradeItemClickListener(this));
			}

		} catch (Exception e) {
			Toast.makeText(activity, "网络异常，数据获取失败", Toast.LENGTH_SHORT).show();
		} finally {
			// 页面取回前，进度条或页脚保持显示
			if (!fetching && pageIndex == 1) {
				activity.progressBar = (ProgressBar) activity.findViewById(R.id.articleprogressBar);
				activity.progressBar.setVisibility(ProgressBar.GONE);
			} else if (!fetching) {
				activity.footerView.setVisibility(View.GONE);
			}
		}
	}

}
