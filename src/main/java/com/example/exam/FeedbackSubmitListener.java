/*
 * Validates the feedback form and, when the content is non-empty, starts a FeedbackSubmitTask with
 * the endpoint, the spinner's selected type and the content.
 */
package com.example.exam;

import android.view.View;

class FeedbackSubmitListener implements View.OnClickListener {

	/** 建议类型 **/
	private String selectedType;
	final FeedbackActivity activity;

	FeedbackSubmitListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.contentInput.getText().toString().equals("")) {
			activity.contentInput.setError("请填写建议内容");
			activity.contentInput.setFocusable(true);
		} else {
			// 获取建议类型
			selectedType = activity.typeSpinner.getSelectedItem().toString();
			// 获取建议内容
			String selectedContent = activity.contentInput.getText().toString();
			// 获取接口地址
			String url = "http://m.exam-portal.example/app/activity/ActivityMessageHandler.ashx?mod=submitsuggest&ac=suggest&op=base&inajax=1";
			// 提交建议
			FeedbackSubmitTask task = new FeedbackSubmitTask(activity);
			// The array order url, type, content must match the params[0] to params[2] that
			// FeedbackSubmitTask.postFeedback reads.
			task.execute(new String[]{url, selectedType, selectedContent});
		}

	}
}
