/*
 * Closes the feedback screen when its close control is clicked.
 */
package com.example.exam;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {
	final FeedbackActivity activity;

	FeedbackCloseListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
