/*
 * Advances the fragment's banner pager by one page, wrapping to page 0 after the last banner item,
 * stores the new index in selectedIndex, and reposts fragment.autoScrollTask 3000 ms later.
 */
package com.example.fragment;

class BannerAutoScrollTask implements Runnable {
   final HomeFragment fragment;

   BannerAutoScrollTask(HomeFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      int currentItem = this.fragment.viewPager.getCurrentItem();
      // With 4 banner items, index 3 wraps to 0 and any lower index moves up by one.
      if(currentItem == this.fragment.bannerItems.size() - 1) {
         currentItem = 0;
         this.fragment.viewPager.setCurrentItem(0);
      } else {
         this.fragment.viewPager.setCurrentItem(currentItem + 1);
         ++currentItem;
      }

      this.fragment.selectedIndex = currentItem;
      this.fragment.handler.postDelayed(this.fragment.autoScrollTask, 3000L);
   }
}
