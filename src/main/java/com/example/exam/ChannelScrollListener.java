/*
 * Drives paging of the channel resource list. onScroll records the first and last visible row
 * indexes on ChannelActivity. When scrolling stops at the end, it shows the footer and posts a
 * ResListLoader for pageNumber to the activity's handler with a 100 ms delay.
 */
package com.example.exam;

import android.view.View;
import android.widget.AbsListView;

class ChannelScrollListener implements AbsListView.OnScrollListener {
	final ChannelActivity activity;
	
	ChannelScrollListener(ChannelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// lastVisible is the index of the last visible row, e.g. first 10 with 8
		// visible gives 17.
		this.activity.lastVisible = firstVisibleItem + visibleItemCount - 1;
		this.activity.firstVisible = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// The loading footer sits after the itemCount data rows, so its index is itemCount and
		// this matches only when the footer is the last visible row, e.g. 20 rows loaded with rows
		// 13 to 20 shown.
		if (this.activity.lastVisible == this.activity.itemCount
				&& scrollState == SCROLL_STATE_IDLE) {
			this.activity.footerView.setVisibility(View.VISIBLE); // 显示正在加载更多

			this.activity.handler.postDelayed(
					new ResListLoader(this.activity, this.activity.channelId,
							this.activity.pageNumber), 100);
		}
	}
}
