/*
 * Starts a MessageLoadTask for the next sender page, using queryUrl plus "&p=" and pageIndex, once
 * the list goes idle with its footer row as the last visible row.
 */
package com.example.exam;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 列表滑动事件监听器
 * 
 */
class MessageScrollListener implements OnScrollListener {
	/**
	 * 消息窗口当前运行的活动对象
	 */
	private final MessageActivity activity;

	/**
	 * 创建滑动监听器
	 * 
	 * @param activity
	 *            消息窗口当前运行的活动对象
	 */
	MessageScrollListener(final MessageActivity activity) {
		this.activity = activity;
	}

	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		activity.lastVisible = firstVisibleItem + visibleItemCount - 1;
		activity.firstVisible = firstVisibleItem;
	}

	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		// The footer sits at index totalCount, one past the last data row, so equality means the
		// bottom was reached; requiring SCROLL_STATE_IDLE keeps a fling from starting loads.
		if (activity.lastVisible == activity.totalCount
				&& scrollState == SCROLL_STATE_IDLE) {
			activity.footerView.setVisibility(View.VISIBLE);
			final MessageLoadTask task = new MessageLoadTask(activity);
			task.execute(new String[] { activity.queryUrl + "&p=" + activity.pageIndex });
		}
	}

}
