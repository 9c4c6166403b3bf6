/*
 * Toggles ZhenTiActivity's popup window: it is dismissed if showing, and otherwise shown at the
 * top of the clicked view's window with no offset.
 */
package com.example.exam;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

class PopupToggleClickListener implements OnClickListener {
	final ZhenTiActivity activity;
	
	PopupToggleClickListener(final ZhenTiActivity paramZhenTiActivity)
	{
		this.activity = paramZhenTiActivity;
	}
	
	@Override
	public void onClick(final View paramView) {
		if (this.activity.popupWindow.isShowing()) {
			this.activity.popupWindow.dismiss();
		} else {
			this.activity.popupWindow.showAtLocation(
					paramView, Gravity.TOP, 0, 0);
		}
	}
}
