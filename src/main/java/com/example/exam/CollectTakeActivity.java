package com.example.exam;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.data.CollectDao;
import com.example.file.adapter.ResourceItemAdapter;
import com.example.util.AppManager;
import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity showing the collected resource list.
 */
public class CollectTakeActivity extends BaseActivity {

	//先定义所有必须的变量
	
	private RadioButton downTab;
	/**
	 * downTab and historyTab are both wired to separate listeners in initTabs.
	 */
	private RadioButton historyTab;
	CollectDao dataSource;
	ResourceItemAdapter adapter;	
	
	ArrayList<HashMap<String, Object>> items;
	View footerView;
	int lastVisible;
	
	String selectedId;
	/**
	 * collectType and pageIndex are passed to CollectDao.listCollects; pageIndex advances by one
	 * after each load that returns data.
	 */
	int collectType = 0;
	int totalCount = 0;
	int pageIndex = 1;
	int savedPosition = 0;
	private ProgressBar progressBar = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_take);

		ImageView backButton = (ImageView) this.findViewById(R.id.progressImage);
		Drawable img = this.getResources().getDrawable(
				R.drawable.right_title_return);
		backButton.setImageDrawable(img);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new CollectBackListener(this));
		TextView titleView = (TextView) this.findViewById(R.id.titleText);
		String titleString = this.getString(R.string.title_activity_collect_take);
		titleView.setText(titleString);		
		AppManager.getInstance().addActivity(this);
		
		//Tab setup.
		initTabs();
		
		loadList();
	}
	
	public void initTabs() {
		items = new ArrayList();
		progressBar = (ProgressBar) this.findViewById(R.id.resprogressBar);
		progressBar.setVisibility(View.VISIBLE);
		// retrieve references of radio buttons.
		downTab = (RadioButton) findViewById(R.id.main_tab_down);
		historyTab = (RadioButton) findViewById(R.id.main_tab_history);
		// 分别添加监听事件
		downTab.setOnClickListener(new CollectFirstTabListener(this));
		historyTab.setOnClickListener(new CollectSecondTabListener(this));  
	}

	/**
	 * Appends the next page to items and reuses the list. Only page 1 installs the scroll listener
	 * and footer; later pages keep the scroll position, refresh the adapter and hide the footer.
	 */
	public void loadList() {
		dataSource = new CollectDao(this);
		items.addAll(dataSource.listCollects(pageIndex, collectType));
		totalCount = items.size();
		// totalCount is the cumulative size, so this branch runs only when nothing has loaded at
		// all. In that case the spinner stays visible and pageIndex does not advance.
		if (totalCount == 0) {
			Toast.makeText(getApplicationContext(), "没有任何数据",
					Toast.LENGTH_SHORT).show();
			findViewById(R.id.act_collect_take_lv).setVisibility(View.GONE);
		} else {
			adapter = new ResourceItemAdapter(this, items);
			//The list view in layout file. 
			ListView listView = (ListView) findViewById(R.id.act_collect_take_lv);			
			listView.setAdapter(adapter);
			progressBar.setVisibility(ProgressBar.GONE);
			listView.setVisibility(View.VISIBLE);	
			//This list can be scrolled.
			if (pageIndex == 1) {	
				listView.setOnScrollListener(new CollectScrollListener(this));
				// footerView holds the loading animation.
				if (listView.getFooterViewsCount() == 0) {
					footerView = getLayoutInflater().inflate(
							R.layout.list_res_loading, null);
					listView.addFooterView(footerView);
					footerView.setVisibility(View.GONE);
				}
			} else {
				listView.setSelection(savedPosition);
				adapter.notifyDataSetChanged();
				footerView.setVisibility(View.GONE);
			}

			pageIndex++;
			listView.setOnItemClickListener(new CollectItemClickListener(this));
		}
	}

}
