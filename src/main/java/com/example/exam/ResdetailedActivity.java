/*
 * Shows the detail screen for one resource, identified by the "rid" intent extra. onCreate binds
 * the title-bar views first, then builds the bottom bar and a popup menu. It then calls
 * loadContent, which wires the click handlers and starts a repeating 500 ms timer task. It also
 * runs a background load of the resource data and loads a companion web page for the same id into
 * the WebView. downloadResource and addFavorite read the package-visible fields resId, title,
 * format, fileSize and upTime, so these must hold values before either runs. Both methods parse
 * resId as an int.
 */
package com.example.exam;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.data.CollectDao;
import com.example.data.DownloadDb;
import com.example.base.BaseActivity;
import com.example.file.model.UserInfo;
import com.example.preference.UserXmlStore;
import com.example.util.CommonUtils;
import com.example.util.DownloadManager;
import com.example.util.DownloadCheckTask;
import com.example.util.GkwApplication;
import com.example.util.ImageLoader;
import com.gkw5u.gkw.R;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ResdetailedActivity extends BaseActivity {

	private Bundle bundle;
	private Intent intent;
	private WebView webView;
	ProgressBar progressBar;

	private TextView reportButton;
	private ImageView bottomBackButton;
	private ImageView downloadingButton;
	private ImageView downloadButton;
	private ImageView shareButton;
	TextView historyItem;

	String resId;
	String format;
	String upTime;
	String fileSize;
	/**
	 * Cancelled in onDestroy; a cancelled Timer cannot take new tasks, so scheduling must happen
	 * only once per activity.
	 */
	private Timer timer = new Timer();
	Handler handler = new ResdetailedDownloadCountHandler(this);
	private PopupWindow popupWindow;
	private ImageView moreButton;
	TextView favoriteItem;
	private TimerTask refreshTask;
	ImageLoader imageLoader;
	String title;

	/**
	 * Taken from the application object in initAndGetRid, so every DownloadManager built here
	 * shares the same task map with the rest of the app.
	 */
	Map downloadTasks;
	/**
	 * Stays empty until initAndGetRid fills it from CommonUtils.
	 */
	String downloadDir = "";
	private UserXmlStore userPrefs;
	UserInfo user;
	String pointCost;
	private CollectDao favorites;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resdetailed);
		// Must run before loadContent, which uses titleView and backButton.
		bindTitleViews();
		this.initViews();
		this.loadContent();
	}

	@Override
	protected void onDestroy() {
		// Stops the 500 ms refresh task so it does not keep firing after the screen is gone.
		timer.cancel();
		super.onDestroy();
	}

	private void initViews() {

		webView = (WebView) super.findViewById(R.id.resdetailed_contents);
		progressBar = (ProgressBar) super
				.findViewById(R.id.resdetail_progressBar);
		progressBar.setMax(100);
		bottomBackButton = (ImageView) super.findViewById(R.id.bottom_resdetailed_bak);

		downloadingButton = (ImageView) super
				.findViewById(R.id.bottom_resdetailed_downloading);
		downloadButton = (ImageView) super
				.findViewById(R.id.bottom_resdetailed_download);
		shareButton = (ImageView) super
				.findViewById(R.id.bottom_resdetailed_shared);
		moreButton = (ImageView) super.findViewById(R.id.bottom_resdetailed_more);

		// Inflated once with no parent, so the item views can be looked up before the popup is
		// ever shown.
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.tiku_more_popup, null);
		// Creates popupWindow, which togglePopup relies on, so this must run before any click on
		// the more button.
		this.setPopWindow(popupView);
		favoriteItem = (TextView) popupView.findViewById(R.id.textView1);
		reportButton = (TextView) popupView.findViewById(R.id.textView2);
		reportButton.setText("我要报错");
		historyItem = (TextView) popupView.findViewById(R.id.textView3);

	}

	private void loadContent() {
		titleView.setText(R.string.title_activity_resdetailed);
		backButton.setImageDrawable(getResources().getDrawable(
				R.drawable.right_title_return));
		backButton.setVisibility(View.VISIBLE);
		// openDownloads and openDownloadHistory share these two objects and add the "g" extra to
		// the same bundle each time; shareResource assigns a new object to intent.
		intent = new Intent();
		bundle = new Bundle();

		backButton.setOnClickListener(this);
		bottomBackButton.setOnClickListener(this);
		downloadingButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		moreButton.setOnClickListener(new ResdetailedMenuClickListener(this));
		refreshTask = new DownloadCountTimerTask(this);
		// First run comes after 500 ms, then every 500 ms until onDestroy cancels the timer.
		timer.schedule(refreshTask, 500, 500);
		// Besides returning the id, this fills downloadTasks, downloadDir, user and imageLoader,
		// so it must run before the load task starts.
		String rid = initAndGetRid();
		ResdetailedLoadTask task = new ResdetailedLoadTask(this);
		// The id is appended unencoded; a missing extra is null, which yields "rid=null".
		String urlString = "http://m.examres.example/app/activity/ActivityResdetailed.ashx?rid="
				+ rid;
		task.execute(new String[] { urlString });

		// Settings are applied before loadUrl so the first page already gets JavaScript and DOM
		// storage.
		configureWebView();
		webView.setWebViewClient(new ResdetailedWebViewClient(this));
		webView.setWebChromeClient(new ResdetailedWebChromeClient(this));
		String webViewUrlString = "http://apps.examres.example/ActivityCatetory.aspx?id="
				+ rid;
		webView.loadUrl(webViewUrlString);
		webView.setVisibility(View.VISIBLE);
	}

	private String initAndGetRid() {
		downloadTasks = ((GkwApplication) getApplication()).getDownloadTasks();
		downloadDir = CommonUtils.getDownloadDir();
		userPrefs = new UserXmlStore(getApplicationContext());
		user = userPrefs.getRememberedUser();
		String rid = this.getIntent().getStringExtra("rid");
		imageLoader = new ImageLoader(this);
		return rid;
	}

	private void shareResource() {
		intent = new Intent(Intent.ACTION_SEND);
		// Name and id are read back from the on-screen text views, so the share text reflects what
		// those views show now. With name "X" and id "42", the text is "X" followed directly by
		// the link ending "id=42", then the suffix.
		String resourceName = ((TextView) findViewById(R.id.title)).getText()
				.toString();
		String resourceId = ((TextView) findViewById(R.id.res_id)).getText()
				.toString();
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, resourceName);
		intent.putExtra(
				Intent.EXTRA_TEXT,
				resourceName
						+ "http://www.examres.example/donw/click/index.aspx?id="
						+ resourceId + " (分享自学海示例网Android)");
		// The chooser is titled with this activity's title.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, this.getTitle()));
	}

	private void openDownloads() {
		// The extra "g" is "down" here; openDownloadHistory writes "downhistory" under the same
		// key in the shared bundle, overwriting it.
		bundle.putString("g", "down");
		intent.putExtras(bundle);
		intent.setClass(this, DownManagerActivity.class);
		startActivity(intent);
	}

	private void configureWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setHorizontalScrollbarOverlay(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	}

	public void bindTitleViews() {
		titleView = (TextView) findViewById(R.id.titleText);
		backButton = (ImageView) findViewById(R.id.progressImage);
	}

	public void downloadResource() {
		DownloadDb downloadDb = new DownloadDb(this);
		// Integer.parseInt throws NumberFormatException when resId is null or non-numeric, so
		// resId must be filled first.
		if (downloadDb.isDownloaded(Integer.parseInt(resId), 0)) {
			// For an already-downloaded resource, the user confirms first; the positive button
			// hands off to DownloadDialogClickListener, and the negative button only closes the
			// dialog.
			AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
			confirmDialog.setTitle("提示");
			confirmDialog.setMessage(getString(R.string.btn_reseat_down_tip));
			confirmDialog.setPositiveButton(
					getString(R.string.btn_reseat_down),
					new DownloadDialogClickListener(this));
			confirmDialog.setNegativeButton(getString(R.string.btn_cancel),
					null);
			confirmDialog.show();
		} else {
			// user comes from the remembered login in initAndGetRid; when it is null, only a toast
			// is shown and no request starts.
			if (user == null) {
				Toast.makeText(getBaseContext(), "对不起您还没有登录，请登录下载", Toast.LENGTH_SHORT).show();
			} else {
				String fileId = resId;
				String urlDownload = "http://m.examres.example/app/activity/ActivityDown.ashx?action=DownRes&ResID="
						+ fileId;
				// Built here but not started; it is passed to DownloadCheckTask, which runs the
				// check request first.
				DownloadManager manager = new DownloadManager(
						getApplicationContext(), downloadDir,
						title, format, urlDownload, resId, downloadTasks, 0);

				DownloadCheckTask downTask = new DownloadCheckTask(
						getApplicationContext(), manager);
				String urlGetPoint = "http://m.examres.example/app/activity/ActivityDown.ashx?action=DownChk&uid="
						+ user.getUserid();
				// Always 0, so the check URL ends "&point=0". For uid 7 and type 2, the URL is
				// "...DownChk&uid=7&leve=2&point=0".
				int point = 0;
				StringBuilder sb = new StringBuilder();
				sb.append(urlGetPoint);
				sb.append("&leve=").append(user.getTypeid());
				sb.append("&point=").append(point);// 积分
				downTask.execute(new String[] { sb.toString() });
			}
		}
	}

	public void addFavorite() {
		favorites = new CollectDao(this);
		// Looks the id up before inserting, so tapping twice never stores a duplicate; the second
		// tap only shows a toast.
		if (!favorites.isCollected(Integer.parseInt(resId), 0)) {
			// insert
			favorites.addCollect(title, format, resId, fileSize, upTime,
					"0");
			Toast.makeText(this, title + "已加入收藏夹", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "该记录已经存在", Toast.LENGTH_SHORT).show();
		}
	}

	public void openDownloadHistory() {
		bundle.putString("g", "downhistory");
		intent.putExtras(bundle);
		intent.setClass(this, DownManagerActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// IDs not listed do nothing; the more button has its own listener and never reaches here.
		switch (v.getId()) {
		case R.id.progressImage: {
			finish();
		}
			break;
		case R.id.bottom_resdetailed_bak: {
			finish();
		}
			break;
		case R.id.bottom_resdetailed_downloading: {
			this.openDownloads();
		}
			break;
		case R.id.bottom_resdetailed_download: {
			this.downloadResource();
		}
			break;
		case R.id.bottom_resdetailed_shared: {
			this.shareResource();
		}
			break;
		}
	}

	public void togglePopup(View view) {
		// The same call opens or closes the popup; it opens at pixel offsets (-70, -500) from the
		// anchor view.
		if (this.popupWindow.isShowing())
			this.popupWindow.dismiss();
		else
			this.popupWindow.showAsDropDown(view,-70, -500);
	}

	public void setPopWindow(View contentView) {
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// PopupWindow needs a background drawable for outside touches to dismiss it, which
		// setOutsideTouchable relies on.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);// 设置可允许在外点击消失
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.tiku_more_AnimationFade);
	}
}
