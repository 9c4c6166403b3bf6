/*
 * Shows the users saved by UserXmlStore as a list and offers back and add-user actions. onCreate
 * sets the layout, registers the activity with AppManager and binds the views before setupViews.
 * setupViews wires the clicks and fills the list, and taps on rows go to
 * UserSwitchItemClickListener.
 */
package com.example.exam;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.file.model.UserInfo;
import com.example.preference.UserXmlStore;
import com.example.util.AppManager;
import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class UserManagerActivity extends BaseActivity  implements
		View.OnClickListener {
	private ImageView backImage;
	private TextView titleText;
	
	private RelativeLayout addUserButton;
	private ListView listView;
	/**保存用户信息 **/
	UserXmlStore userPrefs;
	/**保存当前选中的用户  **/
	UserInfo selectedUser;
	/**
	 * users holds the UserInfo objects read from the store, and userItems holds the row maps built
	 * from them.
	 */
	ArrayList users;
	private ArrayList userItems;
	ArrayList loginUsers;
	  
	String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_management);
		//把当前Activity放入堆栈
		AppManager.getInstance().addActivity(this);
		// The bind steps must run first, because setupViews and loadUserList use titleText,
		// backImage, addUserButton and listView.
		bindTitleViews();
		bindListViews();
		setupViews();
	}

	private void bindTitleViews() {
		// 顶部菜单栏
		titleText = (TextView) findViewById(R.id.titleText);
		backImage = (ImageView) findViewById(R.id.progressImage);
		Drawable back = getResources().getDrawable(R.drawable.right_title_return);
		backImage.setImageDrawable(back);
		backImage.setVisibility(View.VISIBLE);

	}

	private void bindListViews() {
		// 绑定按钮与文本
		addUserButton = (RelativeLayout) findViewById(R.id.rel_adduser_bn);
		// 资源列表
		listView = (ListView) findViewById(R.id.lv);
	
	}

	private void setupViews() {
        //设置标题文本
		titleText.setText(R.string.title_activity_management);

		// 实例并添充数据表
		userItems = new ArrayList();
		// 绑定点击事件
		backImage.setOnClickListener(this);
		addUserButton.setOnClickListener(this);
		// 加载用户列表
		loadUserList();

	}
   
	@SuppressLint("SimpleDateFormat")
	private void loadUserList() {
		// 读取已保存的用户
		userPrefs = new UserXmlStore(this.getApplicationContext());
		try {
			users = userPrefs.readUsers();
		} catch (Exception ex) {
			ex.printStackTrace();
			// If reading fails, the list gets no adapter and no item click listener, so it stays
			// empty.
			return;
		}
		// Each UserInfo becomes a row map of string values, with an avatar URL built from the user
		// id and a small size parameter.
		for (Iterator iterator = users.iterator(); iterator.hasNext();) {
			UserInfo item = (UserInfo) iterator.next();
			HashMap map = new HashMap();
			map.put("userid", Integer.toString(item.getUserid()));
			map.put("username", item.getUserName());
			map.put("usertype", Integer.toString(item.getTypeid()));
			String src = "http://user.exam-portal.example/avatar.aspx?uid=" + item.getUserid()
					+ "&size=small";
			map.put("photo", src);
			// An isremember value of 0 leaves the status blank; any other value shows the
			// logged-in label.
			if (item.getIsremember() == 0) {
				map.put("isrember", "");
			} else {
				map.put("isrember", "已登录");
			}

			userItems.add(map);
		
		}
		UserListAdapter itemAdapter = new UserListAdapter(this, userItems);
		listView.setAdapter(itemAdapter);	
		listView.setOnItemClickListener(new UserSwitchItemClickListener(this));

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back icon uses the progressImage id of the title bar; tapping it closes this screen.
		case R.id.progressImage:
			this.finish();
			break;	
		case R.id.rel_adduser_bn:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("state", "1");
			intent.putExtras(bundle);
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			break;
		}
	}

}
