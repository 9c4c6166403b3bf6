/*
 * Menu button listener. On each click it attaches fresh favorite and history listeners to the
 * activity's popup items, then passes the clicked view to togglePopup.
 */
package com.example.exam;

import android.view.View;

class ResdetailedMenuClickListener implements View.OnClickListener {
	final ResdetailedActivity activity;

	ResdetailedMenuClickListener(ResdetailedActivity activity1) {
		activity = activity1;
	}

	@Override
	public void onClick(View v) {

		activity.favoriteItem.setOnClickListener(new ResdetailedFavoriteClickListener(this));
		activity.historyItem
				.setOnClickListener(new ResdetailedHistoryClickListener(this));
		activity.togglePopup(v);

	}

}
