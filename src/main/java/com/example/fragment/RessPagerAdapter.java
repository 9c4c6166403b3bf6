/*
 * Pager adapter for the resource tabs held in the fragment's pageViews. Instantiating a page both
 * attaches it and starts loading its data. Page 0 resets paperList and pageIndex and fetches the
 * first 15 papers, page 1 fills the year grid, page 2 loads the top class level, and pages 3 and 4
 * run QuestionTypeTask and FilterTypeTask. Because loading happens here, a page that the pager
 * destroys and recreates is reloaded from scratch.
 */
package com.example.fragment;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.GridView;

import com.bjp.childviewpager.widget.ChildViewPager;
import com.gkw5u.gkw.R;

import java.util.ArrayList;

class RessPagerAdapter extends PagerAdapter {

	final RessFragment fragment;

	RessPagerAdapter(RessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.pageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// currentPageView tracks the most recently instantiated page, not always the visible one,
		// because the pager also creates neighbouring pages.
		fragment.currentPageView = (View) fragment.pageViews.get(position);
		if(position==0){
			
			// Resetting here makes each recreation of page 0 start again from its first page of
			// results.
			fragment.paperList = new ArrayList<>();
			fragment.pageIndex = 1;
			
			PaperListTask paperTask=new PaperListTask(fragment);
			// rootView tells PaperListTask which page's views to fill.
			paperTask.rootView = fragment.currentPageView;
			String sub = fragment.prefs.contains("subID")?fragment.prefs.getString("subID",null):"1";
			paperTask.execute(new String[]{"http://m.exam-portal.example/app/activity/ActivityTKHander.ashx?mod=initpaper&ac=paper&op=base&inajax=1&quesgradeid=0&quesyearid=0&quesaqid=0&quesdiquid=&pagesize=15&keyword=&subjectid="+sub+"&pageindex=1"});
		}
		else if(position==1){
			GridView zhentiView = (GridView) fragment.currentPageView
					.findViewById(R.id.zhentigridView);
		
			zhentiView.setAdapter(fragment.buildYearAdapter());
			zhentiView
					.setOnItemClickListener(new YearItemClickListener(this));
		}
		else if(position==2){
			String sub = fragment.prefs.contains("subID")?fragment.prefs.getString("subID",null):"1";
			String classCode;
			// Subject "1" starts at class "0101" and subject "2" at "02"; trim allows for
			// surrounding spaces in the stored subID.
			if(Integer.parseInt(sub.trim())== 1){
				classCode = "0101";
			}
			else{
				classCode = "0"+sub;
			}
			// The back button starts from the code loaded here.
			fragment.classCode = classCode;
			String subUrl = "http://m.exam-portal.example/app/activity/ActivityTKHander.ashx?mod=initclass&ac=class&op=base&inajax=1&sub="+sub+"&class_bh="+classCode;
			new ClassListTask(fragment, fragment.currentPageView).execute(new String[]{subUrl});
		}
		else if(position==3){
			new QuestionTypeTask(fragment, fragment.currentPageView).execute(new String[0]);
		}
		else if(position==4){
			new FilterTypeTask(fragment, fragment.currentPageView).execute(new String[0]);
		}
		((ChildViewPager) container).addView(fragment.currentPageView);
		return fragment.currentPageView;
	}

	@Override
	public void startUpdate(View arg0) {

	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ChildViewPager) arg0).removeView((View) fragment.pageViews.get(arg1));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public Parcelable saveState() {
		// Returning null means no adapter state is saved, so restoreState has nothing to restore.
		return null;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

}
