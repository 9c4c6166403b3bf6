/*
 * Feeds the WebView's page-load progress into WebResDetail's progress bar and passes each event on
 * to the default handler.
 */
package com.example.exam;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebResChromeClient extends WebChromeClient{
	final WebResDetail activity;

	WebResChromeClient(final WebResDetail paramWebResDetail) {
		this.activity = paramWebResDetail;
	}
	
	@Override
	public void onProgressChanged(final WebView paramWebView, final int paramInt) {
		this.activity.progressBar.setProgress(paramInt);
		// Only an exact 100 hides the bar; nothing in this class makes it visible again.
		if (paramInt == 100) {
			this.activity.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(paramWebView, paramInt);
	}
	
}
