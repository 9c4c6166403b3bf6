/*
 * Toggles the activity's popup window: a click hides it while it shows, otherwise shows it at the
 * top with no offset, with v supplying the window token.
 */
package com.example.exam;

import android.view.Gravity;
import android.view.View;

class GradeMenuClickListener implements View.OnClickListener {
	final GradeActivity activity;

	GradeMenuClickListener(GradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow.isShowing()) {
			// 隐藏该窗口
			activity.popupWindow.dismiss();
		} else {
			// 显示窗口
			activity.popupWindow.showAtLocation(v, // 指定的宿主View
					Gravity.TOP, // 位于窗口的顶部
					0, // 窗口的X坐标
					0); // 窗口的Y坐标
		}
	}
}
