/*
 * Click listener that closes SetingActivity by finishing it.
 */
package com.example.exam;

import android.view.View;

class SettingFinishListener implements View.OnClickListener {
	final SetingActivity activity;

	SettingFinishListener(SetingActivity setingActivity) {
		activity = setingActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
