/*
 * Records the scroll position in the activity and, when scrolling stops with the loading footer as
 * the last visible row, schedules the next page load.
 */
package com.example.exam;

import android.view.View;
import android.widget.AbsListView;

class GradeScrollListener implements AbsListView.OnScrollListener {

	final GradeActivity activity;

	GradeScrollListener(GradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		activity.lastVisible = firstVisibleItem + visibleItemCount - 1;
		activity.firstVisible = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动到底部并停止时加载下一页
		if (activity.lastVisible == activity.itemCount
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.footerView.setVisibility(View.VISIBLE);
			// The constructor runs now and shows the footer; the task's run follows 100 ms later
			// on the main thread through postDelayed.
			activity.listView.postDelayed(new GradeLoadTask(activity, activity.gradeId,
					activity.pageIndex), 100);
		}
	}
}
