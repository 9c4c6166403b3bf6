/*
 * Stand-in for the ChildViewPager library's single-tap listener (com.bjp.childviewpager.widget.ak),
 * which no registry serves: ChildViewPager calls a() when the pager is tapped without a swipe.
 */
package com.bjp.childviewpager.widget;

public interface ak {
	void a();
}
