/*
 * Abstract support fragment that forwards onCreateView to the abstract createView, where
 * subclasses build their layout. findViewInView looks up children of the fragment's root view.
 */
package com.example.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressLint("NewApi")
public abstract class BaseFragment extends Fragment {
	
	private String tag = "CHWL";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, savedInstanceState);
	}
	
	public abstract View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);
	
	/**
	 * @param id int view 标识id
	 * @return 获取Fragment中查找View
	 */
	public View findViewInView(int id){	
		// getView returns null until the created view is attached and after it is destroyed, so
		// call this only while the view exists.
		return this.getView().findViewById(id);
	}

}
