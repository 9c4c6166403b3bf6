/*
 * Click listener for the close control of the paper detail window; it finishes the
 * PaperDetailActivity it holds and does nothing else.
 */
package com.example.exam;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 试卷详细窗口，关闭事件的监听器对象
 * 
 */
class PaperDetailCloseListener implements OnClickListener {
	/**
	 * 当前运行的试卷详细窗口Activity
	 */
	private final PaperDetailActivity activity;

	/**
	 * 创建关闭事件监听器对象
	 * 
	 * @param activity
	 *            当前运行的试卷详细窗口Activity
	 */
	PaperDetailCloseListener(final PaperDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		activity.finish();
	}

}
