/*
 * Handles a menu item in a popup by dismissing that popup and then starting FeedbackActivity from
 * the owner's detail activity.
 */
package com.example.exam;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 试题详细"更多"菜单的"我要报错"：关闭菜单，打开意见反馈
 */
class FeedbackMenuClickListener implements View.OnClickListener {
	final PaperMoreMenuClickListener owner;
	/**
	 * Held only so the click can dismiss it.
	 */
	private final PopupWindow popupWindow;

	FeedbackMenuClickListener(PaperMoreMenuClickListener owner, PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		Intent intent = new Intent(owner.detailActivity, FeedbackActivity.class);
		owner.detailActivity.startActivity(intent);
	}
}
