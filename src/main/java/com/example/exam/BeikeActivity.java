/*
 * Shows a row of subject tabs above a category list. Tapping a tab selects it, stores its
 * two-digit category code and starts a BeikeLoadTask for that code. The state they share is
 * categoryCode: each tab sets a two-digit value, and the setting button removes the last two
 * digits to go back one level. onCreate must find the title views, then the tab and list views,
 * and only then bind listeners, because binding uses every view field. The activity is itself the
 * click listener for all tabs, the setting button and the title image, and onClick dispatches on
 * the view id.
 */
package com.example.exam;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.GroupActivity;
import com.gkw5u.gkw.R;

public class BeikeActivity extends GroupActivity {

	ProgressBar progressBar = null;
	private RelativeLayout yuwenLayout;
	private RelativeLayout shuxueLayout;
	private RelativeLayout yingyuLayout;
	private RelativeLayout diliLayout;
	private RelativeLayout lishiLayout;
	private RelativeLayout zhengzhiLayout;
	private RelativeLayout wuliLayout;
	private RelativeLayout huaxueLayout;
	private RelativeLayout shengwuLayout;
	private ImageView settingButton;
	ListView categoryList;
	private TextView titleView;
	private ImageView rightImage;
	/**
	 * The category key sent as the key parameter. It starts at "01" to match the tab that
	 * loadViews selects. Each tab writes a two-digit value, and loadParentCategory treats every
	 * two trailing digits as one level.
	 */
	String categoryCode = "01";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beike);
		findTitleViews();
		loadViews();
		bindListeners();
	}

	private void findTitleViews() {
		titleView = (TextView) this.findViewById(R.id.titleText);

		rightImage = (ImageView) this.findViewById(R.id.progressImage);
	}

	/**
	 * Toggles the popup. A tap while it is showing dismisses it; otherwise it is shown at the top
	 * of the window that holds parent, with zero offsets.
	 */
	@SuppressWarnings("deprecation")
	private void showPopup(View parent) {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);

		}
	}

	private void bindListeners() {
		// The right title image becomes the popup toggle, and its clicks reach onClick under
		// R.id.progressImage.
		titleView.setText(R.string.title_activity_beike);
		Drawable img = getResources().getDrawable(R.drawable.right_title_btn);
		rightImage.setImageDrawable(img);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setOnClickListener(this);
		// settingButton and the tab layouts must already be assigned by loadViews, or these calls
		// fail on null fields.
		settingButton.setOnClickListener(this);
		yuwenLayout.setOnClickListener(this);
		shuxueLayout.setOnClickListener(this);
		yingyuLayout.setOnClickListener(this);
		diliLayout.setOnClickListener(this);
		lishiLayout.setOnClickListener(this);
		zhengzhiLayout.setOnClickListener(this);
		huaxueLayout.setOnClickListener(this);
		wuliLayout.setOnClickListener(this);
		shengwuLayout.setOnClickListener(this);
	}

	/**
	 * Besides finding the views, this selects the first tab and starts the load for code "01", so
	 * the screen opens already loading. settingButton is assigned here, before bindListeners uses
	 * it.
	 */
	private void loadViews() {
		yuwenLayout = (RelativeLayout) this.findViewById(R.id.beike_yuwen);
		shuxueLayout = (RelativeLayout) this.findViewById(R.id.beike_shuxue);
		yingyuLayout = (RelativeLayout) this.findViewById(R.id.beike_yingyu);
		diliLayout = (RelativeLayout) this.findViewById(R.id.beike_dili);
		lishiLayout = (RelativeLayout) this.findViewById(R.id.beike_lishi);
		zhengzhiLayout = (RelativeLayout) this.findViewById(R.id.beike_zhengzhi);
		huaxueLayout = (RelativeLayout) this.findViewById(R.id.beike_huaxue);
		wuliLayout = (RelativeLayout) this.findViewById(R.id.beike_wuli);
		shengwuLayout = (RelativeLayout) this.findViewById(R.id.beike_shengwu);

		this.progressBar = (ProgressBar) this.findViewById(R.id.beikeprogressBar);
		progressBar.setVisibility(View.VISIBLE);

		this.categoryList = (ListView) this.findViewById(R.id.beikelist);

		this.settingButton = (ImageView) this
				.findViewById(R.id.beike_setting_ib);
		yuwenLayout.setSelected(true);

		// Bind item click listener for the category list.
		setListItemListener();
		// The same request as the tab methods use: the category endpoint with key set to the
		// current code.
		BeikeLoadTask task = new BeikeLoadTask(this);
		task.execute("http://m.exam-res.example/app/activity/ActivityCatetory.ashx?action=getrescatetory&key="
				+ categoryCode);
	}

	/**
	 * Deselects all nine tabs, so after a show method selects its own tab exactly one stays
	 * selected.
	 */
	private void clearSelection() {
		yuwenLayout.setSelected(false);
		shuxueLayout.setSelected(false);
		yingyuLayout.setSelected(false);
		diliLayout.setSelected(false);
		lishiLayout.setSelected(false);
		zhengzhiLayout.setSelected(false);
		huaxueLayout.setSelected(false);
		wuliLayout.setSelected(false);
		shengwuLayout.setSelected(false);
	}

	private void setListItemListener() {
		categoryList.setOnItemClickListener(new BeikeItemClickListener(this));
	}
	
	/**
	 * Every show method takes the same steps in order: clear the selection, select its own tab,
	 * show the progress bar, hide the list, set the code and start a new load. The codes are Yuwen
	 * 01, Shuxue 02, Yingyu 03, Wuli 04, Huaxue 05, Shengwu 06, Zhengzhi 07, Lishi 08 and Dili 09.
	 */
	private void showShengwu(){
		this.clearSelection();
		this.shengwuLayout.setSelected(true);
		this.progressBar.setVisibility(View.VISIBLE);
		this.categoryList.setVisibility(View.GONE);
		categoryCode = "06";
		BeikeLoadTask task = new BeikeLoadTask(this);
		task.execute("http://m.exam-res.example/app/activity/ActivityCatetory.ashx?action=getrescatetory&key="
				+ categoryCode);
	}
	
	private void showWuli(){
		this.clearSelection();
		this.wuliLayout.setSelected(true);
		this.progressBar.setVisibility(View.VISIBLE);
		this.categoryList.setVisibility(View.GONE);
		categoryCode = "04";
		BeikeLoadTask task = new BeikeLoadTask(this);
		task.execute("http://m.exam-res.example/app/activity/ActivityCatetory.ashx?action=getrescatetory&key="
				+ categoryCode);
	}
	
	private void showHuaxue(){
		this.clearSelection();
		this.huaxueLayout.setSelected(true);
		this.progressBar.setVisibility(View.VISIBLE);
		this.categoryList.setVisibility(View.GONE);
		categoryCode = "05";
		BeikeLoadTask task = new BeikeLoadTask(this);
		task.execute("http://m.exam-res.example/app/activity/ActivityCatetory.ashx?action=getrescatetory&key="
				+ categoryCode);
	}
	
	private void showZhengzhi(){
		this.clearSelection();
		this.zhengzhiLayout.setSelected(true);
		this.progressBar.setVisibility(View.VISIBLE);
		this.categoryList.setVisibility(View.GONE);
		categoryCode = "07";
		BeikeLoadTask task = new BeikeLoadTask(this);
		task.execute("http://m.exam-res.example/app/activity/ActivityCatetory.ashx?action=getrescatetory&key="
				+ categoryCode);
	}
	
	private void showLishi(){
		this.clearSelection();
		this.lishiLayout.setSelected(true);
		this.progressBar.setVisibility(View.VISIBLE);
		this.categoryList.setVisibility(View.GONE);
		categoryCode = "08";
		BeikeLoadTask task = new BeikeLoadTask(this);
		task.execute("http://m.exam-res.example/app/activity/ActivityCatetory.ashx?action=getrescatetory&key="
				+ categoryCode);
	}
	
	private void showDili(){
		this.clearSelection();
		this.diliLayout.setSelected(true);
		this.progressBar.setVisibility(View.VISIBLE);
		this.categoryList.setVisibility(View.GONE);
		categoryCode = "09";
		BeikeLoadTask task = new BeikeLoadTask(this);
		task.execute("http://m.exam-res.example/app/activity/ActivityCatetory.ashx?action=getrescatetory&key="
				+ categoryCode);
	}
	
	private void showYingyu(){
		this.clearSelection();
		this.yingyuLayout.setSelected(true);
		this.progressBar.setVisibility(View.VISIBLE);
		this.categoryList.setVisibility(View.GONE);
		categoryCode = "03";
		BeikeLoadTask task = new BeikeLoadTask(this);
		task.execute("http://m.exam-res.example/app/activity/ActivityCatetory.ashx?action=getrescatetory&key="
				+ categoryCode);
	}
	
	private void showShuxue(){
		this.clearSelection();
		this.shuxueLayout.setSelected(true);
		this.progressBar.setVisibility(View.VISIBLE);
		this.categoryList.setVisibility(View.GONE);
		categoryCode = "02";
		BeikeLoadTask task = new BeikeLoadTask(this);
		task.execute("http://m.exam-res.example/app/activity/ActivityCatetory.ashx?action=getrescatetory&key="
				+ categoryCode);
	}
	
	private void showYuwen(){
		this.clearSelection();
		this.yuwenLayout.setSelected(true);
		this.progressBar.setVisibility(View.VISIBLE);
		this.categoryList.setVisibility(View.GONE);
		categoryCode = "01";
		BeikeLoadTask task = new BeikeLoadTask(this);
		task.execute("http://m.exam-res.example/app/activity/ActivityCatetory.ashx?action=getrescatetory&key="
				+ categoryCode);
	}
	
	/**
	 * Goes up one level by dropping the last two digits. For example, "0103" becomes "01" and the
	 * list for "01" is requested. A two-digit code is already top level, so the button does
	 * nothing then, which includes any moment right after a tab tap.
	 */
	private void loadParentCategory(){
		if(categoryCode.length() != 2){
			this.progressBar.setVisibility(View.VISIBLE);
			this.categoryList.setVisibility(View.GONE);
			String tmpCategoryCode = categoryCode.substring(0, categoryCode.length() - 2);
			this.categoryCode = categoryCode.substring(0, categoryCode.length() - 2);
			BeikeLoadTask task = new BeikeLoadTask(this);
			task.execute("http://m.exam-res.example/app/activity/ActivityCatetory.ashx?action=getrescatetory&key="
					+ tmpCategoryCode);
		}
	}
	

	/**
	 * Dispatches on the view id. The setting button goes up a level, each tab loads its subject
	 * and the title image toggles the popup. Any other id is ignored.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.beike_setting_ib:			
			loadParentCategory();
			break;
		case R.id.beike_yuwen:
			showYuwen();
			break;
		case R.id.beike_shuxue:
			showShuxue();
			break;
		case R.id.beike_yingyu:
			showYingyu();
			break;
		case R.id.beike_wuli:
			showWuli();
			break;
		case R.id.beike_shengwu:
			showShengwu();
			break;
		case R.id.beike_huaxue:
			showHuaxue();
			break;
		case R.id.beike_zhengzhi:
			showZhengzhi();
			break;
		case R.id.beike_dili:
			showDili();
			break;
		case R.id.beike_lishi:
			showLishi();
			break;
		case R.id.progressImage:
			showPopup(view);
		}
	}

}
