/*
 * Shows a list of guide page Views in a ViewPager and adds or removes each page itself. On the
 * last page it attaches StartClickListener to the start image. When tapped, that listener clears
 * the first-launch flag and then replaces this activity with MainActivity.
 */
package com.example.file.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.example.exam.MainActivity;
import com.gkw5u.gkw.R;

import java.util.List;

public class GuideAdapter extends PagerAdapter {
	private List pages;
	private Activity activity;
	
	public GuideAdapter(List pages, Activity activity) {
		this.pages = pages;
		this.activity = activity;
	}
	/**
	 * Finishing the host activity removes the guide from the back stack, so Back from MainActivity
	 * does not return to it.
	 */
	final void openMainActivity(){
		Intent intent = new Intent(activity,MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Writes isFirstIn=false into the private "first_pref" file; commit is synchronous, so the
	 * flag is stored before this method returns.
	 */
	final void markFirstLaunchDone(){
		SharedPreferences s = activity.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = s.edit();
		editor.putBoolean("isFirstIn",false);
		editor.commit();
	}
	
	@Override
	public int getCount() {
		if(pages!=null){
			return pages.size();
		}else{
			return 0;
		}
	}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page View itself, so identity comparison is enough.
		return arg0 == arg1;
	}
	@Override
	public void startUpdate(View view) {
	}
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		// The start image is looked up through the container, which holds every page currently
		// added, so its id must exist in one of those pages.
		if (position == pages.size() - 1) {
			ImageView startButton = (ImageView) container
					.findViewById(R.id.iv_start_weibo);
			startButton.setOnClickListener(new StartClickListener(this));
		}
		return pages.get(position);
	}
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}
	@Override
	public void finishUpdate(View arg0) {
	}
	@Override
	public Parcelable saveState() {
		// Returning null keeps no adapter state when the pager is saved and restored.
		return null;
	}
	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}
}
