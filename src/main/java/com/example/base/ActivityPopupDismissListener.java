/*
 * Click listener that closes GroupActivity's popup menu if it is showing; GroupActivity attaches
 * it to the popup's back image.
 */
package com.example.base;

import android.view.View;

class ActivityPopupDismissListener implements View.OnClickListener {
	
	final GroupActivity activity;
	
	ActivityPopupDismissListener(GroupActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 点击事件
	 * @param arg0
	 */
	@Override
	public void onClick(View arg0) {
		if (activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
		
	}

}
