/*
 * Mirrors the WebView's page-load progress into WapTkActivity's progress bar. The bar is hidden
 * once progress reaches 100, and the event is then passed on to the default handler.
 */
package com.example.exam;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WapChromeClient extends WebChromeClient{
	final WapTkActivity activity;
	
	WapChromeClient(final WapTkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(final WebView view, final int newProgress) {
		this.activity.progressBar.setProgress(newProgress);
		if (newProgress == 100) {
			this.activity.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}	
}
