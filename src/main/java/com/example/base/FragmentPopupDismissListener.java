/*
 * Click listener that closes the owning GroupFragment's popup menu when it is showing;
 * GroupFragment sets it on the popup's back image.
 */
package com.example.base;

import android.view.View;

class FragmentPopupDismissListener implements View.OnClickListener {
	/**
	 *树型Fragment本身实例fragment
	 */
	final GroupFragment fragment;
	/**
	 * 隐藏弹出menu
	 * @param fragment 所属的树型Fragment
	 */
	FragmentPopupDismissListener(GroupFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View arg0) {
		if (fragment.popupWindow.isShowing()) {
			fragment.popupWindow.dismiss();
		}
		
	}

}
