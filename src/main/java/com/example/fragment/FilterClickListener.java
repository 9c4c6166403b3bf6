/*
 * Opens the fragment's subject dialog, built by createSubjectDialog(1), when its view is clicked.
 */
package com.example.fragment;

import android.view.View;

class FilterClickListener implements View.OnClickListener 
{

	final RessFragment fragment;

	FilterClickListener(RessFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.createSubjectDialog(1).show();
	}

}
