/*
 * Fills the account screen from the remembered user and sends clicks on eight rows and a logout
 * button to one handler that opens account activities. onActivityCreated runs initTitle, initRows
 * and setupListeners in that order. initTitle creates the shared intent and bundle, and initRows
 * must find avatarImage before setupListeners calls loadUserInfo to show the avatar. The shared
 * intent and bundle keep their extras from one click to the next, while the qiandao row replaces
 * the intent with a new one. Logout asks for confirmation first, and LogoutDialogListener receives
 * the fragment for the positive button.
 */
package com.example.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.example.base.GroupFragment;
import com.example.file.model.UserInfo;
import com.example.exam.ChongzhiActivity;
import com.example.exam.CollectTakeActivity;
import com.example.exam.DownManagerActivity;
import com.example.exam.ExtendAppActivity;
import com.example.exam.ExtendWebActivity;
import com.example.exam.LoginActivity;
import com.example.exam.MessageActivity;
import com.example.exam.PasswordActivity;
import com.example.exam.QianDaoActivity;
import com.example.preference.UserXmlStore;
import com.example.util.ImageLoader;
import com.gkw5u.gkw.R;

public class UserFragment extends GroupFragment implements
		View.OnClickListener {

	private TextView titleText;
	private int pendingCount = 0;
	private TableRow qianDaoRow;
	private TableRow passwordSafeRow;
	private TableRow collectRow;
	private TableRow downloadCountRow;
	private TableRow tuiguangRow;
	private TableRow tuiguangAppRow;
	private TableRow messageRow;
	private TableRow chongzhiRow;
	private Button logoutButton;
	private ImageView avatarImage;
	private TextView nameText;
	private TextView scoreText;
	private TextView moneyText;
	private ImageLoader imageLoader;
	private UserXmlStore userPrefs;
	private UserInfo userInfo;
	private Intent intent;
	private Bundle bundle;

	private void initTitle() {

		titleText = (TextView) findViewInView(R.id.titleText);
		titleText.setText(R.string.main_code_buy);

		// One intent and one bundle serve every later click. putExtras merges, so after the
		// download row the "g" extra is still present when the password row opens
		// PasswordActivity.
		intent = new Intent();
		bundle = new Bundle();
	}

	private void initRows() {
		qianDaoRow = (TableRow) findViewInView(R.id.user_page_qiandao);
		passwordSafeRow = (TableRow) findViewInView(R.id.user_page_password_safe);
		collectRow = (TableRow) findViewInView(R.id.user_my_collect);
		downloadCountRow = (TableRow) findViewInView(R.id.user_downloade_count);
		tuiguangRow = (TableRow) findViewInView(R.id.user_page_tuiguang);
		avatarImage = (ImageView) findViewInView(R.id.list_image);
		tuiguangAppRow = (TableRow) findViewInView(R.id.user_page_tuiguang_app);
		messageRow = (TableRow) findViewInView(R.id.user_page_message);
		chongzhiRow = (TableRow) findViewInView(R.id.user_page_chongzhi);
		logoutButton = (Button) findViewInView(R.id.loginout_comfirm_button);
	}

	private void setupListeners() {
		// Both helpers are built on the application context rather than the activity.
		userPrefs = new UserXmlStore(getAttachedActivity().getApplicationContext());
		imageLoader = new ImageLoader(getAttachedActivity().getApplicationContext());
		userInfo = userPrefs.getRememberedUser();
		loadUserInfo();

		qianDaoRow.setOnClickListener(this);
		messageRow.setOnClickListener(this);
		chongzhiRow.setOnClickListener(this);
		tuiguangAppRow.setOnClickListener(this);
		tuiguangRow.setOnClickListener(this);
		downloadCountRow.setOnClickListener(this);
		collectRow.setOnClickListener(this);
		passwordSafeRow.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
	}

	/**
	 * Reads the user fields and fills the name, type, points and score views, which are looked up
	 * here rather than in initRows.
	 */
	private void loadUserInfo() {
		// With no remembered user the header keeps its layout defaults.
		if (null != userInfo) {
			String username = userInfo.getUserName();
			int uid = userInfo.getUserid();
			int typeid = userInfo.getTypeid();
			int money = userInfo.getUserMoney();
			int score = userInfo.getUserCore();
			nameText = (TextView) findViewInView(R.id.title);
			nameText.setText(username);
			
			// 用户类型
			TextView userTypeText = (TextView) findViewInView(R.id.duration);
			// Type ids 4, 1 and 2 get a label; any other id leaves the layout's text in place.
			if(typeid == 4){
				userTypeText.setText("【注册用户】");
			}else if(typeid == 1){
				userTypeText.setText("【校园通用户】");
			}else if(typeid == 2){
				userTypeText.setText("【试用账户】");
			}
			moneyText = (TextView) findViewInView(R.id.UserMoney);
			moneyText.setText("点数：" + money);
			scoreText = (TextView) findViewInView(R.id.score);
			scoreText.setText("积分：" + score);
			// The avatar is fetched by user id in the small size and drawn into avatarImage, which
			// initRows found earlier.
			String imageUrl = "http://user.exam-portal.example/avatar.aspx?uid=" + uid
					+ "&size=small";
			imageLoader.display(imageUrl, avatarImage);
		}
	}

	/**
	 * Calls setRememberedUser(0), adds "state" = "0" to the shared bundle and starts LoginActivity
	 * with the shared intent, so any extras from earlier clicks go along too.
	 */
	final void redirectToLogin() {
		userPrefs.setRememberedUser(0);
		bundle.putString("state", "0");
		intent.putExtras(bundle);
		startTargetActivity(LoginActivity.class, intent);
	}

	private Activity activity;

	/**
	 * Null before onAttach; every intent, dialog and helper here uses it.
	 */
	private Activity getAttachedActivity() {
		return activity;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_user, container, false);
	}

	// 视图创建后初始化界面
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initTitle();
		initRows();
		setupListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_page_qiandao:
			// Unlike the other rows, this replaces the shared intent with a fresh one. Rows
			// clicked later set their class on this new intent, and only those that call putExtras
			// copy the bundle's keys into it.
			intent = new Intent(getAttachedActivity(), QianDaoActivity.class);
			startActivity(intent);
			break;
		case R.id.user_my_collect:
			intent.setClass(getAttachedActivity(), CollectTakeActivity.class);
			startActivity(intent);
			break;
		case R.id.user_downloade_count:
			bundle.putString("g", "downhistory");
			intent.putExtras(bundle);
			intent.setClass(getAttachedActivity(), DownManagerActivity.class);
			startActivity(intent);
			break;
		case R.id.user_page_password_safe:
			// With no remembered user the screen opens with an empty user id.
			bundle.putString("userid", userInfo == null ? "" : Integer.toString(userInfo.getUserid()));
			intent.putExtras(bundle);
			intent.setClass(getAttachedActivity(), PasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.user_page_message:
			intent.setClass(getAttachedActivity(), MessageActivity.class);
			startActivity(intent);
			break;
		case R.id.user_page_chongzhi:
			intent.setClass(getAttachedActivity(), ChongzhiActivity.class);
			startActivity(intent);
			break;
		case R.id.user_page_tuiguang:
			intent.setClass(getAttachedActivity(), ExtendWebActivity.class);
			startActivity(intent);
			break;
		case R.id.user_page_tuiguang_app:
			intent.setClass(getAttachedActivity(), ExtendAppActivity.class);
			startActivity(intent);
			break;
		case R.id.loginout_comfirm_button:
			// If building or showing the dialog throws, logout skips confirmation and goes
			// straight to redirectToLogin.
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getAttachedActivity());
				builder.setTitle("提示");
				builder.setMessage(getAttachedActivity().getString(
						R.string.app_loginout));
				builder.setPositiveButton(
						getAttachedActivity().getString(R.string.btn_ok),
						new LogoutDialogListener(this));
				// A null listener means Cancel only dismisses the dialog.
				builder.setNegativeButton(
						getAttachedActivity().getString(R.string.btn_cancel), null);
				builder.show();
			} catch (Exception e) {
				redirectToLogin();
			}
			break;
		default:
			break;
		}
	}
}
