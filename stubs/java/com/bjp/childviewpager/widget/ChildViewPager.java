/*
 * Stand-in for the ChildViewPager library (com.bjp.childviewpager.widget.ChildViewPager), which no
 * registry serves: support-v4's ViewPager with its own touch handling kept (its pages hold lists,
 * grids and buttons), telling a single-tap listener (ak) when the pager is tapped without a swipe.
 */
package com.bjp.childviewpager.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ChildViewPager extends ViewPager {
	private ak singleTouchListener;
	private float downX;
	private float downY;
	private final int touchSlop;

	public ChildViewPager(Context context) {
		this(context, null);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSingleTouchListener(ak listener) {
		singleTouchListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (singleTouchListener != null && Math.abs(ev.getX() - downX) < touchSlop
					&& Math.abs(ev.getY() - downY) < touchSlop) {
				singleTouchListener.a();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
