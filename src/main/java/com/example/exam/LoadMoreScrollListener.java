package com.example.exam;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class LoadMoreScrollListener implements OnScrollListener {
	final TikuSearchListActivity activity;
	
	LoadMoreScrollListener(final TikuSearchListActivity activity) {
		this.activity = activity;		
	}
	
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		activity.lastPosition = firstVisibleItem + visibleItemCount - 1;
		activity.totalCount = firstVisibleItem;
	}
	
	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		// load the next page once the list rests on its last loaded item
		if (activity.lastPosition == activity.selectedIndex
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {

			this.activity.emptyView.setVisibility(View.VISIBLE);
			SearchListLoadTask loadTask = new SearchListLoadTask(this.activity);
			loadTask.execute(activity.baseUrl
						+ "&p=" + this.activity.pageIndex);
		}
	}
}
