/*
 * Keeps the banner title and indicator dots in step with the home pager: on each selection it
 * shows that item's title, resets the previous dot to normal and marks the new one focused.
 */
package com.example.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.file.model.BannerItem;
import com.gkw5u.gkw.R;

class HomePageChangeListener implements ViewPager.OnPageChangeListener
{

	final HomeFragment fragment;
	/**
	 * Index of the last focused dot. It starts at 0 to match the first page that BitmapLoadTask
	 * selects, and is also copied to fragment.selectedIndex.
	 */
	private int currentPage;

	HomePageChangeListener(HomeFragment fragment)
	{
		this.fragment=fragment;
		currentPage=0;
	}
	
	@Override
	public void onPageSelected(int arg0)
	{
	
		// Relies on bannerItems and dotViews having an entry at every page index.
		fragment.articleTitle.setText(((BannerItem) fragment.bannerItems.get(arg0)).getTitle());
		View item=(View) fragment.dotViews.get(currentPage);
		item.setBackgroundResource(R.drawable.dot_normal);
		
		item=(View) fragment.dotViews.get(arg0);
		item.setBackgroundResource(R.drawable.dot_focused);
		
		currentPage=arg0;
		fragment.selectedIndex=arg0;

		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	
}
