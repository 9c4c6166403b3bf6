/*
 * Shows a paged resource list whose kind comes from the "type" intent extra. onCreate turns that
 * type into a screen title and a query URL, adding key, region or year parameters for some types,
 * then starts ResListLoadTask for page 1 with the progress bar visible. The list fields hold
 * paging and scroll state used while loading.
 */
package com.example.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.util.AppManager;
import com.gkw5u.gkw.R;

import java.util.ArrayList;

public class ResSearchListActivity extends BaseActivity {
	View footerView;
	/**
	 * Paging starts at page 1, matching the first request made in onCreate.
	 */
	int pageNo = 1;
	private int pageStep = 1;
	private String type;	
	private String key;
	private String title;
	private TextView titleView;
	int firstVisible = 0;
	ProgressBar progressBar = null;

	/**
	 * Each instance extends this URL with action and filter parameters, and page numbers are
	 * appended per request.
	 */
	String baseUrl = "http://m.examportal.example/app/activity/ActivityHander.ashx?";
	ArrayList items;
	int lastVisible;
	int itemCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_res_search_list);
		AppManager.getInstance().addActivity(this);
		
		Intent intent  = getIntent();
        // The type extra is required: every branch below calls trim on it.
        type = intent.getStringExtra("type");
		titleView = (TextView)findViewById(R.id.titleText);
		
		baseUrl += "action=" + type;
		// Types that match none of the branches below leave title null, and the URL carries only
		// the action.
		if(type.trim().equals("hot")){			
			title ="高考热点";
		}
		else if(type.trim().equals("jszy")){
			title ="教师课件";
		}
		else if(type.trim().equals("nopoint")){
			title = "备课教案";
		}
		else if(type.trim().equals("week")){
			title = "本周热门试题";
		}
		else if(type.trim().equals("original")){
			title = "Examly原创";
		}
		else if(type.trim().equals("search")){
			key = intent.getStringExtra("key");
			title = "关键字搜索:" + key;
			// Only the search key is URL-encoded: type "search" with key "a b" gives
			// "...action=search&key=a+b". The region, category key and year values are appended as
			// given.
			baseUrl += "&key=" + RegistActivity.encodeParam(key);
		}
		else if(type.trim().equals("prv")){
			key = intent.getStringExtra("diqu");
			title = "地区搜索:" + key;
			baseUrl += "&pv=" + key;
		}
		// A separate if chain; types handled in the chain above do not match any of these names,
		// so at most one branch sets the title.
		if(type.trim().equals("catetory")){
			key = intent.getStringExtra("key");
			title = intent.getStringExtra("title");
			baseUrl += "&key=" + key;
		}
		else if(type.trim().equals("zhenti"))
		{			
			key = intent.getStringExtra("year");
			title = key +"年高考真题";
			baseUrl += "&year=" + key;
		}
		else if(type.trim().equals("yuanchuang")){
			title = "Examly原创";
		}
		else if(type.trim().equals("shoufa")){
			title = "Examly首发";
		}
		else if(type.trim().equals("mxyk")){
			title = "名校月考";
		}
		else if(type.trim().equals("qimo")){
			title = "期中/期末";
		}
		else if(type.trim().equals("mxlk")){
			title = "地区联考/名校联考";
		}
		else if(type.trim().equals("xyks")){
			title = "学业水平考试";
		}
		else if(type.trim().equals("gkmn")){
			title = "高考模拟/高考冲刺";
		}
		else if(type.trim().equals("gkyc")){
			title = "高考预测/高考押题";
		}
		else if(type.trim().equals("ylfx")){
			title = "一轮复习/基础知识";
		}
		else if(type.trim().equals("elfx")){
			title = "专题训练/二轮复习";
		}
		else if(type.trim().equals("dycs")){
			title = "单元测试/课后练习";
		}
		else if(type.trim().equals("jptj")){
			title = "精品推荐";
		}
		titleView.setText(title);
		ImageView backImage = (ImageView) findViewById(R.id.progressImage);
		backImage.setImageDrawable(this.getResources().getDrawable(R.drawable.right_title_return));
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(new BackClickListener(this));
	
		items = new ArrayList();
		progressBar  = (ProgressBar)findViewById(R.id.resprogressBar);
		progressBar.setVisibility(View.VISIBLE);
		// The first page is requested by appending "&p=1" to the finished base URL.
		new ResListLoadTask(this).execute(new String[] { baseUrl+"&p="+1 });
    }
	

}
