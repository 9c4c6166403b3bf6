/*
 * Tracks the visible range of the article list in the activity. When scrolling comes to rest on
 * the last loaded row, it advances the page index, starts the next load and shows the loading
 * view.
 */
package com.example.exam;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ArticleScrollListener implements OnScrollListener {
	final ArticleActivity activity;

	ArticleScrollListener(final ArticleActivity actvitiy) {
		this.activity = actvitiy;
	}
	
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {

		// Index of the last visible row; for example, first row 10 with 8 rows visible gives 17,
		// which is then compared against loadedCount.
		this.activity.lastVisible = firstVisibleItem + visibleItemCount - 1;
		this.activity.firstVisible = firstVisibleItem;

	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		// load the next page once the list rests on its last loaded item
		if (this.activity.lastVisible == this.activity.loadedCount) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				this.activity.pageIndex++;
				this.activity.loadArticles();
				this.activity.loadingView.setVisibility(View.VISIBLE);
			}
		}
	}
}
