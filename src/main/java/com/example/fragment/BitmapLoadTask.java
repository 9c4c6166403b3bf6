/*
 * Background loader whose URL picks one of two modes. The banner list address fetches JSON into
 * the fragment's bannerItems and clears bannerViews; any other address downloads and scales one
 * bitmap for the ImageView given at construction. On the UI thread, a bitmap is shown and, the
 * first time only, the title, first page and 3-second auto-scroll are set up. A null result
 * instead builds one ImageView and one indicator dot per banner item, then notifies the pager
 * adapter so BannerPagerAdapter can create pages.
 */
package com.example.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.file.model.BannerItem;
import com.example.util.CommonUtils;
import com.example.util.ImageUtil;
import com.gkw5u.gkw.R;

final class BitmapLoadTask extends AsyncTask
{
    private Bitmap rawBitmap;
    private Bitmap scaledBitmap;
    final HomeFragment fragment;
    private ImageView imageView;
    
    public BitmapLoadTask(HomeFragment fragment, ImageView imageView) {
    	 this.fragment=fragment;
    	 this.imageView=imageView;
    }

    /**
     * Both the list request and any exception yield null, which showBitmap treats as the cue to
     * build the banner views.
     */
    protected Bitmap loadBitmap(String... params) {
    
    	try
    	{
    		/**
    		 * 大致思路是：
    		 * 1.列表地址返回图片的JSON列表，用于取得图片数量
    		 * 2.其它地址下载图片并缩放后显示
    		 * 3.在onPostExecute中按数量动态创建ImageView和指示点
    		 */
    		if(params[0].equals("http://apps.exam-portal.example/appHandler.ashx?type="+1))
    		{
    			
    			String json=(String) CommonUtils.fetchContent(params[0], String.class);
    			//获取图片JSON列表为了取得数量
    			
    			fragment.bannerItems=CommonUtils.parseJsonList(json);
    			// Cleared so that the views built afterwards line up one-to-one with the new
    			// bannerItems.
    			fragment.bannerViews.clear();
    			
    		}
    		else{
    			rawBitmap = (Bitmap) CommonUtils.fetchContent(params[0], Bitmap.class);
    			scaledBitmap= ImageUtil.scaleBitmap(rawBitmap);
    			return scaledBitmap;
    			
    			
    		}
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	return null;
    }

    protected void showBitmap(Bitmap bitmap) {
    	
    	super.onPostExecute(bitmap);
        if(bitmap!=null){
    		imageView.setImageBitmap(bitmap);
    	
        // fragment.loaded guards the one-time setup; without it, each finished image would post
        // another auto-scroll callback.
        if(!fragment.loaded)
    	{
        	fragment.articleTitle.setText(((BannerItem) fragment.bannerItems.get(0)).getTitle());
        	fragment.viewPager.setCurrentItem(0);
        	//3秒自动切换一次图片
        	fragment.handler.postDelayed(fragment.autoScrollTask, 3000);
        	//因为这些操作只能做一次
        	fragment.loaded=true;
    	}
    	
    	
    }
    	//没有图片时按列表数量创建图片和指示点
     else if(fragment.bannerItems!=null&&fragment.customSpace.getChildCount()<=0)
    	{
    		
    		// The empty-dot-strip check keeps a failed image download, which also returns null,
    		// from adding a second set of views and dots.
    		for(int i=0;i<fragment.bannerItems.size();i++)
    		{
    			Log.e("DEV-MDATA",""+fragment.bannerItems.size());
    			//产生一个按指定布局大小的图片对象
    			ImageView img=new ImageView(fragment.getHostActivity());
    		
    			LinearLayout.LayoutParams imageLayout=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    			
    			
    			img.setLayoutParams(imageLayout);
    			
    			img.setScaleType(ImageView.ScaleType.FIT_XY);
    			//加入list用于总个数计算
    			
    			fragment.bannerViews.add(img);
    			
    			View dotItem=new View(fragment.getHostActivity());
    			// Layout sizes are in pixels: each dot is 18 by 18, with 8 on either side.
    			LinearLayout.LayoutParams dotLayout=new LinearLayout.LayoutParams(18,18);
    			dotLayout.setMargins(8, 0, 8, 0);
    			dotItem.setLayoutParams(dotLayout);
    			dotItem.setBackgroundResource(R.drawable.dot_normal);
    			fragment.customSpace.addView(dotItem);
    			
    			// dotViews stays index-aligned with bannerItems and bannerViews;
    			// HomePageChangeListener indexes all of them by page position.
    			fragment.dotViews.add(dotItem);
    			
    		
    		}
    		
    		// Tells the pager that bannerViews has changed size so it asks for pages again.
    		fragment.pagerAdapter.notifyDataSetChanged();
    	}
    	
    }
    
	@Override
	protected Object doInBackground(Object... arg0) {
		return loadBitmap((String[])arg0);
	}
	@Override
	protected void onPostExecute(Object bitmap) {
		
		showBitmap((Bitmap) bitmap);
		
	}
}
