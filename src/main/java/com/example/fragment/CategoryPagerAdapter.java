package com.example.fragment;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.bjp.childviewpager.widget.ChildViewPager;

/**
 * The page count and page views both come from fragment.pageViews.
 */
class CategoryPagerAdapter extends PagerAdapter {
   final CategoryFragment fragment;

   CategoryPagerAdapter(CategoryFragment fragment) {
      this.fragment = fragment;
   }

   public int getCount() {
      return this.fragment.pageViews.size();
   }

   /**
    * Returns the view itself, so isViewFromObject matches by identity.
    */
   public Object instantiateItem(View container, int position) {
      ((ChildViewPager)container).addView((View)this.fragment.pageViews.get(position));
      return this.fragment.pageViews.get(position);
   }

   public void destroyItem(View container, int position, Object object) {
      ((ChildViewPager)container).removeView((View)this.fragment.pageViews.get(position));
   }

   public boolean isViewFromObject(View view, Object object) {
      return view == object;
   }

   /**
    * Saves no state.
    */
   public Parcelable saveState() {
      return null;
   }
}
