package com.example.exam;

import android.view.View;

/**
 * Third popup item opens the download history screen.
 */
class PopupConfirmListener implements View.OnClickListener {
	final ResdetailedMenuClickListener owner;

	PopupConfirmListener(ResdetailedMenuClickListener resdetailedMenuClickListener) {
		owner = resdetailedMenuClickListener;
	}

	@Override
	public void onClick(View v) {
		owner.activity.openDownloadHistory();
	}

}
