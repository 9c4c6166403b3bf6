/*
 * Shows the download history one page at a time, read from DownloadDb. Each loadHistory call
 * appends the next page to items, sets a new ResourceItemAdapter over the whole list loaded so
 * far, and advances pageIndex whether or not the page had rows. Page 1 also installs
 * DownHistoryScrollListener and the loading footer; later pages move the list back to
 * savedPosition.
 */
package com.example.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.example.base.BaseActivity;
import com.example.data.DownloadDb;
import com.example.file.adapter.ResourceItemAdapter;
import com.example.util.AppManager;
import com.gkw5u.gkw.R;

import java.util.ArrayList;

public class DownHistoryActivity extends BaseActivity {

	ArrayList items;
	ResourceItemAdapter adapter;
	DownloadDb historyDao;
	private int pageIndex = 1;
	private int startPage = 1;
	int itemCount;
	int lastVisible;
	String selectedId;
	int savedPosition = 0;
	View footerView;
	private ProgressBar progressBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_down_history);
		AppManager.getInstance().addActivity(this);
		items = new ArrayList();
		progressBar = (ProgressBar) this.findViewById(R.id.resprogressBar);
		progressBar.setVisibility(View.VISIBLE);
		loadHistory();
	}

	/**
	 * Method for loading history.
	 * 
	 */
	public void loadHistory() {

		historyDao = new DownloadDb(this);
		items.addAll(historyDao.listDownloads(pageIndex));
		// itemCount counts every row loaded so far, not just the rows of this page.
		itemCount = items.size();	
		adapter = new ResourceItemAdapter(this, items);
		ListView listView = (ListView) findViewById(R.id.reslist);
		listView.setAdapter(adapter);
		progressBar.setVisibility(ProgressBar.GONE);
		listView.setVisibility(View.VISIBLE);
		if (pageIndex == 1) {
			listView.setOnScrollListener(new DownHistoryScrollListener(this));
			// footerView holds the loading animation.
			if (listView.getFooterViewsCount() == 0) {
				footerView = getLayoutInflater().inflate(
						R.layout.list_res_loading, null);
				listView.addFooterView(footerView);
			} else {
				footerView.setVisibility(View.VISIBLE);
			}
		} else {
			// Because a new adapter was just set, the list is moved to savedPosition so the user
			// stays where they were.
			listView.setSelection(savedPosition);
			adapter.notifyDataSetChanged();
		}
		pageIndex++;
		listView.setOnItemClickListener(new DownHistoryItemClickListener(this));
	}
}
