/*
 * Hosts a WebView that opens a fixed mobile site and shows its page progress in a ProgressBar.
 * onCreate finds the views and applies configureWebView. It then attaches WapChromeClient and
 * WapWebViewClient and loads the start page.
 */
package com.example.exam;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.example.base.BaseActivity;
import com.example.util.AppManager;
import com.gkw5u.gkw.R;

public class WapTkActivity extends BaseActivity {
	ProgressBar progressBar;
	private  WebView webView=null;
	/**
	 * Must run after webView is assigned in onCreate, because the field starts as null.
	 */
	public void configureWebView() {
		 webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		 webView.setHorizontalScrollBarEnabled(false);
		 webView.getSettings().setJavaScriptEnabled(true);
		 webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		 webView.getSettings().setSupportZoom(true);
	     webView.getSettings().setBuiltInZoomControls(true);
	     webView.setHorizontalScrollbarOverlay(true);
	     webView.getSettings().setAllowFileAccess(true);//允许访问文件
	     webView.getSettings().setDatabaseEnabled(true);//数据库存储API可用
	     webView.getSettings().setDomStorageEnabled(true);//设置可以使用localStorage
	     webView.getSettings().setGeolocationEnabled(true);//设置可以使用定位 
	     
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_wap_tk);
		webView=(WebView)findViewById(R.id.wap_tiku_contents);
		progressBar = (ProgressBar) findViewById(R.id.wap_tiku_progress);
		// A maximum of 100 matches the 0 to 100 progress range that WebChromeClient reports.
		progressBar.setMax(100);
		// 设置浏览器支持各种特性
		configureWebView();
		// 设置 Web Chrome 客户端
		webView.setWebChromeClient(new WapChromeClient(this));
		// 设置 Web 视图客户端
		webView.setWebViewClient(new WapWebViewClient(this));
		// Both clients are attached before loadUrl, so they receive this first page load.
		webView.loadUrl("http://wap.tk.exam-portal.example/");
		//把当前Activity放入堆栈
		AppManager.getInstance().addActivity(this);
		webView.setVisibility(View.VISIBLE);
	}

}
