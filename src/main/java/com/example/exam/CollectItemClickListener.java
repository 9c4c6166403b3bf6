/*
 * Handles a tap on a collected item by recording its id and opening a three-option dialog. The
 * option order here must match the indexes CollectItemMenuListener checks: 0 opens details, 1
 * deletes this item, 2 deletes the whole tab.
 */
package com.example.exam;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gkw5u.gkw.R;

class CollectItemClickListener implements AdapterView.OnItemClickListener {

	final CollectTakeActivity activity;
	
	CollectItemClickListener(CollectTakeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id is stored in selectedId so the menu listener knows which item was chosen.
		TextView resId = (TextView) view.findViewById(R.id.res_id);
		this.activity.selectedId = resId.getText().toString();
		String[] items = { "详细", "删除", "全部删除" }; 
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setItems(items, new CollectItemMenuListener(this));
		builder.show();
	}

}
