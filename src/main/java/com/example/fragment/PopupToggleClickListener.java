/*
 * Toggles the fragment's popup window on each click: a showing popup is dismissed, otherwise it is
 * shown at the top of the clicked view's window with zero offsets.
 */
package com.example.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

class PopupToggleClickListener implements View.OnClickListener {
	final CategoryFragment fragment;

	PopupToggleClickListener(final CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onClick(final View view) {
		if (fragment.popupWindow.isShowing()) {
			fragment.popupWindow.dismiss();
		} else {
			fragment.popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
		}
	}
}
