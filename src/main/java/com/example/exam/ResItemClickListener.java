/*
 * Opens ResdetailedActivity for a tapped resource row, passing the row's res_id text as the rid
 * extra. It reaches ChannelActivity through the ResListLoader that set it.
 */
package com.example.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gkw5u.gkw.R;

class ResItemClickListener implements AdapterView.OnItemClickListener {
	final ResListLoader loader;

	ResItemClickListener(ResListLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView resId = (TextView) view.findViewById(R.id.res_id);
		String rid = (String) resId.getText();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("rid", rid);
		intent.putExtras(bundle);
		intent.setClass(this.loader.activity, ResdetailedActivity.class);
		this.loader.activity.startActivity(intent);
	}
}
