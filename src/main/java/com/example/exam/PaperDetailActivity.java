/*
 * Shows one exam question's details downloaded from the server, and lets the user step through a
 * list of questions. onCreate reads the question id, move mode, action and subject from the
 * launching Intent and builds the first request URL. It passes that URL to a PaperDetailLoadTask,
 * which calls back into showPaperDetail to fill the views and the WebView. requestDetail and
 * reloadDetail repeat the request with the current move mode. They also send the resId taken from
 * the last response. A Timer runs a PollTimerTask every 500 ms until onDestroy cancels it.
 */
package com.example.exam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.file.model.UserInfo;
import com.example.preference.UserXmlStore;
import com.example.util.CommonUtils;
import com.example.util.GkwApplication;
import com.example.util.ImageLoader;
import com.gkw5u.gkw.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PaperDetailActivity extends BaseActivity {

	/**
	 * Positional placeholders take the action, move and subject in that order; rid and p are
	 * appended to the result by each caller.
	 */
	private static String detailUrlFormat = "http://m.examsite.example/app/activity/ActivityTKHander.ashx?mod=getdetail&ac=%1$s&op=base&inajax=1&move=%2$s&sub=%3$s";
	private ImageLoader imageLoader;
	private ImageView nextButton;
	private ImageView previousButton;
	private UserXmlStore preferences;
	UserInfo user;
	String[] rids;
	/**
	 * Starts as the Intent's rid, then is overwritten by each response's Res_ID; the follow-up
	 * requests send it as the p parameter.
	 */
	String resId = "";
	String move = "top";
	private String action = "group";
	/**
	 * The question id sent as rid. In "more" mode it is the entry of rids at listIndex.
	 */
	String paperId = "";
	private String subject = "1";
	String title,typeText,updateTime;
	String downloadDir = "";
	/**
	 * Created and scheduled in onCreate.
	 */
	private TimerTask refreshTask;
	Map cacheMap;
	String fileExtension = ".doc";
	int questionCount;
	/**
	 * Cancelled in onDestroy so the polling task stops with the activity.
	 */
	private Timer timer = new Timer();

	/**
	 * Index into rids; onCreate starts from 0, so the first id in the list is loaded first.
	 */
	int listIndex = 0;

	Handler handler = new DownloadCountHandler(this);

	/**
	 * 网络加载题目详情信息
	 */
	final void requestDetail() {
		// Hides the content and title bar and shows the progress bar until showPaperDetail swaps
		// them back.
		LinearLayout barPressed =(LinearLayout) findViewById(R.id.bar_pressed);
		RelativeLayout titleBar =(RelativeLayout) findViewById(R.id.res_title_bar);
		LinearLayout contentB = (LinearLayout)findViewById(R.id.content_b);
		contentB.setVisibility(View.GONE);
		
		titleBar.setVisibility(View.GONE);
		barPressed.setVisibility(View.VISIBLE);
		// Unlike onCreate, this request also adds p, so the server gets both the original rid and
		// the id of the question now shown.
		String url = String.format(detailUrlFormat, action, move, subject);
		url += "&rid=" + paperId;
		url += "&p="+resId;
		System.out.println("1111111111---"+url);

		PaperDetailLoadTask paperTask = new PaperDetailLoadTask(this);
		paperTask.execute(new String[] { url });
	}

	/**
	 * Reads the response fields by key and writes them into the views. The star field "leve" feeds
	 * the RatingBar, and an empty value is turned into 0 before Float.parseFloat.
	 */
	void showPaperDetail(HashMap map) {
		title = (String) map.get("title");

		resId = (String) map.get("Res_ID");
		String memo = (String) map.get("Paper_Memo");
		String answer = (String) map.get("QuesAnswer");
		updateTime = (String) map.get("Paper_UpdateTime");
		String score = (String) map.get("Knowledge");
		String star = (String) map.get("leve");
		String type = (String) map.get("typeName");
		
		
		
		TextView resNumberView = (TextView) findViewById(R.id.paper_detail_id);
		TextView titleTextView = (TextView) findViewById(R.id.paper_detail_title);
		TextView filesizeTextView = (TextView) findViewById(R.id.paper_detail_artist);
		TextView updateTimeTextView = (TextView) findViewById(R.id.paper_detail_duration);
		ImageView listImage = (ImageView) findViewById(R.id.list_image);
		
		WebView webView = (WebView) findViewById(R.id.res_contents);

		((RatingBar)findViewById(R.id.ratingbar_Small)).setRating(Float.parseFloat(("".equals(star)?"0":star)));
		resNumberView.setText(resId);
		titleTextView.setText(title);
		// Type and knowledge point are joined into one line shown in the view found as
		// paper_detail_artist.
		typeText = "题型："+type;
		typeText = typeText +"  知识点:"+score;
		filesizeTextView.setText(typeText);
		updateTimeTextView.setText(updateTime);
		imageLoader.display(
				"http://m.examsite.example/skin/img/doc.png",
				listImage);
		

		// Together with the "utf-8" argument below, this makes the Chinese HTML render correctly.
		webView.getSettings().setDefaultTextEncodingName("UTF-8");

		// Adds the answer as a red-headed block under the question body, so one WebView shows
		// both.
		memo += "<br><p style='font:14px;color:red'>【参考答案】</p><div >"+answer+"</div>";

		webView.loadDataWithBaseURL(null, memo, "text/html", "utf-8", null);

		// Restores the layout that requestDetail and reloadDetail hid while loading.
		LinearLayout barPressed =(LinearLayout) findViewById(R.id.bar_pressed);
		RelativeLayout titleBar =(RelativeLayout) findViewById(R.id.res_title_bar);
		LinearLayout contentB = (LinearLayout)findViewById(R.id.content_b);
		contentB.setVisibility(View.VISIBLE);
		
		titleBar.setVisibility(View.VISIBLE);
		barPressed.setVisibility(View.GONE);
	}

	/**
	 * 网络加载更多题目详情信息
	 */
	final void reloadDetail() {
		
		LinearLayout barPressed =(LinearLayout) findViewById(R.id.bar_pressed);
		RelativeLayout titleBar =(RelativeLayout) findViewById(R.id.res_title_bar);
		LinearLayout contentB = (LinearLayout)findViewById(R.id.content_b);
		contentB.setVisibility(View.GONE);
		
		titleBar.setVisibility(View.GONE);
		barPressed.setVisibility(View.VISIBLE);
		
		// Builds the same URL as requestDetail, with rid and p.
		String url = String.format(detailUrlFormat, action, move, subject);
		url += "&rid=" + paperId;
		url += "&p="+resId;
		
		System.out.println("22222222---"+url);

		PaperDetailLoadTask paperTask = new PaperDetailLoadTask(this);
		paperTask.execute(new String[] { url });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paper_detail);
		preferences = new UserXmlStore(getApplicationContext());
		user = preferences.getRememberedUser();

		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(getString(R.string.title_activity_paper_detail));
		View menuView = LayoutInflater.from(this).inflate(R.layout.tiku_more_popup, null);

		// The first run is after 500 ms, then every 500 ms.
		refreshTask = new PollTimerTask(this);

		timer.schedule(refreshTask, 500L, 500L);

		// The application-wide map of download tasks is shared, so this screen sees downloads
		// started elsewhere.
		cacheMap = ((GkwApplication) getApplication()).getDownloadTasks();
		downloadDir = CommonUtils.getDownloadDir();

		ImageView progressImage = (ImageView) findViewById(R.id.progressImage);
		progressImage.setImageDrawable(getResources().getDrawable(
				R.drawable.right_title_return));
		progressImage.setVisibility(View.VISIBLE);
		progressImage.setOnClickListener(new PaperDetailCloseListener(this));

		ImageView bottomBarImage0 = (ImageView) findViewById(R.id.bottom_parper_detail_back);

		bottomBarImage0.setOnClickListener(new PaperDetailBackListener(this));

		previousButton = (ImageView) findViewById(R.id.bottom_bar_downLoad_manager);
		previousButton
				.setOnClickListener(new PreviousQuestionListener(this));

		nextButton = (ImageView) findViewById(R.id.bottom_bar_image3);
		nextButton.setOnClickListener(new NextQuestionListener(this));
		// download question
		ImageView bottomBarImage4 = (ImageView) findViewById(R.id.bottom_bar_image4);
		bottomBarImage4.setOnClickListener(new PaperDownloadListener(this));

		ImageView bottomBarImage5 = (ImageView) findViewById(R.id.bottom_bar_image5);

		bottomBarImage5.setOnClickListener(new PaperMoreMenuClickListener(this,menuView));

		imageLoader = new ImageLoader(this);

		Intent intent = getIntent();
		resId = intent.getStringExtra("rid");

		// In single-question mode the requested id and the displayed id start out equal.
		paperId = resId;

		// 更新题目参数
		move = intent.getStringExtra("move");
		action = intent.getStringExtra("ac");
		subject = intent.getStringExtra("sub");

		// "no" disables both navigation buttons; only the one question is shown.
		if (move.equals("no")) {
			nextButton.setClickable(false);
			previousButton.setClickable(false);
		} else if (move.equals("more")) {
			// rid 中是以逗号分隔的多个题目id
			String ridsString = intent
					.getStringExtra("rid");

			// The extra is a comma-separated id list with one trailing character, which substring
			// drops before the split. For example, "12,34," becomes "12,34", then {"12","34"}, and
			// "12" is requested first.
			rids = ridsString.substring(0,
					ridsString.length() - 1).split(",");
			paperId = rids[listIndex];
			resId = paperId;

		}

		// The first load appends only rid, not p.
		String url = String.format(detailUrlFormat, action, move, subject);
		url += "&rid=" + paperId;
		System.out.println("33333333---"+url);

		PaperDetailLoadTask paperTask = new PaperDetailLoadTask(this);
		paperTask.execute(new String[] { url });

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

}
