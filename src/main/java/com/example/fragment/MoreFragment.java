/*
 * Shows the "more" menu, where seven table rows share one click handler: six rows open a matching
 * activity and the seventh runs a version check. Setup runs in onActivityCreated as title bar,
 * then rows, then listeners, so the title text is looked up before initMenuRows sets it. The host
 * activity is cached in onAttach and serves as the context for every intent, toast and string
 * lookup.
 */
package com.example.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseFragment;
import com.example.exam.AboutActivity;
import com.example.exam.FeedbackActivity;
import com.example.exam.ResSearchActivity;
import com.example.exam.SetingActivity;
import com.example.exam.UserManagerActivity;
import com.example.exam.WapTkActivity;
import com.example.util.NetworkUtil;
import com.example.util.UpdateActivity;
import com.gkw5u.gkw.R;

public class MoreFragment extends BaseFragment implements View.OnClickListener {

	private TextView titleText;
	private Intent intent;
	private ImageView progressImage;

	private TableRow userManagerRow;
	private TableRow resSearchRow;
	private TableRow wapTikuRow;
	private TableRow settingRow;
	private TableRow feedbackRow;
	private TableRow versionRow;
	private TableRow aboutRow;

	private void initTitleBar() {
		titleText = (TextView) findViewInView(R.id.titleText);
		progressImage = (ImageView) findViewInView(R.id.progressImage);

	}

	/**
	 * Relies on initTitleBar having run first, since it sets the text of titleText.
	 */
	private void initMenuRows() {
		titleText.setText(R.string.main_navigation_more);
		userManagerRow = (TableRow) findViewInView(R.id.more_page_user_manager);
		resSearchRow = (TableRow) findViewInView(R.id.more_page_res_search);
		wapTikuRow = (TableRow) findViewInView(R.id.more_page_wap_tiku);
		settingRow = (TableRow) findViewInView(R.id.more_page_setting);
		feedbackRow = (TableRow) findViewInView(R.id.more_page_feed_back);
		versionRow = (TableRow) findViewInView(R.id.more_page_is_version_change);
		aboutRow = (TableRow) findViewInView(R.id.more_page_about_our);
	}

	private void setMenuListeners() {
		userManagerRow.setOnClickListener(this);
		resSearchRow.setOnClickListener(this);
		wapTikuRow.setOnClickListener(this);
		settingRow.setOnClickListener(this);
		feedbackRow.setOnClickListener(this);
		versionRow.setOnClickListener(this);
		aboutRow.setOnClickListener(this);
	}

	/**
	 * 版本检测
	 */
	private void checkAppVersion() {
		// This toast shows before the network check, so an offline user sees it followed by the
		// unavailable message.
		Toast.makeText(getHostActivity(), "正在检测版本", Toast.LENGTH_LONG).show();

		String urlApk = getHostActivity().getString(R.string.urlApk);
		String urlVer = getHostActivity().getString(R.string.urlVer);
		// With no network the check stops at a toast and no UpdateActivity is created.
		if (!NetworkUtil.isNetworkAvailable(getHostActivity())) {
			Toast.makeText(getHostActivity(), "当前网络不可用，请稍后再试。",
					Toast.LENGTH_SHORT).show();
		} else {
			// 调用升级

			UpdateActivity updateActivity = new UpdateActivity(urlApk, urlVer,
					getHostActivity(), true);
			updateActivity.checkUpdate();

		}
	}

	/**
	 * Set in onAttach; it stays null until the fragment is attached.
	 */
	private Activity activity;

	private Activity getHostActivity() {
		return activity;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.activity_more, container, false);
	}

	// 视图创建后初始化界面
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initTitleBar();
		initMenuRows();
		setMenuListeners();
	}

	@Override
	public void onClick(View v) {
		// Rows are told apart by view id; any other view falls to the default and does nothing.
		switch (v.getId()) {
		case R.id.more_page_user_manager:
			// The intent field is replaced on every click, so no extras carry over between rows.
			intent = new Intent(getHostActivity(), UserManagerActivity.class);
			startActivity(intent);
			break;
		case R.id.more_page_res_search:
			intent = new Intent(getHostActivity(), ResSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.more_page_wap_tiku:
			intent = new Intent(getHostActivity(), WapTkActivity.class);
			startActivity(intent);
			break;
		case R.id.more_page_setting:
			intent = new Intent(getHostActivity(),SetingActivity.class);
			startActivity(intent);
			break;
		case R.id.more_page_feed_back:
			intent = new Intent(getHostActivity(),FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.more_page_is_version_change:
			// This row starts no activity; it only runs checkAppVersion.
			checkAppVersion();
			break;
		case R.id.more_page_about_our:
			// Builds its intent inline and leaves the intent field as it was.
			startActivity(new Intent(getHostActivity(), AboutActivity.class));
			break;
		default:
			break;
		}
	}
}
