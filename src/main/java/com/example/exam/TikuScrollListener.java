package com.example.exam;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;

/**
 * Requests the next page when scrolling stops with the last visible row at loadedCount, unless
 * its request for a page is still running.
 */
class TikuScrollListener implements AbsListView.OnScrollListener {

	final TikuListActivity activity;
	private TikuListLoadTask resTask;

	TikuScrollListener(TikuListActivity tikuListActivity) {
		activity = tikuListActivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		activity.lastPosition = firstVisibleItem + visibleItemCount - 1;
		activity.firstVisible = firstVisibleItem;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.lastPosition == activity.loadedCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& (resTask == null || resTask.getStatus() == AsyncTask.Status.FINISHED)) {
			// loadingFooter is set only when a footer was added, so this assumes a page of more than
			// 10 items loaded earlier.
			activity.loadingFooter.setVisibility(View.VISIBLE);
			resTask = new TikuListLoadTask(activity);
			resTask.execute(new String[] { activity.baseUrl + "&pageindex="
					+ activity.pageIndex });
		}
	}
}
