/*
 * Opens TikuListActivity for a year tapped in the year grid of resource page 1, passing the year
 * label read from the cell and the current subject.
 */
package com.example.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.exam.TikuListActivity;
import com.gkw5u.gkw.R;

class YearItemClickListener implements AdapterView.OnItemClickListener {

	final RessPagerAdapter adapter;

	YearItemClickListener(RessPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The subject falls back to "1" when no subID has been stored, as on the other resource
		// pages.
		String sub = adapter.fragment.prefs.contains("subID")?adapter.fragment.prefs.getString("subID",null):"1";
		// 往Bundle中存放数据
		String quesyear = ((TextView)view.findViewById(R.id.textView)).getText().toString();
		// The year is sent exactly as the cell's text shows it.
		Bundle bundle = new Bundle();
		bundle.putString("year", quesyear);
		bundle.putString("sub",sub );
		// 把bundle设置到intent里面
		intent.putExtras(bundle);
		// 通过Intent来显示特定的Activity
		intent.setClass(adapter.fragment.getHostActivity(), TikuListActivity.class);
		adapter.fragment.startActivity(intent);
		
	}

	

}
