/*
 * Maps each bottom-tab radio button id to the index MainActivity.showTab expects, from 0 for home
 * through 4 for more; any other id is ignored.
 */
package com.example.exam;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.gkw5u.gkw.R;

class MainTabChangeListener implements OnCheckedChangeListener {
	final MainActivity activity;

	MainTabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.main_tab_home:
			activity.showTab(0);
			break;
		case R.id.main_tab_category:
			activity.showTab(1);
			break;
		case R.id.main_tab_ress:
			activity.showTab(2);
			break;
		case R.id.main_tab_user:
			activity.showTab(3);
			break;
		case R.id.main_tab_more:
			activity.showTab(4);
			break;
		}
	}
}
