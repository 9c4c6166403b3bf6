/*
 * Stand-in for the ChildViewPager library's pager adapter (com.bjp.childviewpager.widget.ap), which no
 * registry serves: a support-v4 PagerAdapter whose methods carry the short names the app's adapters
 * override, each called by the PagerAdapter method of the same job.
 */
package com.bjp.childviewpager.widget;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class ap extends PagerAdapter {

	/** Number of pages (getCount). */
	public abstract int a();

	/** Whether the page view belongs to the object a(...) returned (isViewFromObject). */
	public abstract boolean a(View view, Object object);

	/** Makes the page at position (instantiateItem). */
	public Object a(ViewGroup container, int position) {
		return a((View) container, position);
	}

	public Object a(View container, int position) {
		throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
	}

	/** Removes the page at position (destroyItem). */
	public void a(ViewGroup container, int position, Object object) {
		a((View) container, position, object);
	}

	public void a(View container, int position, Object object) {
		throw new UnsupportedOperationException("Required method destroyItem was not overridden");
	}

	/** An update of the shown pages starts (startUpdate). */
	public void a(View container) {
	}

	/** An update of the shown pages is done (finishUpdate). */
	public void b(View container) {
	}

	/** The adapter's state to keep (saveState). */
	public Parcelable b() {
		return null;
	}

	/** Restores what b() kept (restoreState). */
	public void a(Parcelable state, ClassLoader loader) {
	}

	/** The pages changed (notifyDataSetChanged). */
	public void c() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return a();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return a(view, object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return a(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		a(container, position, object);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		a((View) container);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		b((View) container);
	}

	@Override
	public Parcelable saveState() {
		return b();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		a(state, loader);
	}
}
