/*
 * Click listener that closes TikuSearchListActivity by finishing it.
 */
package com.example.exam;

import android.view.View;

class TikuSearchFinishListener implements View.OnClickListener {
	final TikuSearchListActivity activity;

	TikuSearchFinishListener(TikuSearchListActivity tikuSearchListActivity) {
		activity = tikuSearchListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
