/*
 * Listener for the popup's history item; it calls openDownloadHistory on the detail activity,
 * reached through the menu listener that created it.
 */
package com.example.exam;

import android.view.View;

class ResdetailedHistoryClickListener implements View.OnClickListener {
	final ResdetailedMenuClickListener owner;

	ResdetailedHistoryClickListener(ResdetailedMenuClickListener resdetailedMenuClickListener) {
		owner = resdetailedMenuClickListener;
	}

	@Override
	public void onClick(View v) {
		owner.activity.openDownloadHistory();
	}

}
