/*
 * Keeps the tab radio buttons in step with swipes by clicking the button for each selected page,
 * and records the page in fragment.currentPage for SubjectSelectListener.
 */
package com.example.fragment;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final RessFragment fragment;

	TabPageChangeListener(RessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int arg0) {
		fragment.currentPage = arg0;
		// An index below 0 moves back to page 0 and index 5 moves back to page 4, keeping the
		// pager on the five tabbed pages.
		if(arg0<0){
			
			fragment.pager.setCurrentItem(0);
		}
		else if(arg0==0){
			fragment.radioButton1.performClick();
		}
		else if(arg0==1){
			fragment.radioButton2.performClick();
		}
		else if(arg0==2){
			fragment.radioButton3.performClick();
		}
		else if(arg0==3){
			fragment.radioButton4.performClick();
		}
		else if(arg0==4){
			fragment.radioButton5.performClick();
		}
		else if(arg0==5){
			
			fragment.pager.setCurrentItem(4);
		}
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}


}
