/*
 * Prepares the message-sender list screen and starts MessageLoadTask with the query address for
 * page 1 of the remembered user. The title bar gets a back button handled by MessageCloseListener,
 * and a progress bar shows during the load. The list state fields are package-private for helper
 * classes in this package.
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
 * 我的消息：给当前用户发消息的发件人列表
 */
public class MessageActivity extends BaseActivity {
	String queryUrl = "http://m.exam-res.example/app/activity/ActivityMessageHandler.ashx?mod=initmessage&ac=message&op=base&inajax=1&username=";

	ListView listView;
	View footerView;
	ArrayList items;
	ProgressBar loadingBar;
	/**
	 * Starts at 1, the page requested in onCreate.
	 */
	int pageIndex = 1;
	int totalCount;
	int firstVisible;
	int lastVisible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_res_search_list);

		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(R.string.title_activity_message);
		backButton = (ImageView) findViewById(R.id.progressImage);
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.right_title_return));
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new MessageCloseListener(this));

		listView = (ListView) findViewById(R.id.reslist);
		items = new ArrayList();
		loadingBar = (ProgressBar) findViewById(R.id.resprogressBar);
		loadingBar.setVisibility(ProgressBar.VISIBLE);

		// 查询当前登录用户的消息
		UserInfo user = new UserXmlStore(getApplicationContext()).getRememberedUser();
		// With no remembered user the username parameter is left empty. The page parameter is
		// added per request, so queryUrl keeps only the user part.
		queryUrl = queryUrl + (user == null ? "" : user.getUserName());
		MessageLoadTask task = new MessageLoadTask(this);
		task.execute(new String[] { queryUrl + "&p=" + pageIndex });
	}
}
