/*
 * Records the list's scroll position in the activity and asks it to load more history once the
 * list settles with its last visible position equal to activity.itemCount.
 */
package com.example.exam;

import android.view.View;
import android.widget.AbsListView;

class DownHistoryScrollListener implements AbsListView.OnScrollListener {

	final DownHistoryActivity activity;

	DownHistoryScrollListener(DownHistoryActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.lastVisible = firstVisibleItem + visibleItemCount - 1;
		activity.savedPosition = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动到底部并停止时加载更多
		if (activity.lastVisible == activity.itemCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.footerView.setVisibility(View.VISIBLE);
			activity.loadHistory();
		}
	}
}
