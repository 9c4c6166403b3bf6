/*
 * Fetches question-filter results as XML and shows them in a dialog. Each types element becomes a
 * row holding its typeID, jihuaNum, shijiNum, quesids and Degree texts, plus a display name looked
 * up in the typeNames map given at construction. The list shows name, shijiNum and jihuaNum, and
 * the positive button hands all rows to FilterConfirmListener.
 */
package com.example.fragment;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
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

class FilterTask extends AsyncTask {

	final RessFragment ressFragment;
	/**
	 * Maps typeID strings to display names; an unknown typeID leaves typeName null, and that row
	 * shows an empty name.
	 */
	HashMap typeNames;
	public FilterTask(RessFragment ressFragment, HashMap typeNames) {
		this.ressFragment=ressFragment;
		this.typeNames=typeNames;
		
	}

	protected String fetchFilterXml(String... arg0) {
		XmlHelper help = new XmlHelper();
		// A failed request is logged and yields an empty string; the dialog appears only when
		// parseXml returns a document.
		String text = "";
		try {
			text = help.requestXml(arg0[0]);
		} catch (Exception e) {
		
			e.printStackTrace();
		}
		
		return text;
	}

	protected void showFilterDialog(String xmltext) {
		ArrayList<Map<String, String>> filterList = new ArrayList<Map<String, String>>();
		XmlHelper help = new XmlHelper();
		Document doc = help.parseXml(xmltext);
		if(doc!=null){
			NodeList nodeList = doc.getElementsByTagName("types");
		
			String typeID;
			String jihuaNum;
			String shijiNum;
			String quesids;
			String Degree;
			String typeName;
			for (int i = 0; i < nodeList.getLength(); i++) {
				Map<String, String> temp = new HashMap<String, String>();
				Element elm = (Element) nodeList.item(i);
				typeID = help.getElementText(elm, "typeID");
				jihuaNum = help.getElementText(elm, "jihuaNum");
				shijiNum = help.getElementText(elm, "shijiNum");
				quesids = help.getElementText(elm, "quesids");
				Degree = help.getElementText(elm, "Degree");
				typeName = (String) typeNames.get(typeID);
			
				
				temp.put("typeID", typeID);
				temp.put("jihuaNum", jihuaNum);
				temp.put("shijiNum", shijiNum);
				temp.put("quesids", quesids);
				temp.put("Degree", Degree);
				temp.put("typeName", typeName);
			
				filterList.add(temp);
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(ressFragment.getHostActivity());  
			builder.setTitle("试题筛选结果");  
			
			// The same list backs both the dialog's adapter and FilterConfirmListener, so the
			// confirm step sees every parsed row, including the quesids and Degree values that are
			// not displayed.
			final ArrayList resultMap=filterList;
			builder.setPositiveButton(ressFragment.getHostActivity().getString(R.string.btn_filter_exok), new FilterConfirmListener(this,resultMap));
			// A null listener makes the negative button simply dismiss the dialog.
			builder.setNegativeButton(ressFragment.getHostActivity().getString(R.string.btn_cancel), null);

			// The results layout is inflated with no parent, and its progress bar is hidden
			// because the data has already arrived.
			View filterView = LayoutInflater.from(ressFragment.getHostActivity()).inflate(R.layout.activity_res_list, null);

			ProgressBar progressBar=(ProgressBar)filterView.findViewById(R.id.resprogressBar);
			progressBar.setVisibility(View.GONE);
			ListView list = (ListView) filterView.findViewById(R.id.reslist);
			list.setVisibility(View.VISIBLE);
			SimpleAdapter tempPaperAdapter = new SimpleAdapter(ressFragment.getHostActivity(),
					resultMap, R.layout.tiku_filter_exc_item,
					new String[] { "typeName", "shijiNum", "jihuaNum" },
					new int[] { R.id.txt_filter_typename, R.id.txt_filter_value,
							R.id.txt_filter_num });
			list.setAdapter(tempPaperAdapter);
			
			builder.setView(filterView);
			builder.create().show();
		}
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchFilterXml((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showFilterDialog((String)result);
	}

	@Override
	protected void onPreExecute() {
		// Cancelling here means onPostExecute is skipped, so no dialog appears after the offline
		// toast.
		if (!NetworkUtil.isNetworkAvailable(ressFragment.getHostActivity())) {
			Toast.makeText(ressFragment.getHostActivity(), "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT)
					.show();
			super.cancel(true);
		}
	}


	
}
