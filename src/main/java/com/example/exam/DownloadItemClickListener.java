/*
 * Opens the action dialog for a tapped download row. The row's key and state are read from its
 * tvKey and tvState views into lastKey and lastState, which DownloadMenuListener then uses. A
 * paused row gets resume wording in place of pause, while the four option positions stay the same.
 */
package com.example.exam;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gkw5u.gkw.R;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {
	final DownActivity activity;

	DownloadItemClickListener(DownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView state = (TextView) view.findViewById(R.id.tvState);
		TextView mKey = (TextView) view.findViewById(R.id.tvKey);
		this.activity.lastKey = mKey.getText().toString();
		String[] items = { "暂停下载", "取消下载", "全部暂停", "全部取消" };
		this.activity.lastState = state.getText().toString();
		if ("paused".equals(this.activity.lastState)) {
			items = new String[] { "继续下载", "取消下载", "全部继续", "全部取消" };
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setItems(items, new DownloadMenuListener(this));
		builder.show();
	}
}
