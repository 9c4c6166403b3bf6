/*
 * Stand-in for the ChildViewPager library's page-change listener (com.bjp.childviewpager.widget.aj),
 * which no registry serves: the same three calls as support-v4's ViewPager.OnPageChangeListener.
 */
package com.bjp.childviewpager.widget;

public interface aj {
	/** A page became the selected one. */
	void a(int position);

	/** The pages are being scrolled. */
	void a(int position, float positionOffset, int positionOffsetPixels);

	/** The scroll state changed (idle, dragging, settling). */
	void b(int state);
}
