/*
 * Loads one resource's detail. onPreExecute cancels the task when the network is unavailable,
 * doInBackground fetches XML from the first URL passed, and onPostExecute calls showDetail on the
 * UI thread. showDetail copies format, title, id, upload time, size and point cost from the XML
 * into fields on the activity, and DownloadDialogClickListener later reads these to build the
 * download. It also fills the header views and loads the format icon.
 */
package com.example.exam;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.util.NetworkUtil;
import com.example.util.XmlHelper;
import com.gkw5u.gkw.R;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class ResdetailedLoadTask extends AsyncTask {
	final ResdetailedActivity activity;

	ResdetailedLoadTask(ResdetailedActivity resdetailedActivity) {
		activity = resdetailedActivity;
	}

	@Override
	protected void onPreExecute() {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "当前网络不可用，请稍后再试。",
					Toast.LENGTH_SHORT).show();
			// After cancel, onPostExecute is skipped, so showDetail does not run and the title bar
			// is not shown by this task.
			this.cancel(true);
		}
	}

	protected String fetchInBackground(String... params) {
		String response = null;
		try {
			XmlHelper client = new XmlHelper();
			response = client.requestXml(params[0]);
		} catch (Exception e) {
			// The exception is only logged and the response stays null.
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Reads the first Result element. A null or unparsable response shows a toast instead, and the
	 * title bar is still made visible by the finally block.
	 */
	protected void showDetail(String response) {
		try {
			XmlHelper xmlClient = new XmlHelper();
			Document doc = xmlClient.parseXml(response);
			Element item = (Element) doc.getElementsByTagName("Result").item(0);
			activity.format = xmlClient.getElementText(item, "Format");
			// The icon path is derived from the format text; for example, a format of pdf gives
			// skin/img/pdf.png under the site root.
			String icon_url = "http://m.resource-site.example/skin/img/" + activity.format
					+ ".png";
			activity.title = xmlClient.getElementText(item, "Title");
			// The id stored here is the value that the download URLs later append as ResID.
			activity.resId = xmlClient.getElementText(item, "ID");
			activity.upTime = xmlClient.getElementText(item, "Dtime");
			activity.fileSize = xmlClient.getElementText(item, "Size");
			String source = xmlClient.getElementText(item, "Source");
			activity.pointCost = xmlClient.getElementText(item, "Point");
			TextView id = (TextView) activity.findViewById(R.id.res_id);
			TextView title = (TextView) activity.findViewById(R.id.title);
			TextView source2 = (TextView) activity.findViewById(R.id.artist);
			TextView duration = (TextView) activity.findViewById(R.id.duration);
			ImageView sub_icon = (ImageView) activity.findViewById(R.id.list_image);
			id.setText(activity.resId);
			title.setText(activity.title);
			TextView pointCount = (TextView) activity.findViewById(R.id.point_count);
			// Example: source X, size 2MB and cost 5 build the line 来源：X  大小:2MB  下载扣点:5 点.
			source = "来源：" + source;
			source += "  大小:" + activity.fileSize;
			source += "  下载扣点:" + activity.pointCost + " 点";
			// Only the exact text "0" shows the free label; any other cost, such as 5, is shown as
			// 5点.
			pointCount.setText(activity.pointCost.equals("0") ? "免费"
					: (activity.pointCost + "点"));
			source2.setText(source);
			duration.setText(activity.upTime);
			// The icon loads through the activity's shared imageLoader.
			activity.imageLoader.display(icon_url, sub_icon);
			
			//将不需要显示的view隐藏
			source2.setVisibility(View.GONE);
			duration.setVisibility(View.GONE);
			pointCount.setVisibility(View.GONE);
			id.setVisibility(View.GONE);
			title.setVisibility(View.GONE);
			sub_icon.setVisibility(View.GONE);
			
		} catch (Exception e) {
			// Any exception from parsing, reading fields or updating views ends the method here,
			// so the view updates after the failing step are skipped.
			Toast.makeText(activity, "网络异常，数据获取失败", Toast.LENGTH_SHORT).show();
		} finally {
			((RelativeLayout) activity.findViewById(R.id.res_title_bar))
					.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onPostExecute(Object response) {
		showDetail((String) response);
	}

	@Override
	protected Object doInBackground(Object... params1) {
		return fetchInBackground((String[]) params1);
	}

	/**
	 * This overrides AsyncTask.onCancelled without an annotation and adds nothing to the default.
	 */
	protected void onCancelled() {
		super.onCancelled();
	}

}
