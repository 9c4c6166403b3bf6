/*
 * Moves the paper detail window to the next question id in rids and asks it to load that question
 * through requestDetail.
 */
package com.example.exam;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

/**
 * 下一道试题事件的监听器对象
 * 
 */
class NextQuestionListener implements OnClickListener {
	/**
	 * 当前用户中显示的试卷详细窗口Activity对象
	 */
	private final PaperDetailActivity activity;

	/**
	 * 创建事件对象
	 * 
	 * @param activity
	 *            该事件对应的用户界面控件
	 */
	NextQuestionListener(final PaperDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		if (activity.rids != null && activity.rids.length > 0) {
			// Example: with five ids and listIndex 4 a toast is shown and nothing loads; with
			// listIndex 2 it becomes 3. Without rids, requestDetail runs with the current ids.
			if (activity.listIndex >= activity.rids.length - 1) {
				Toast.makeText(activity, "已经是最后一道试题",
						Toast.LENGTH_LONG).show();
				return;
			}
			++activity.listIndex;
			activity.resId = activity.rids[activity.listIndex];
			activity.paperId = activity.resId;
		}

		activity.move = "next";
		activity.requestDetail();
	}

}
