/*
 * Keeps the pager and the tab row in step. Selecting a page resets paging and scroll tracking in
 * the activity, then clicks the matching tab so that the tab's own click handler does the loading.
 */
package com.example.exam;

import android.support.v4.view.ViewPager;

class ArticleTabPageListener implements ViewPager.OnPageChangeListener {
	final ArticleActivity activity;
	
	ArticleTabPageListener(final ArticleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(final int paramInt,
			final float paramFloat, final int paramInt2) {		
	}
	
	@Override
	public void onPageSelected(final int paramInt) {
		// Resets to the first page and the top position so each newly selected tab starts its list
		// from scratch.
		this.activity.pageIndex = 1;
		this.activity.firstVisible = 0;
		this.activity.lastVisible = 0;
		if (paramInt == 0) {
			this.activity.tab1.performClick();
		} else if (paramInt == 1) {
			this.activity.tab2.performClick();
		} else if (paramInt == 2) {
			this.activity.tab3.performClick();
		} else if (paramInt == 3) {
			this.activity.tab4.performClick();
		} else if (paramInt == 4) {
			this.activity.tab5.performClick();
		} else if (paramInt == 5) {
			this.activity.tab6.performClick();
		} else if (paramInt == 6) {
			this.activity.tab7.performClick();
		} else if (paramInt == 7) {
			// Page 7 has no tab of its own; moving the pager to page 6 calls this method again,
			// which then clicks tab7.
			this.activity.pager.setCurrentItem(6);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(final int paramInt) {		
	}
}
