/*
 * Shows the page whose address arrives in the "url" Intent extra, in a WebView with JavaScript and
 * zoom enabled and locked to portrait. A title-bar back icon closes the screen. onCreate sets the
 * layout and calls bindViews to find and prepare the views. startLoading then wires the click,
 * configures and loads the page, and attaches WebResViewClient and WebResChromeClient.
 */
package com.example.exam;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.base.BaseActivity;
import com.gkw5u.gkw.R;

public class WebResDetail extends BaseActivity implements View.OnClickListener {
	private WebView webView;	
	private String url;
	private ImageView titleBackButton;
	ProgressBar progressBar;
	
	

	private void bindViews() {
		webView = (WebView) findViewById(R.id.WebView);
		progressBar=(ProgressBar)findViewById(R.id.webview_progress);
		// The bar's range of 0 to 100 matches WebChromeClient's progress values.
		progressBar.setMax(100);
		titleBackButton = (ImageView) findViewById(R.id.progressImage);
		Drawable back = getResources().getDrawable(R.drawable.right_title_return);
		titleBackButton.setImageDrawable(back);
		titleBackButton.setVisibility(View.VISIBLE);

	}

	private void startLoading() {
		titleBackButton.setOnClickListener(this);
		url = this.getIntent().getStringExtra("url");
		configureWebView();	
		webView.loadUrl(url);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
		webView.setWebViewClient(new WebResViewClient(this));
		webView.setWebChromeClient(new WebResChromeClient(this));

	}

	public void configureWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		 WebSettings setting=webView.getSettings();
		 setting.setBuiltInZoomControls(true);
		 setting.setSupportZoom(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.progressImage:
			this.finish();
			break;		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_webview);
		// bindViews must come first, because startLoading uses titleBackButton and webView.
		bindViews();
		startLoading();
	}	
}
