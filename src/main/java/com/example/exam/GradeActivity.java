/*
 * Sets up a grade's resource list screen. It registers the activity with AppManager, titles the
 * bar from the "name" extra, wires the title-bar button to GradeMenuClickListener and shows a
 * progress bar. The first page is then loaded by a GradeLoadTask posted to the main-thread handler
 * 100 ms later, after onCreate has returned.
 */
package com.example.exam;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.base.GroupActivity;
import com.example.util.AppManager;
import com.gkw5u.gkw.R;

import java.util.ArrayList;

/**
 * 年级资源列表，intent参数"g"为年级ID(11/12/13)，"name"为标题
 */
public class GradeActivity extends GroupActivity {
	/**
	 * Package-private list, paging and scroll state, reachable by helper classes in this package
	 * that hold this activity; pageIndex starts at 1 to match the first load.
	 */
	View footerView;
	ArrayList items;
	int itemCount;
	int firstVisible;
	int lastVisible;
	int pageIndex = 1;
	int gradeId;
	ProgressBar progressBar = null;
	ListView listView;
	Handler handler = new Handler();

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_channel);
		AppManager.getInstance().addActivity(this);
		Intent intent = getIntent();
		String gradeIdString = intent.getStringExtra("g");
		String gradeNameString = intent.getStringExtra("name");
		TextView titleView = (TextView) this.findViewById(R.id.titleText);
		titleView.setText(gradeNameString);
		ImageView rightImage = (ImageView) this.findViewById(R.id.progressImage);
		Drawable img = getResources().getDrawable(R.drawable.right_title_btn);
		rightImage.setImageDrawable(img);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setOnClickListener(new GradeMenuClickListener(this));

		// 主线程中的磁盘与网络访问只记录日志
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
		        .detectDiskReads()
		        .detectDiskWrites()
		        .detectNetwork()
		        .penaltyLog()
		        .build());

		// parseInt throws if the "g" extra is missing or not a whole number, so callers must
		// always pass it.
		gradeId = Integer.parseInt(gradeIdString);
		items = new ArrayList();
		listView = (ListView) this.findViewById(R.id.reslist);

		progressBar = (ProgressBar) this.findViewById(R.id.articleprogressBar);
		progressBar.setVisibility(ProgressBar.VISIBLE);

		// 延时100毫秒加载第一页
		handler.postDelayed(new GradeLoadTask(this, gradeId, 1), 100);
	}
}
