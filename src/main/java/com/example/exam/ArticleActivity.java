/*
 * Shows articles in seven category tabs. The screen has a RadioGroup of tab buttons, an animated
 * underline indicator and a ViewPager whose seven pages are each inflated from the same list
 * layout. Checking a tab slides the indicator from its last offset, switches the pager to the
 * matching page and scrolls the tab strip. Page changes from swiping go to ArticleTabPageListener.
 * loadArticles builds a request URL from categoryId and pageIndex and hands it to ArticleLoadTask,
 * which runs asynchronously.
 */
package com.example.exam;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.base.BaseActivity;
import com.gkw5u.gkw.R;

import java.util.ArrayList;

/**
 * 文章列表。
 * 
 */
public class ArticleActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	private HorizontalScrollView tabScroll;

	/**
	 * 提供页面之间抽象的滑动能力。
	 */
	ViewPager pager;

	ArrayList articleList;

	/**
	 * 分类Tab页面pageView的ArrayList集合。
	 */
	ArrayList pageViewList;

	/**
	 * Page number sent as the p parameter of the article request; starts at 1.
	 */
	int pageIndex = 1;

	int firstVisible = 0, lastVisible = 0;

	/**
	 * Category id sent as cid; its starting value 3 equals the first entry of categoryIds.
	 */
	int categoryId = 3;

	RadioButton tab1, tab2, tab3, tab4, tab5, tab6, tab7;

	/**
	 * Seven ids, the same count as the tab buttons and pager pages.
	 */
	int[] categoryIds = { 3, 10, 12, 25, 88, 43, 47 };

	private ImageView indicator;
	private RadioGroup tabGroup;
	/**
	 * X offset where the indicator currently rests. Each tab animation starts from this value, and
	 * onCheckedChanged updates it after the move.
	 */
	private float indicatorX;

	View pageContainer;
	View loadingView;
	ProgressBar loadingBar;

	ListView resultList;

	int loadedCount;

	private Context context = this;

	/**
	 * 实现下部的下划线滑动。
	 * 
	 * @param set
	 * @param animation
	 */
	private void animateIndicator(AnimationSet set,
			TranslateAnimation animation) {
		set.addAnimation(animation);
		set.setFillBefore(false);
		set.setFillAfter(true);
		set.setDuration(0x64);
		indicator.startAnimation(set);
	}

	
	private void initPages() 
	{
		    LayoutInflater lf;
		    pageViewList = new ArrayList();
		    //创建7个单独的Page View，作为一个个单独的ListView，分别对应不同的ID内容。视图保持不变。
		    for(int i=0;i<7;i++)
		    {
		    	lf=getLayoutInflater();
		    	pageViewList.add(lf.inflate(R.layout.activity_res_list, null));
		    }
		    
		    pager.setAdapter(new ArticlePagerAdapter(this)); 
	}

	private void bindViews() {
		tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
		tab1 = (RadioButton) findViewById(R.id.btn1);
		tab2 = (RadioButton) findViewById(R.id.btn2);
		tab3 = (RadioButton) findViewById(R.id.btn3);
		tab4 = (RadioButton) findViewById(R.id.btn4);
		tab5 = (RadioButton) findViewById(R.id.btn5);
		tab6 = (RadioButton) findViewById(R.id.btn6);
		tab7 = (RadioButton) findViewById(R.id.btn7);
		indicator = (ImageView) findViewById(R.id.img1);
		tabScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		pager = (ViewPager) findViewById(R.id.pager);
		tabGroup.setOnCheckedChangeListener(this);
		//PageChangeListener监听器，用于pageView的页面变化。
		pager.setOnPageChangeListener(new ArticleTabPageListener(this));
	}

	/**
	 * Returns the dimension offset of the first checked tab, testing tabs 1 to 7 in order, or 0
	 * when no tab is checked.
	 */
	private float currentIndicatorOffset() {
		if (tab1.isChecked())
			return getResources().getDimension(R.dimen.rrdo1);
		if (tab2.isChecked())
			return getResources().getDimension(R.dimen.rrdo2);
		if (tab3.isChecked())
			return getResources().getDimension(R.dimen.rrdo3);
		if (tab4.isChecked())
			return getResources().getDimension(R.dimen.rrdo4);
		if (tab5.isChecked())
			return getResources().getDimension(R.dimen.rrdo5);
		if (tab6.isChecked())
			return getResources().getDimension(R.dimen.rrdo6);
		if (tab7.isChecked())
			return getResources().getDimension(R.dimen.rrdo7);
		else
			return 0;
	}

	/**
	 * Example: with categoryId 3 and pageIndex 1, the query ends in cid=3&p=1. The task runs
	 * asynchronously, so its results arrive after this method returns.
	 */
	public void loadArticles() 
	{
		String urlString = (new StringBuilder(
				"http://m.exam-portal.example/app/activity/ActivityarticleHandler.ashx?mod=initarticle&ac=article&op=base&inajax=1&"))
				.append("cid=")
				.append(categoryId)
				.append("&")
				.append("p=").append(pageIndex).toString();
		new ArticleLoadTask(this, context).execute(new String[] 
				{ 
				  urlString 
				});
	}

	/**
	 * tabBar监听器。
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		// Each branch animates from the old offset indicatorX to that tab's dimension and shows
		// the matching page: btn1 shows page 0, and so on up to btn7, which shows page 6. A
		// checked id matches at most one branch.
		AnimationSet animationset = new AnimationSet(true);

		if (checkedId == R.id.btn1) 
		{
			TranslateAnimation animation = new TranslateAnimation(indicatorX,
					getResources().getDimension(R.dimen.rrdo1), 0.0F, 0.0F);
			animateIndicator(animationset, animation);
			pager.setCurrentItem(0);
		}

		if (checkedId == R.id.btn2) 
		{
			TranslateAnimation animation2 = new TranslateAnimation(indicatorX,
					getResources().getDimension(R.dimen.rrdo2), 0.0F, 0.0F);
			animateIndicator(animationset, animation2);
			pager.setCurrentItem(1);
		}
		if (checkedId == R.id.btn3) 
		{
			TranslateAnimation animation3 = new TranslateAnimation(indicatorX,
					getResources().getDimension(R.dimen.rrdo3), 0.0F, 0.0F);
			animateIndicator(animationset, animation3);
			pager.setCurrentItem(2);
		}
		if (checkedId == R.id.btn4) 
		{
			TranslateAnimation animation4 = new TranslateAnimation(indicatorX,
					getResources().getDimension(R.dimen.rrdo4), 0.0F, 0.0F);
			animateIndicator(animationset, animation4);
			pager.setCurrentItem(3);
		}
		if (checkedId == R.id.btn5) 
		{
			TranslateAnimation animation5 = new TranslateAnimation(indicatorX,
					getResources().getDimension(R.dimen.rrdo5), 0.0F, 0.0F);
			animateIndicator(animationset, animation5);
			pager.setCurrentItem(4);
		}
		if (checkedId == R.id.btn6) 
		{
			TranslateAnimation animation6 = new TranslateAnimation(indicatorX,
					getResources().getDimension(R.dimen.rrdo6), 0.0F, 0.0F);
			animateIndicator(animationset, animation6);
			pager.setCurrentItem(5);
		}
		if (checkedId == R.id.btn7) 
		{
			TranslateAnimation animation7 = new TranslateAnimation(indicatorX,
					getResources().getDimension(R.dimen.rrdo7), 0.0F, 0.0F);
			animateIndicator(animationset, animation7);
			pager.setCurrentItem(6);
		}

		// Stores the new resting offset, then scrolls the strip left by the rrdo2 dimension
		// relative to it. For example, an offset of 300 and an rrdo2 of 100 give a scroll x of
		// 200.
		indicatorX = currentIndicatorOffset();
		tabScroll.smoothScrollTo((int) indicatorX
				- (int) (getResources().getDimension(R.dimen.rrdo2)), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		bindViews();
		initPages();
		// If tab1 was not already checked, this fires onCheckedChanged, which uses the pager,
		// indicator and scroll view. That is why bindViews and initPages run first.
		tab1.setChecked(true);
		pager.setCurrentItem(0);
		indicatorX = currentIndicatorOffset();
	}
}
