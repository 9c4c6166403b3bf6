/*
 * Opens PaperDetailActivity for the tapped paper. It passes the row's res_id text as rid, the
 * fixed values group and top as ac and move, and the list activity's subject as sub.
 */
package com.example.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gkw5u.gkw.R;

class TikuItemClickListener implements AdapterView.OnItemClickListener {
	final TikuListLoadTask owner;

	/**
	 * owner is the TikuListLoadTask that installed this listener; it is used only to reach its
	 * activity.
	 */
	TikuItemClickListener(TikuListLoadTask tikuListLoadTask) {
		owner = tikuListLoadTask;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		TextView resourceTextView = (TextView) view.findViewById(R.id.res_id);
		String rid = (String) resourceTextView.getText();
		Intent detialIntent = new Intent();
		Bundle detailBundle = new Bundle();
		detailBundle.putString("rid", rid);
		detailBundle.putString("ac", "group");
		detailBundle.putString("move", "top");
		detailBundle.putString("sub", owner.activity.subject);

		detialIntent.putExtras(detailBundle);
		detialIntent.setClass(owner.activity, PaperDetailActivity.class);
		owner.activity.startActivity(detialIntent);
	}
}
