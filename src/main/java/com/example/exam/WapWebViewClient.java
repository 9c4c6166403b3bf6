/*
 * Handles link navigation in WapTkActivity's WebView by loading each requested URL in the same
 * view.
 */
package com.example.exam;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WapWebViewClient extends WebViewClient{
	final WapTkActivity activity;
	
	WapWebViewClient(final WapTkActivity activity) {
		this.activity = activity;
	}
	
	
	
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		view.loadUrl(url);
		return false;
	}	
}
