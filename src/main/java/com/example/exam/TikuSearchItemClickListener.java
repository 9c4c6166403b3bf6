/*
 * Opens the paper detail screen for a tapped search result. The row's hidden ID is passed as
 * "rid", together with three fixed extras: "move" set to "no", "ac" set to "one" and "sub" set to
 * "0".
 */
package com.example.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gkw5u.gkw.R;

class TikuSearchItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * The task is kept only to reach its activity for the intent and startActivity call.
	 */
	final SearchListLoadTask parent;

	TikuSearchItemClickListener(SearchListLoadTask task) {
		parent = task;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		final String resId = (String) ((TextView) view.findViewById(R.id.res_id))
				.getText();

		Intent intent = new Intent();
		Bundle extras = new Bundle();
		extras.putString("rid", resId);
		extras.putString("move", "no");
		extras.putString("ac", "one");
		extras.putString("sub", "0");
		intent.putExtras(extras);
		intent.setClass(this.parent.activity, PaperDetailActivity.class);
		this.parent.activity.startActivity(intent);
	}
}
