/*
 * Requests the next page of the message detail list, using queryUrl plus "&p=" and pageIndex, once
 * scrolling stops with the loading footer as the last visible row.
 */
package com.example.exam;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 列表滑动监听器
 * 
 */
class MessageMoreScrollListener implements OnScrollListener {
	/**
	 * 当前运行的消息窗口活动对象
	 */
	private final MessageMoreActivity activity;

	/**
	 * 创建事件
	 * 
	 * @param activity
	 *            当前运行的消息窗口活动对象
	 */
	MessageMoreScrollListener(final MessageMoreActivity activity) {
		this.activity = activity;
	}

	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		// Example: with 20 rows, first visible index 15 and 6 visible views, lastVisible is 20,
		// the footer's index, which equals totalCount and triggers a load once the list goes idle.
		activity.lastVisible = firstVisibleItem + visibleItemCount - 1;
		activity.firstVisible = firstVisibleItem;
	}

	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		if (activity.lastVisible == activity.totalCount
				&& scrollState == SCROLL_STATE_IDLE) {
			activity.footerView.setVisibility(View.VISIBLE);
			final MessageMoreLoadTask task = new MessageMoreLoadTask(activity);
			task.execute(new String[] { activity.queryUrl + "&p=" + activity.pageIndex });
		}
	}

}
