/*
 * Opens ResdetailedActivity for the tapped result and passes the resource id as the "rid" extra.
 */
package com.example.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gkw5u.gkw.R;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final ResListLoadTask owner;

	ResultItemClickListener(ResListLoadTask resListLoadTask) {
		owner = resListLoadTask;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The id is read from the row's res_id view, not derived from position, so header rows do
		// not shift it.
		TextView resourceId = (TextView) view.findViewById(R.id.res_id);
		// The cast holds only while the row's text was set as a plain String.
		String rid = (String) resourceId.getText();

		Intent detialIntent = new Intent();
		Bundle detailBundle = new Bundle();
		detailBundle.putString("rid", rid);
		detialIntent.putExtras(detailBundle);
		detialIntent.setClass(owner.activity, ResdetailedActivity.class);
		owner.activity.startActivity(detialIntent);
	}
}
