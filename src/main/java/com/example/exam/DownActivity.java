/*
 * Lists the download tasks held by the application object and refreshes them on a timer.
 * loadDownloads copies the values of the shared task map into a list in key-iteration order and
 * shows them through a DownloadListAdapter. A DownloadRefreshTask runs on the Timer's own thread,
 * DownloadHandler is the handler tied to this activity, and onDestroy cancels the timer.
 */
package com.example.exam;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.file.adapter.DownloadListAdapter;
import com.example.file.model.DownloadTask;
import com.example.util.GkwApplication;
import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The UI class for displaying download tasks.
 * 
 * 
 */
public class DownActivity extends BaseActivity {	
	List downloadItems;
	DownloadListAdapter adapter;
	Map<String, DownloadTask> downloads;
	private ListView listView;
	private Timer refreshTimer = new Timer();
	private TimerTask refreshTask;
	Handler handler = new DownloadHandler(this);
	
	String lastState;
	String lastKey;

	/**
	 * Method for loading download tasks.
	 * 
	 */
	public void loadDownloads() {

		downloadItems = new ArrayList();
		listView = (ListView) this.findViewById(R.id.download_listview);
		
		downloads = ((GkwApplication)getApplication()).getDownloadTasks();
		
		// When the map is null or empty, only a toast is shown and no adapter is set, but the item
		// click listener below is still attached.
		if (downloads == null || downloads.size() == 0) {
			Toast.makeText(getApplicationContext(), "暂无下载任务",
					Toast.LENGTH_SHORT).show();
		} else {
			Iterator it = downloads.keySet().iterator();
			
			String key;
			while (it.hasNext()) {
				key = (String) it.next();				
				downloadItems.add(downloads.get(key));
			}			
			
			adapter = new DownloadListAdapter(this, downloadItems);
			listView.setAdapter(adapter);
			if(adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		listView.setOnItemClickListener(new DownloadItemClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_down);
		refreshTask = new DownloadRefreshTask(this);
		// The first run comes 2000 ms after scheduling, and later runs follow every 2000 ms.
		refreshTimer.schedule(refreshTask, 2000, 2000);
		
		loadDownloads();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further refresh runs once the activity is being destroyed.
		refreshTimer.cancel();
		super.onDestroy();
	}
}
