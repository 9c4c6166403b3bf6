/*
 * Shows one article and lets the user move to neighbouring articles. The rid and cid extras from
 * the intent, plus a move mode, go into a request URL, and ArticleDetailLoadTask fetches it. The
 * five bottom-bar images close the screen, request the previous or next article, share, or reload
 * with move set to top. Before the previous, next and top reloads, the content area is hidden and
 * the pressed bar is shown.
 */
package com.example.exam;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.base.BaseActivity;
import com.gkw5u.gkw.R;

public class ArticleDetailActivity extends BaseActivity {
		
	private ArticleDetailLoadTask loader;
	
	/**
	 * Filled, like articleId, from the intent extras in setupActions and placed into every detail
	 * request.
	 */
	private String categoryId;
	
	private Intent intent;
	
	String articleId;
	/**
	 * Subject of the share intent and the start of its text.
	 */
	String shareTitle;
	
	SharedPreferences prefs;
	
	LinearLayout pressedBar;
	LinearLayout contentBar;
	
	private ImageView  backButton;
	/* 用于退出当前activity，返回列表页面。 */
	
	private ImageView  previousButton;
	private ImageView  nextButton;
	private ImageView  shareButton;
	private ImageView  moreButton;
	
	/**
	 * Value sent as move. It starts as top for the first load, and onClick sets it to previous or
	 * next before the matching load.
	 */
	private String moveMode="top";
	
	private void bindViews()
	{
		backButton     	= (ImageView)findViewById(R.id.bottom_article_detail_back);
		previousButton = (ImageView)findViewById(R.id.bottom_bar_download_manager);
		nextButton 	= (ImageView)findViewById(R.id.bottom_bar_download);
		shareButton 	= (ImageView)findViewById(R.id.bottom_bar_share);
		moreButton 		= (ImageView)findViewById(R.id.bottom_bar_more);
	}
	
	/**
	 * Listeners are set on the images that bindViews found. Example: cid 5, rid 42 and move top
	 * fill %1$s, %2$s and %3$s in that order. If an extra is absent, getStringExtra returns null
	 * and String.format writes null into the URL.
	 */
	private void setupActions()
	{
		backButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		// 加载文章的详细信息。
		intent    = getIntent();
		articleId = intent.getStringExtra("rid");
		categoryId= intent.getStringExtra("cid");
		
		String urlString = String.format("http://m.exam-portal.example/app/activity/ActivityarticleHandler.ashx?mod=getdetail&ac=article&op=base&inajax=1&cid=%1$s&rid=%2$s&move=%3$s"
											,categoryId
											,articleId
											,moveMode);
		loader = new ArticleDetailLoadTask(this);
		loader.execute(new String[]{
				    urlString
		});
	}
	
	/**
	 *  选择应用分享文章。
	 */
	private void shareArticle()
	{
		// The text is the title, then the article web address ending in articleId, then a fixed
		// attribution. The chooser uses the activity title as its heading.
		intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
		intent.putExtra(Intent.EXTRA_TEXT, (new StringBuilder(String.valueOf(shareTitle)))
						.append("http://www.exam-portal.example/news/click/index.aspx?id=")
						.append(articleId)
						.append(" (分享自题库助手Android)").toString());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, getTitle()));
	}
	
	
	/**
	 * Sends whatever moveMode holds, so onClick must set it to next before calling this method.
	 */
	private void loadNext()
	{
		pressedBar = (LinearLayout)findViewById(R.id.bar_pressed);
		((LinearLayout) findViewById(R.id.content_b)).setVisibility(View.GONE);
		pressedBar.setVisibility(View.VISIBLE);
		
		String urlString = String.format("http://m.exam-portal.example/app/activity/ActivityarticleHandler.ashx?mod=getdetail&ac=article&op=base&inajax=1&cid=%1$s&rid=%2$s&move=%3$s"
											,categoryId
											,articleId
											,moveMode);
		loader = new ArticleDetailLoadTask(this);
		loader.execute(new String[]{
				    urlString
		});
		
	}
	
	/**
	 * Same request as loadNext; onClick sets moveMode to previous before calling it.
	 */
	private void loadPrevious()
	{
		// 控制进度提示条。
		pressedBar = (LinearLayout)findViewById(R.id.bar_pressed);
		contentBar = (LinearLayout) findViewById(R.id.content_b);
		contentBar.setVisibility(View.GONE);
		pressedBar.setVisibility(View.VISIBLE);
		
		String urlString = String.format("http://m.exam-portal.example/app/activity/ActivityarticleHandler.ashx?mod=getdetail&ac=article&op=base&inajax=1&cid=%1$s&rid=%2$s&move=%3$s"
										,categoryId
										,articleId
										,moveMode);
		loader = new ArticleDetailLoadTask(this);
		loader.execute(new String[]{
							    urlString
		});
		
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.bottom_article_detail_back:
				  finish();
				  break;
			case R.id.bottom_bar_download_manager:
				//上一篇。
				   moveMode="previous";
				   loadPrevious();
				   break;
			case R.id.bottom_bar_download:
				//下一篇。
					moveMode="next";
					loadNext();
				    break;
			case R.id.bottom_bar_share:
					shareArticle();
				    break;
			// Reloads with move fixed to top but leaves moveMode unchanged, so later previous and
			// next clicks still set their own mode.
			case R.id.bottom_bar_more:
					// 控制进度提示条。
					pressedBar =(LinearLayout) findViewById(R.id.bar_pressed);
					contentBar = (LinearLayout) findViewById(R.id.content_b);
					contentBar.setVisibility(View.GONE);
					pressedBar.setVisibility(View.VISIBLE);
					
					String _urlString = String.format("http://m.exam-portal.example/app/activity/ActivityarticleHandler.ashx?mod=getdetail&ac=article&op=base&inajax=1&cid=%1$s&rid=%2$s&move=%3$s"
														,categoryId
														,articleId
														,"top");
					loader = new ArticleDetailLoadTask(this);
					loader.execute(new String[]{
														    _urlString
					});		
			   		break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_detail);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// setupActions registers listeners on the images found here, so this call must come first.
		bindViews();
		setupActions();
	}

}
