package com.example.exam;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

class CollectSecondTabListener implements View.OnClickListener {
	final CollectTakeActivity activity;

	CollectSecondTabListener(CollectTakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// collectType 1 selects the second tab; items opened from it later go to the paper detail
		// screen.
		this.activity.collectType = 1;
		this.activity.pageIndex = 1;
		this.activity.totalCount = 0;
		this.activity.items = new ArrayList<HashMap<String, Object>>();
		this.activity.loadList();
	}

}
