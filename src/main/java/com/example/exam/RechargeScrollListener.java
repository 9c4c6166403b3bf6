/*
 * Records lastVisible and scrollPosition on ChongzhiActivity while scrolling. scrollPosition is
 * the row RechargeListTask restores after rebinding its adapter.
 */
package com.example.exam;

import android.view.View;
import android.widget.AbsListView;

// 滚动监听器，滚动到最后时加载下一页
class RechargeScrollListener implements AbsListView.OnScrollListener {

	/**
	 * Holds the most recently started task; each trigger replaces it with a new one.
	 */
	private RechargeListTask task;
	final ChongzhiActivity activity; 

	RechargeScrollListener(ChongzhiActivity activity){
		this.activity = activity;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.activity.lastVisible = firstVisibleItem + visibleItemCount - 1;
		this.activity.scrollPosition = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer sits at index itemCount, so this holds only when the footer row is visible
		// and scrolling has stopped. The URL appends the page, e.g. pageIndex 3 adds &p=3 to
		// urlTemplate.
		if (this.activity.lastVisible == this.activity.itemCount && scrollState == SCROLL_STATE_IDLE) {
			this.activity.footerView.setVisibility(View.VISIBLE);
			task = new RechargeListTask(this.activity);
			String urlString = this.activity.urlTemplate + "&p=" + this.activity.pageIndex;
			task.execute(new String[] { urlString });
		}
	}

}
