/*
 * Click listener that closes TikuListActivity by finishing it.
 */
package com.example.exam;

import android.view.View;

class TikuFinishListener implements View.OnClickListener {
	final TikuListActivity activity;

	TikuFinishListener(TikuListActivity tikuListActivity) {
		activity = tikuListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
