/*
 * Shows the recharge list for the remembered user. The username is filled into the URL template
 * and page 1 is requested through a RechargeListTask while the progress bar is visible. The title
 * text is then set, and a back image is wired to ChongzhiBackListener.
 */
package com.example.exam;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.file.model.UserInfo;
import com.example.preference.UserXmlStore;
import com.gkw5u.gkw.R;

import java.util.ArrayList;

public class ChongzhiActivity extends BaseActivity {

	private ImageView backImage; 
	private TextView titleText;
	/**
	 * %1$s is replaced once, in onCreate, and a page number is appended after it as &p=n.
	 */
	String urlTemplate = "http://m.exam-res.example/app/activity/ActivityMessageHandler.ashx?mod=initchonzhi&ac=chongzhi&op=base&inajax=1&username=%1$s";
	int startPage = 1;
	int scrollPosition = 1;
	
	ArrayList items;	
	int lastVisible;
	int itemCount;
	int pageIndex = 1;
	int lastVisibleIndex = 0;
	ListView listView;
	View footerView;	
	ProgressBar progressBar = null;
	private UserXmlStore prefs;
	private UserInfo userInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi);
		
		this.listView = (ListView) this.findViewById(R.id.lv);
		items = new ArrayList();
		progressBar = (ProgressBar) this.findViewById(R.id.classprogressBar);
		progressBar.setVisibility(ProgressBar.VISIBLE);
		//when activity created, load the first page.
		prefs = new UserXmlStore(this.getApplicationContext());

		userInfo = prefs.getRememberedUser();
		// The field is overwritten with the filled-in URL, so later requests only need to append a
		// page. Without a remembered user the username is empty. For example, user abc gives a
		// first request ending in username=abc&p=1.
		urlTemplate = String.format(urlTemplate, userInfo == null ? "" : userInfo.getUserName());
		RechargeListTask task = new RechargeListTask(this);
		task.execute(new String[] { urlTemplate + "&p=" + startPage });
		this.titleText = (TextView) this.findViewById(R.id.titleText);
		String titleString = this.getString(R.string.title_activity_chongzhi); 

		titleText.setText(titleString);
		
		backImage = (ImageView) this.findViewById(R.id.progressImage);
		Drawable img = this.getResources().getDrawable(
				R.drawable.right_title_return);
		backImage.setImageDrawable(img);
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(new ChongzhiBackListener(this));
	}
}
