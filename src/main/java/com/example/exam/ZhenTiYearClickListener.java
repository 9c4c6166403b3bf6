/*
 * Opens the resource search list filtered by a past-paper year. The tapped row's text becomes the
 * "year" extra, which is sent with type "zhenti" to ResSearchListActivity.
 */
package com.example.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gkw5u.gkw.R;

public final class ZhenTiYearClickListener implements
		AdapterView.OnItemClickListener {
	final ZhenTiActivity activity;
	
	public ZhenTiYearClickListener(final ZhenTiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view,
			final int position, final long id) {
		// The row's displayed text is used as the year exactly as shown; the cast assumes it is a
		// String.
		String year = (String) ((TextView) view.findViewById(R.id.textView))
				.getText();

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("type", "zhenti");
		bundle.putString("year", year);
		intent.putExtras(bundle);
		intent.setClass(this.activity, ResSearchListActivity.class);
		this.activity.startActivity(intent);
	}
}
