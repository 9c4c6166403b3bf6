/*
 * Copies page-load progress onto the detail activity's progress bar and hides the bar once
 * progress reaches 100; nothing here shows the bar again.
 */
package com.example.exam;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ResdetailedWebChromeClient extends WebChromeClient {
	final ResdetailedActivity activity;
	
	ResdetailedWebChromeClient(ResdetailedActivity resdetailedActivity) {
		activity=resdetailedActivity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		activity.progressBar.setProgress(progress);
		if (progress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, progress);
	}
}
