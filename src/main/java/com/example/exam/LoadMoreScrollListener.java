/*
 * Records the visible range of the search result list and starts the next page load when scrolling
 * stops on the last loaded row. The activity's pageTask field holds the most recent load, so a new
 * load starts only after that one has finished.
 */
package com.example.exam;

import android.os.AsyncTask;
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
		// Index of the last visible row; with 20 items loaded, the footer sits at position 20, so
		// this equals loadedCount only when the footer is on screen.
		activity.lastPosition = firstVisibleItem + visibleItemCount - 1;
		activity.firstVisible = firstVisibleItem;
	}
	
	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		// load the next page once the list rests on its last loaded item
		// unless the load started last is still running
		if (activity.lastPosition == activity.loadedCount
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& (activity.pageTask == null || activity.pageTask.getStatus() == AsyncTask.Status.FINISHED)) {

			this.activity.loadingFooter.setVisibility(View.VISIBLE);
			SearchListLoadTask loadTask = activity.pageTask = new SearchListLoadTask(this.activity);
			// pageIndex is advanced by the task after a successful load, not here, so a load that
			// returns nothing requests the same page again.
			loadTask.execute(activity.baseUrl
						+ "&p=" + this.activity.pageIndex);
		}
	}
}
