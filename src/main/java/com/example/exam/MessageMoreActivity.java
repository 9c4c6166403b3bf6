/*
 * Prepares the screen listing one sender's messages to the remembered user and starts
 * MessageMoreLoadTask with the query for page 1. The title bar gets a back button handled by
 * MessageMoreCloseListener, and a progress bar shows during the load. The list state fields are
 * package-private for helper classes in this package.
 */
package com.example.exam;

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

/**
 * 一个发件人发给当前用户的全部消息，intent参数"sender"为发件人
 */
public class MessageMoreActivity extends BaseActivity {
	String queryUrl = "http://m.exam-res.example/app/activity/ActivityMessageHandler.ashx?mod=getmessage&ac=message&op=base&inajax=1&username=";

	ListView listView;
	View footerView;
	ArrayList items;
	ProgressBar loadingBar;
	int pageIndex = 1;
	int totalCount;
	int firstVisible;
	int lastVisible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_res_search_list);

		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(R.string.title_activity_message_more);
		backButton = (ImageView) findViewById(R.id.progressImage);
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.right_title_return));
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new MessageMoreCloseListener(this));

		listView = (ListView) findViewById(R.id.reslist);
		items = new ArrayList();
		loadingBar = (ProgressBar) findViewById(R.id.resprogressBar);
		loadingBar.setVisibility(ProgressBar.VISIBLE);

		String sender = getIntent().getStringExtra("sender");
		UserInfo user = new UserXmlStore(getApplicationContext()).getRememberedUser();
		// With no remembered user the username is empty, and a missing "sender" extra is appended
		// as the text "null"; the page parameter is added per request.
		queryUrl = queryUrl + (user == null ? "" : user.getUserName()) + "&sender=" + sender;
		MessageMoreLoadTask task = new MessageMoreLoadTask(this);
		task.execute(new String[] { queryUrl + "&p=" + pageIndex });
	}
}
