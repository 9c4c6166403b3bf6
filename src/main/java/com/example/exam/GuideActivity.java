/*
 * Shows three inflated guide layouts as the pages of a ViewPager through GuideAdapter, which also
 * receives this activity.
 */
package com.example.exam;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.example.file.adapter.GuideAdapter;
import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页，最后一页的按钮进入主界面
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		LayoutInflater inflater = getLayoutInflater();
		List pages = new ArrayList();
		// Inflated with no parent, so each page root's own layout attributes are dropped; the
		// pager supplies layout params when it adds the page.
		pages.add(inflater.inflate(R.layout.guide_one, null));
		pages.add(inflater.inflate(R.layout.guide_two, null));
		pages.add(inflater.inflate(R.layout.guide_three, null));
		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new GuideAdapter(pages, this));
	}
}
