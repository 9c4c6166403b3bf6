/*
 * Click listener for the back control of the paper detail window; it only finishes the
 * PaperDetailActivity it was built with.
 */
package com.example.exam;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 试卷详细窗口返回事件监听器对象
 * 
 */
class PaperDetailBackListener implements OnClickListener {
	/**
	 * 当前运行的试卷详细窗口活动对象
	 */
	private final PaperDetailActivity activity;

	/**
	 * 创建事件监听器
	 * 
	 * @param activity
	 *            当前运行的试卷详细窗口活动对象
	 */
	PaperDetailBackListener(final PaperDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		activity.finish();
	}

}
