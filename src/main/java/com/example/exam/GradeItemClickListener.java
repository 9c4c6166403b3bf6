/*
 * Opens ResdetailedActivity for a tapped grade-resource row, passing the row's R.id.res_id text as
 * "rid". The load task is kept only to reach its activity, which serves as context and launcher.
 */
package com.example.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gkw5u.gkw.R;

class GradeItemClickListener implements AdapterView.OnItemClickListener {
	final GradeLoadTask loadTask;

	GradeItemClickListener(GradeLoadTask task) {
		this.loadTask = task;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		TextView resIdTxt = (TextView) view.findViewById(R.id.res_id);
		String resId = (String) resIdTxt.getText();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("rid", resId);
		intent.putExtras(bundle);
		intent.setClass(loadTask.activity, ResdetailedActivity.class);
		loadTask.activity.startActivity(intent);
	}
}
