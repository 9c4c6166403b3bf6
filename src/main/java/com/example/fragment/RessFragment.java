/*
 * Builds a five-tab resource screen from a radio group, a horizontally scrolling tab strip with a
 * sliding indicator image, and a pager of five inflated pages. Checking button n slides the
 * indicator from its last offset to that button's dimension offset, moves the pager to page n-1
 * and scrolls the strip. Page swipes are handed to a TabPageChangeListener. onActivityCreated must
 * run initViews before initPagers and before reading prefs. The private "resspaper" preferences
 * supply the subject name for the title and the subject id that preselects an entry in the subject
 * dialog.
 */
package com.example.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bjp.childviewpager.widget.ChildViewPager;
import com.example.base.BaseFragment;
import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资源界面
 */
public class RessFragment extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup radioGroup;
	RadioButton radioButton1, radioButton2, radioButton3, radioButton4,
			radioButton5;
	private ImageView image;
	int currentPage = 0;
	int pageIndex = 1;
	int loadedCount;
	int lastVisible;
	View loadingFooter, currentPageView;
	// The next-page load the papers list started last.
	PaperListTask pageTask;
	ArrayList pageViews, paperList;

	/**
	 * The offset the indicator was last moved to; each new slide starts from here.
	 */
	private float indicatorX;

	private Activity activity;



	// 标签viewpager
	ChildViewPager pager;

	/**
	 * Pages are added in tab order, so list index i matches the page that onCheckedChanged selects
	 * with setCurrentItem(i).
	 */
	private void initPagers() {

		// 初始化pageview
		pageViews = new ArrayList();

		pageViews.add(LayoutInflater.from(getHostActivity()).inflate(
				R.layout.activity_res_list, null));
		pageViews.add(LayoutInflater.from(getHostActivity()).inflate(
				R.layout.activity_resszhenti, null));
		pageViews.add(LayoutInflater.from(getHostActivity()).inflate(
				R.layout.activity_resspoint, null));
		pageViews.add(LayoutInflater.from(getHostActivity()).inflate(
				R.layout.activity_resssearch, null));
		pageViews.add(LayoutInflater.from(getHostActivity()).inflate(
				R.layout.activity_ressfilter, null));

		// 绑定适配器
		RessPagerAdapter childviewpager = new RessPagerAdapter(this);
		pager.setAdapter(childviewpager);

	}

	/**
	 * pager must be found before initPagers sets its adapter, and prefs must be set before onActivityCreated reads
	 * "subName".
	 */
	private void initViews() {
		radioGroup = (RadioGroup) findViewInView(R.id.radioGroup);
		radioButton1 = (RadioButton) findViewInView(R.id.btn1);
		radioButton2 = (RadioButton) findViewInView(R.id.btn2);
		radioButton3 = (RadioButton) findViewInView(R.id.btn3);
		radioButton4 = (RadioButton) findViewInView(R.id.btn4);
		radioButton5 = (RadioButton) findViewInView(R.id.btn5);

		image = (ImageView) findViewInView(R.id.img1);
		scrollView = (HorizontalScrollView) findViewInView(R.id.horizontalScrollView);
		pager = (ChildViewPager) findViewInView(R.id.pager);

		radioGroup.setOnCheckedChangeListener(this);// 单选框响应 标签滚动
		pager.setOnPageChangeListener(new TabPageChangeListener(this));

		prefs = getHostActivity().getSharedPreferences("resspaper", getHostActivity().MODE_PRIVATE);
	}

	private HorizontalScrollView scrollView;

	/**
	 * Returns the dimension offset of the first checked button, checking buttons 1 to 5 in order,
	 * or 0 if none is checked.
	 */
	private float getIndicatorOffset() {
		float indicatorOffset = 0;
		if (radioButton1.isChecked()) {
			indicatorOffset = this.getResources().getDimension(R.dimen.rrdo1);
		} else if (radioButton2.isChecked()) {
			indicatorOffset = this.getResources().getDimension(R.dimen.rrdo2);
		} else if (radioButton3.isChecked()) {
			indicatorOffset = this.getResources().getDimension(R.dimen.rrdo3);
		} else if (radioButton4.isChecked()) {
			indicatorOffset = this.getResources().getDimension(R.dimen.rrdo4);
		} else if (radioButton5.isChecked()) {
			indicatorOffset = this.getResources().getDimension(R.dimen.rrdo5);
		}
		return indicatorOffset;
	}

	// 年份
	final ListAdapter buildYearAdapter() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

		// Lists years from the current one down to 2001 inclusive, newest first, because the loop
		// stops once year reaches 2000. Values are stored as Integer and SimpleAdapter shows their
		// text in R.id.textView.
		while (year > 2000) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("name", year);
			data.add(item);
			year--;
		}
		ListAdapter adapter = new SimpleAdapter(getHostActivity(), data,
				R.layout.zhenti_grid_item, new String[] { "name" },
				new int[] { R.id.textView });
		return adapter;
	}

	// 取得attach到的activity
	final Activity getHostActivity() {
		return this.activity;
	}

	// 标签滚动动画
	private void slideIndicator(AnimationSet animationSet,
			TranslateAnimation translateAnimation) {
		// fillAfter true keeps the indicator drawn at the animation's end position after the 100
		// ms slide, since the animation does not move the view's layout.
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillBefore(false);
		animationSet.setFillAfter(true);
		animationSet.setDuration(100);
		image.startAnimation(animationSet);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_ress, container, false);
	}

	// 视图创建后初始化界面
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		TextView textTitle = (TextView)findViewInView(R.id.titleText);
		String title = getString(R.string.main_navigation_car);

		ImageView btnFilter = (ImageView) findViewInView(R.id.progressImage); // 筛选按钮
		btnFilter.setImageDrawable(getResources().getDrawable(R.drawable.right_title_btn_res));
		btnFilter.setVisibility(View.VISIBLE);
		btnFilter.setOnClickListener(new FilterClickListener(this));

		initViews();
		initPagers();

		// Default subject name when prefs have no "subName".
		String sub = "语文";
		if (prefs.contains("subName")) {
			sub = prefs.getString("subName", null);
		}
		textTitle.setText(title + "--" + sub);

		// If the button was not already checked, this fires onCheckedChanged, which slides the
		// indicator from indicatorX's initial 0. The next line records the resting offset either
		// way.
		radioButton1.setChecked(true);
		pager.setCurrentItem(0);
		indicatorX = getIndicatorOffset();
	}

	// fragment私有数据空间
	SharedPreferences prefs;
	private int selectedSubject = 1;
	/**
	 * Only id 1 builds a dialog; any other id returns null.
	 */
	Dialog createSubjectDialog(int id) {
		Context mContext = getHostActivity();
		Dialog dialog = null;
		switch (id) {
		case 1:
			AlertDialog.Builder built = new AlertDialog.Builder(mContext);
			built.setTitle("选择学科");

			// The stored subject id is 1-based while the list's checked index is 0-based: subID
			// "3" preselects the third entry of R.array.hobby, and the default 1 preselects the
			// first.
			int sub = 1;
			if (prefs.contains("subID")) {
				sub = Integer.parseInt(prefs.getString("subID", null));
			}

			built.setSingleChoiceItems(R.array.hobby, sub - 1,
					new SubjectSelectListener(this));
			dialog = built.create();

		}
		return dialog;
	}

	int firstVisible = 0;

	String classCode = "01";

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// A fresh set is built on every change, so animations from earlier slides are not reused.
		AnimationSet animationSet = new AnimationSet(true);

		if (checkedId == R.id.btn1) {
			// 第一个按钮被选中
			TranslateAnimation translateAnimation = new TranslateAnimation(
					indicatorX, this.getResources().getDimension(R.dimen.rrdo1), 0, 0);
			slideIndicator(animationSet, translateAnimation);
			pager.setCurrentItem(0);

		} else if (checkedId == R.id.btn2) {
			TranslateAnimation translateAnimation = new TranslateAnimation(
					indicatorX, this.getResources().getDimension(R.dimen.rrdo2), 0, 0);
			slideIndicator(animationSet, translateAnimation);
			pager.setCurrentItem(1);

		} else if (checkedId == R.id.btn3) {
			TranslateAnimation translateAnimation = new TranslateAnimation(
					indicatorX, this.getResources().getDimension(R.dimen.rrdo3), 0, 0);
			slideIndicator(animationSet, translateAnimation);
			pager.setCurrentItem(2);
		} else if (checkedId == R.id.btn4) {
			TranslateAnimation translateAnimation = new TranslateAnimation(
					indicatorX, this.getResources().getDimension(R.dimen.rrdo4), 0, 0);
			slideIndicator(animationSet, translateAnimation);
			pager.setCurrentItem(3);
		} else if (checkedId == R.id.btn5) {
			TranslateAnimation translateAnimation = new TranslateAnimation(
					indicatorX, this.getResources().getDimension(R.dimen.rrdo5), 0, 0);
			slideIndicator(animationSet, translateAnimation);
			pager.setCurrentItem(4);
		}
		// Updated after the slide has started, so it holds the end point of this slide and the
		// start point of the next.
		indicatorX = getIndicatorOffset();
		/**
		 * 移动HorizontalScrollView
		 * **/
		int delta_x = (int)indicatorX - (int)getResources().getDimension(R.dimen.rrdo2);

		scrollView.smoothScrollTo(delta_x, 0);
	}
}
