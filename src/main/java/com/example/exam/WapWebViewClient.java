package com.example.exam;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WapWebViewClient extends WebViewClient{
	final WapTkActivity activity;
	
	WapWebViewClient(final WapTkActivity activity) {
		this.activity = activity;
	}
	
	
	
	@Override
	public boolean shouldOverrideUrlLoading(final WebView paramWebView,
			final String paramString) {
		paramWebView.loadUrl(paramString);
		return false;
	}	
}
