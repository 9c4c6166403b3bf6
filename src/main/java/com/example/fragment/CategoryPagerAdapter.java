package com.example.fragment;

import android.os.Parcelable;
import android.view.View;

import com.bjp.childviewpager.widget.ChildViewPager;
import com.bjp.childviewpager.widget.ap;

/**
 * The page count and page views both come from fragment.pageViews.
 */
class CategoryPagerAdapter extends ap {
   final CategoryFragment fragment;

   CategoryPagerAdapter(CategoryFragment fragment) {
      this.fragment = fragment;
   }

   public int a() {
      return this.fragment.pageViews.size();
   }

   /**
    * Returns the view itself, so a(View, Object) matches by identity.
    */
   public Object a(View container, int position) {
      ((ChildViewPager)container).addView((View)this.fragment.pageViews.get(position));
      return this.fragment.pageViews.get(position);
   }

   public void a(View container, int position, Object object) {
      ((ChildViewPager)container).removeView((View)this.fragment.pageViews.get(position));
   }

   public boolean a(View view, Object object) {
      return view == object;
   }

   /**
    * Saves no state.
    */
   public Parcelable b() {
      return null;
   }
}
