/*
 * Records the visible window on CollectTakeActivity while scrolling: savedPosition keeps the first
 * visible row, and lastVisible is compared with totalCount once scrolling settles.
 */
package com.example.exam;

import android.view.View;
import android.widget.AbsListView;

//滚动监听器，滚动到最后时加载下一页
class CollectScrollListener implements AbsListView.OnScrollListener {

	final CollectTakeActivity activity;
	
	CollectScrollListener(CollectTakeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// lastVisible is the index of the last visible row.
		this.activity.lastVisible = firstVisibleItem + visibleItemCount - 1;
		this.activity.savedPosition = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only when scrolling has come to rest and the last visible index equals totalCount,
		// e.g. totalCount 20 with rows 13 to 20 visible; loadList then fetches the next page with
		// the footer shown.
		if (this.activity.lastVisible == this.activity.totalCount && scrollState == SCROLL_STATE_IDLE) {
			this.activity.footerView.setVisibility(View.VISIBLE);
			this.activity.loadList();
		}
	}

}
