/*
 * Loads the next search-result page when scrolling stops and the last visible row index equals the
 * activity's itemCount. onScroll records the first and last visible positions on the activity.
 * onScrollStateChanged shows the footer and starts a ResListLoadTask for baseUrl with p set to
 * pageNo.
 */
package com.example.exam;

import android.view.View;
import android.widget.AbsListView;

class ResSearchScrollListener implements AbsListView.OnScrollListener{
	final ResSearchListActivity activity;
	
	ResSearchScrollListener(ResSearchListActivity resSearchListActivity){
		activity=resSearchListActivity;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: rows 10 to 19 on screen give firstVisibleItem 10, visibleItemCount 10 and
		// lastVisible 19.
		activity.lastVisible = firstVisibleItem + visibleItemCount - 1;
		activity.firstVisible = firstVisibleItem;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.lastVisible == activity.itemCount && scrollState == SCROLL_STATE_IDLE) {
			activity.footerView.setVisibility(View.VISIBLE);
			ResListLoadTask task = new ResListLoadTask(activity);
			task.execute(new String[] { activity.baseUrl + "&p="
					+ activity.pageNo });
		}
	}
	

}
