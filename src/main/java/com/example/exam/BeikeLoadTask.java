/*
 * Downloads a category list as XML in the background and shows it in the activity's category list.
 * fetchData turns any exception into a null result. showCatalog maps each "Result" element to a
 * row of Childkey, KeyName, ParentKey and isch, binds the rows to the beike_item layout, then
 * reveals the list and hides the progress bar. Any exception while parsing or binding ends with a
 * no-data toast and the progress bar hidden.
 */
package com.example.exam;

import android.os.AsyncTask;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.example.util.XmlHelper;
import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class BeikeLoadTask extends AsyncTask<String, String, String> {
	final BeikeActivity activity;

	BeikeLoadTask(BeikeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		return fetchData(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showCatalog(result);
	}

	protected String fetchData(String[] params) {
		String data = null;
		try {
			XmlHelper xHelper = new XmlHelper();
			// Exceptions are printed and swallowed here, so the post-step receives null and
			// handles it in its own catch.
			data = xHelper.requestXml(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	protected void showCatalog(String result) {
		XmlHelper xmlHelper;
		try {
			xmlHelper = new XmlHelper();
			Document doc = xmlHelper.parseXml(result);

			// If parseXml gives a null document, this call throws NullPointerException, which the
			// catch below turns into the no-data toast.
			NodeList allNodes = doc.getElementsByTagName("Result");

			ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
			// An empty result still installs an empty adapter and shows the list, with no toast.
			for (int i = 0; i < allNodes.getLength(); i++) {
				HashMap<String, String> map = null;
				Element element = null;
				map = new HashMap<String, String>();
				element = (Element) allNodes.item(i);
				map.put("Childkey", xmlHelper.getElementText(element, "Childkey"));
				map.put("KeyName", xmlHelper.getElementText(element, "KeyName"));
				map.put("ParentKey", xmlHelper.getElementText(element, "ParentKey"));
				map.put("isch", xmlHelper.getElementText(element, "isch"));
				listItem.add(map);
			}
			// Keys and view IDs pair up by position, so each field lands in the TextView that
			// BeikeItemClickListener later reads: Childkey, KeyName and isch.
			SimpleAdapter listItemAdapter = new SimpleAdapter(activity,
					listItem, R.layout.beike_item, new String[] { "Childkey",
							"KeyName", "ParentKey", "isch" }, new int[] {
							R.id.Childkey, R.id.KeyName, R.id.ParentKey,
							R.id.isch }

			);
			activity.categoryList.setAdapter(listItemAdapter);
			activity.categoryList.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
		} catch (Exception e) {
			Toast.makeText(activity, "没有任何数据", Toast.LENGTH_SHORT).show();
			activity.progressBar.setVisibility(View.GONE);
			e.printStackTrace();
		}
	}
}
