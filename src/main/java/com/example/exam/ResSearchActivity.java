/*
 * Displays a search box with the saved search history beneath it and a footer text that clears the
 * history. The history rows come from HistoryStore, and each row shows the entry's "title" value.
 * Clicks, text changes and the back image are handled by listener objects that each receive this
 * activity.
 */
package com.example.exam;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.data.HistoryStore;
import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResSearchActivity extends BaseActivity {
	EditText searchBox;
	ListView historyList;	
	private TextView clearHistoryText;
	/**
	 * Starts true for the initially empty search box.
	 */
	Boolean searchBoxEmpty = true;	
	private int historyCount = 0;
	
	final ListAdapter createHistoryAdapter() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		HistoryStore hs = new HistoryStore(this);		
		data = hs.listSearchHistory();
		// Kept so other code can tell whether any history rows exist.
		historyCount = data.size();
		return new SimpleAdapter(this,
				data,
	             R.layout.search_item,
	            new String[] { "title" },
	            new int[] { R.id.title });
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_res_search);
		
		searchBox = (EditText) findViewById(R.id.search_text_box);
		historyList = (ListView) findViewById(R.id.search_history_list);
		
		clearHistoryText = new TextView(this);
		clearHistoryText.setText("清除搜索记录");
		clearHistoryText.setGravity(Gravity.CENTER_HORIZONTAL);
		clearHistoryText.setPadding(0, 15, 0, 5);
		clearHistoryText.setOnClickListener(new SearchClearClickListener(this));
		// The footer is added before setAdapter, which older Android versions require for header
		// and footer views.
		historyList.addFooterView(clearHistoryText);
		historyList.setAdapter(createHistoryAdapter());
		historyList.setOnItemClickListener(new SearchItemClickListener(this));
		
		ImageView backImage = (ImageView) findViewById(R.id.act_res_progressImage);
		backImage.setImageDrawable(this.getResources().getDrawable(
				R.drawable.search_qx_btn_selector));
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(new SearchButtonClickListener(this));
		
		searchBox.addTextChangedListener(new SearchTextWatcher(this));
	}
	

	
}
