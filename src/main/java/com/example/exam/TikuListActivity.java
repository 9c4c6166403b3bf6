/*
 * Lists past exam papers for one year and subject. onCreate reads the "year" and "sub" extras,
 * builds a paged query URL with a fixed page size of 20 and an empty keyword, and starts
 * TikuListLoadTask for page 1. The activity registers with AppManager, and the progress bar is
 * shown before the load starts.
 */
package com.example.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.util.AppManager;
import com.gkw5u.gkw.R;

import java.util.ArrayList;

public class TikuListActivity extends BaseActivity {
	String baseUrl;
	private int pageCount = 0;

	ListView listView;
	ArrayList items;
	int firstVisible;
	ProgressBar loadingBar;
	View loadingFooter;
	String subject;
	private String year;

	/**
	 * Page numbers start at 1, and the first request uses this value.
	 */
	int pageIndex = 1;
	private int startPage = 1;
	int lastPosition = 0;
	int loadedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_res_search_list);
		AppManager.getInstance().addActivity(this);

		TextView titleView = (TextView) findViewById(R.id.titleText);
		ImageView backButton = (ImageView) findViewById(R.id.progressImage);
		backButton.setImageDrawable(getResources().getDrawable(
				R.drawable.right_title_return));
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new TikuFinishListener(this));

		listView = ((ListView) findViewById(R.id.reslist));
		items = new ArrayList();
		baseUrl = "http://m.examres.example/app/activity/ActivityTKHander.ashx?mod=initpaper&ac=paper&op=base&inajax=1&quesgradeid=0&quesaqid=1&quesdiquid=&pagesize=20&keyword=";
		loadingBar = ((ProgressBar) findViewById(R.id.resprogressBar));
		loadingBar.setVisibility(ProgressBar.VISIBLE);

		Intent localIntent = getIntent();
		this.year = localIntent.getStringExtra("year");
		this.subject = localIntent.getStringExtra("sub");
		// String.valueOf turns a missing year into "null", so the title reads "null年真题".
		titleView.setText(new StringBuilder(String.valueOf(year)).append("年真题").toString());
		// Values are appended unencoded. For year Y and subject S, the first request ends
		// "&quesyearid=Y&subjectid=S&pageindex=1".
		this.baseUrl = (this.baseUrl + "&quesyearid=" + this.year + "&subjectid=" + this.subject);
		TikuListLoadTask localResListTask = new TikuListLoadTask(this);
		localResListTask.execute(new String[] { this.baseUrl + "&pageindex=" + this.pageIndex });
	}
}
