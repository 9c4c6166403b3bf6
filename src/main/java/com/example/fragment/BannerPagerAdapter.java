/*
 * Supplies the home banner pager with the image views in the fragment's bannerViews list, and uses
 * each view itself as the page key. Creating a page adds its view to the pager and starts a
 * BitmapLoadTask that fills it from the image path of the matching bannerItems entry, so the two
 * lists must stay index-aligned.
 */
package com.example.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.file.model.BannerItem;

/**
 * Banner pages come from the prebuilt bannerViews; each page starts its own image
 * download when it is instantiated.
 */
final class BannerPagerAdapter extends PagerAdapter
{
	final HomeFragment fragment;

	BannerPagerAdapter(HomeFragment fragment)
	{
		this.fragment=fragment;
	}

	@Override
	public int getCount()
	{
		return fragment.bannerViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup arg0, int arg1)
	{
		ImageView imageView=(ImageView) fragment.bannerViews.get(arg1);
		
		//从服务器上加载图片
		BitmapLoadTask task=new BitmapLoadTask(fragment, imageView);
		// A new download starts each time the pager recreates this page, including after the page
		// was destroyed on scrolling away.
		task.execute(new String[]{"http://www.exam-portal.example"+((BannerItem) fragment.bannerItems.get(arg1)).getImagePath()});
		arg0.addView(imageView);   
   
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
		arg0.removeView((View) fragment.bannerViews.get(arg1));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		
		return arg0==arg1;
	}
	
}
