package com.example.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;

import com.gkw5u.gkw.R;

/**
 * Syncs the radio tabs to the swiped page and reloads that page from the start.
 */
class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {
   final CategoryFragment fragment;

   CategoryPageChangeListener(CategoryFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Only positions 0 to 8 have radio buttons. Higher positions still reload but change no tab.
    */
   public void onPageSelected(int position) {
      if(position == 0) {
         this.fragment.radioButton1.performClick();
      } else if(position == 1) {
         this.fragment.radioButton2.performClick();
      } else if(position == 2) {
         this.fragment.radioButton3.performClick();
      } else if(position == 3) {
         this.fragment.radioButton4.performClick();
      } else if(position == 4) {
         this.fragment.radioButton5.performClick();
      } else if(position == 5) {
         this.fragment.radioButton6.performClick();
      } else if(position == 6) {
         this.fragment.radioButton7.performClick();
      } else if(position == 7) {
         this.fragment.radioButton8.performClick();
      } else if(position == 8) {
         this.fragment.radioButton9.performClick();
      }

      // Clears the list and resets pageNumber before loading, so the first request for the new
      // page asks for page 1.
      this.fragment.currentPage = position;
      this.fragment.resourceList.clear();
      this.fragment.firstPageView = (View)this.fragment.pageViews.get(position);
      this.fragment.refreshLayout = (SwipeRefreshLayout)this.fragment.firstPageView.findViewById(R.id.swipeLayout);
      this.fragment.refreshLayout.setOnRefreshListener(this.fragment);
      this.fragment.progressBar = (ProgressBar)this.fragment.firstPageView.findViewById(R.id.resprogressBar);
      this.fragment.progressBar.setVisibility(View.VISIBLE);
      this.fragment.initRecyclerView();
      this.fragment.pageNumber = 1;
      // The category id is position plus one, for example page 0 requests category 1, with mode 1
      // to replace the list.
      this.fragment.loadData(position + 1, 1);
   }

   public void onPageScrolled(int position, float offset, int offsetPixels) {
   }

   public void onPageScrollStateChanged(int state) {
   }
}
