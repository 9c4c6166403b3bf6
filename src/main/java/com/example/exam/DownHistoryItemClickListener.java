/*
 * Reacts to a tap on a download-history row by storing the row's R.id.res_id text in
 * activity.selectedId and showing a four-option dialog whose choices
 * DownHistoryDialogClickListener handles by index.
 */
package com.example.exam;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gkw5u.gkw.R;

class DownHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final DownHistoryActivity activity;

	DownHistoryItemClickListener(DownHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		TextView resIdTxt = (TextView) view.findViewById(R.id.res_id);
		String resId = resIdTxt.getText().toString();
		activity.selectedId = resId.toString();

		// The order is the contract with the dialog listener: indices 0 to 3 map to detail, open,
		// delete and delete all.
		String[] optItems = { "详细", "打开", "删除", "全部删除" };

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setItems(optItems, new DownHistoryDialogClickListener(this));
		builder.show();

	}
}
