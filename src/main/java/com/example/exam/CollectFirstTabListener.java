package com.example.exam;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

class CollectFirstTabListener implements View.OnClickListener {
	final CollectTakeActivity activity;

	CollectFirstTabListener(CollectTakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// collectType 0 selects the first tab; the paging state is reset and a new list replaces
		// the old items before reloading.
		this.activity.collectType = 0;
		this.activity.pageIndex = 1;
		this.activity.totalCount = 0;
		this.activity.items = new ArrayList<HashMap<String, Object>>();
		this.activity.loadList();
	}

}
