/*
 * Drills through a category tree. Tapping a row opens the search list when the row is a leaf
 * category, or otherwise reloads this same list with that row's subcategories. The row's code is
 * stored in the activity's categoryCode before either branch runs.
 */
package com.example.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gkw5u.gkw.R;

class BeikeItemClickListener implements AdapterView.OnItemClickListener {
	final BeikeActivity activity;

	BeikeItemClickListener(BeikeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView ChildkeyView = (TextView) view.findViewById(R.id.Childkey);
		// Stored on the activity before branching, so it always holds the last tapped code
		// whichever path follows.
		activity.categoryCode = (String) ChildkeyView.getText();
		TextView KeyNameView = (TextView) view.findViewById(R.id.KeyName);
		String keyname = KeyNameView.getText().toString();

		// "isch" of "0" marks a leaf category, anything else has subcategories
		if (((TextView) view.findViewById(R.id.isch)).getText().toString()
				.trim().equals("0")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("key", activity.categoryCode);
			bundle.putString("type", "catetory");
			// The visible category name becomes the title of the search list screen.
			bundle.putString("title", keyname);
			intent.putExtras(bundle);
			intent.setClass(activity, ResSearchListActivity.class);
			activity.startActivity(intent);
		} else {
			// Hides the list and shows the progress bar until BeikeLoadTask fills the list with
			// the child categories fetched for this code.
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.categoryList.setVisibility(View.GONE);
			BeikeLoadTask xmlTask = new BeikeLoadTask(activity);
			xmlTask.execute("http://m.examsite.example/app/activity/ActivityCatetory.ashx?action=getrescatetory&key="
					+ activity.categoryCode);
		}
	}
}
