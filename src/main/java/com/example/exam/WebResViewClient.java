/*
 * Keeps link navigation inside WebResDetail's WebView by loading the tapped URL itself and
 * returning true to report the load as handled.
 */
package com.example.exam;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebResViewClient extends WebViewClient{
	final WebResDetail activity;
	
	WebResViewClient(final WebResDetail paramWebResDetail) {
		this.activity = paramWebResDetail;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(final WebView paramWebView,
			final String paramString) {
		paramWebView.loadUrl(paramString);
		return true;
	}
}
