/*
 * Loads one level of the class tree into page 2's list. The constructor shows the progress bar and
 * installs a ClassBackClickListener bound to this task. onPreExecute cancels when there is no
 * network, the background step fetches XML, and onPostExecute turns each node element into a row
 * whose taps go to ClassItemClickListener.
 */
package com.example.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.example.util.NetworkUtil;
import com.example.util.XmlHelper;
import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class ClassListTask extends AsyncTask {
	final RessFragment ressFragment;
	private View v;

	public ClassListTask(RessFragment ressFragment, View aview) {
		this.ressFragment = ressFragment;
		v = aview;
		
		// The constructor runs on the caller's thread, so the progress bar appears before the task
		// executes. It stays visible if the task is cancelled, because onPostExecute is then not
		// called.
		ProgressBar bar =(ProgressBar)v.findViewById(R.id.classprogressBar);
		bar.setVisibility(View.VISIBLE);
		
		ImageButton backImageButton = (ImageButton)v.findViewById(R.id.ivSettings);
		
		// Each new task replaces the previous back listener.
		backImageButton.setOnClickListener(new ClassBackClickListener(this));
	}

	protected String fetchClassXml(String... arg0) {
		XmlHelper help = new XmlHelper();
		String text = "";
		try {
			text = help.requestXml(arg0[0]);

		} catch (Exception e) {
			
			e.printStackTrace();
			text=arg0[0];

		}
		return text;

	}

	protected void showClassList(String xmltext) {
		
		ArrayList<Map<String, String>> classList = new ArrayList<Map<String, String>>();
		Document doc =null;
		XmlHelper help = new XmlHelper();
		doc= help.parseXml(xmltext);
		// If parsing yields no document, the progress bar stays up and the existing list is left
		// as it was.
		if(doc!=null)
		{
			NodeList nodeList = doc.getElementsByTagName("node");
			String id;
			String isFolder;
			String caption;
			for (int i = 0; i < nodeList.getLength(); i++) {
				Map<String, String> temp = new HashMap<String, String>();
				Element elm = (Element) nodeList.item(i);
				id = elm.getAttribute("id");
				isFolder = elm.getAttribute("isFolder");
				caption = elm.getAttribute("caption");
				
				temp.put("id", id);
				temp.put("isFolder", isFolder);
				temp.put("caption", caption);
				
				classList.add(temp);
				
			}
			ProgressBar bar =(ProgressBar)v.findViewById(R.id.classprogressBar);
			bar.setVisibility(View.GONE);
			ListView list = (ListView) v.findViewById(R.id.listview);
			list.setVisibility(View.VISIBLE);
			// Row keys map to views in order: id to the hidden value field, caption to the title,
			// and isFolder to the hidden isFolder field.
			SimpleAdapter tempPaperAdapter = new SimpleAdapter(ressFragment.getHostActivity(),
					classList, R.layout.area_item,
					new String[] { "id", "caption", "isFolder" }, new int[] {
							R.id.value, R.id.title,R.id.isFolder });
			list.setAdapter(tempPaperAdapter);
			list.setOnItemClickListener(new ClassItemClickListener(this));
		}
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchClassXml((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showClassList((String)result);
	}

	@Override
	protected void onPreExecute() {
		if (!NetworkUtil.isNetworkAvailable(ressFragment.getHostActivity())) {
			Toast.makeText(ressFragment.getHostActivity(), "当前网络不可用，请稍后再试。",
					Toast.LENGTH_SHORT).show();
			super.cancel(true);
		}
	}


}
