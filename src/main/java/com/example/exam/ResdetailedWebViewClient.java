/*
 * Keeps link navigation inside the same WebView by loading each requested URL there and returning
 * true, so the system does not handle the URL.
 */
package com.example.exam;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ResdetailedWebViewClient extends WebViewClient {
	final ResdetailedActivity activity;

	ResdetailedWebViewClient(ResdetailedActivity resdetailedActivity) {
		activity=resdetailedActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
