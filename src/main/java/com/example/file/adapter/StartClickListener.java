/*
 * Click handler for the guide's start image, which delegates to GuideAdapter.
 */
package com.example.file.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class StartClickListener implements OnClickListener {
	final GuideAdapter adapter;

	StartClickListener(GuideAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The flag is saved before the main activity opens and the guide finishes.
		adapter.markFirstLaunchDone();
		adapter.openMainActivity();
	}
}
