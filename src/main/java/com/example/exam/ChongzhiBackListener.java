/*
 * Closes ChongzhiActivity by calling finish when the attached view is clicked.
 */
package com.example.exam;

import android.view.View;

// 返回按钮
class ChongzhiBackListener implements View.OnClickListener {
	final ChongzhiActivity activity;

	ChongzhiBackListener(ChongzhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();

	}
}
