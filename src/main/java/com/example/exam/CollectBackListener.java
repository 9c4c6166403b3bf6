/*
 * Closes CollectTakeActivity by calling finish when the attached view is clicked.
 */
package com.example.exam;

import android.view.View;

// 返回按钮
class CollectBackListener implements View.OnClickListener {
	final CollectTakeActivity activity;

	CollectBackListener(CollectTakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
