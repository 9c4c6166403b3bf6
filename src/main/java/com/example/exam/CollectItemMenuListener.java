/*
 * Carries out the option chosen in the collected-item dialog, reading selectedId and collectType
 * from CollectTakeActivity through the click listener that created it. Option 0 starts a detail
 * screen. Options 1 and 2 delete rows through dataSource and then redraw the shown list through
 * the activity's adapter.
 */
package com.example.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class CollectItemMenuListener implements DialogInterface.OnClickListener {
	final CollectItemClickListener owner;
	
	CollectItemMenuListener(CollectItemClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("rid", this.owner.activity.selectedId);
			// Entries from tab 1 open PaperDetailActivity with three fixed extras added to rid;
			// other tabs open ResdetailedActivity with rid alone.
			if (this.owner.activity.collectType == 1) {
				bundle.putString("move", "no");
				bundle.putString("ac", "one");
				bundle.putString("sub", "0");
				intent.setClass(this.owner.activity, PaperDetailActivity.class);
			} else {
				intent.setClass(this.owner.activity, ResdetailedActivity.class);
			}
			intent.putExtras(bundle);
			this.owner.activity.startActivity(intent);
		}
		if (which == 1) {
			// selectedId must parse as an integer or deletion throws before the list changes.
			this.owner.activity.dataSource.deleteCollect(Integer
					.parseInt(this.owner.activity.selectedId));
			// Every shown entry whose id equals selectedId is dropped, so duplicates of one id all
			// go; the iterator's own remove is used so the list can shrink during the loop.
			Iterator<HashMap<String, Object>> iterator = this.owner.activity.items.iterator();
			while (iterator.hasNext()) {
				HashMap<String, Object> item = iterator.next();
				if (this.owner.activity.selectedId.equals((String) item.get("id"))) {
					iterator.remove();
				}
			}
			this.owner.activity.adapter.notifyDataSetChanged();
		} else if (which == 2) {
			// Every row of the tab is deleted, also those on pages not loaded yet.
			ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
			// Pages are read from 1 upward until addAll returns false, which happens as soon as
			// listCollects gives an empty page; only then are the gathered ids deleted.
			for (int page = 1; rows.addAll(this.owner.activity.dataSource.listCollects(page, this.owner.activity.collectType)); page++);
			for (HashMap<String, Object> item : rows) {
				String key = (String) item.get("id");
				this.owner.activity.dataSource.deleteCollect(Integer.parseInt(key));
			}
			// The shown list is emptied rather than reloaded, since every row of the tab was
			// deleted above.
			this.owner.activity.items.clear();
			this.owner.activity.adapter.notifyDataSetChanged();
		}
	}
}
