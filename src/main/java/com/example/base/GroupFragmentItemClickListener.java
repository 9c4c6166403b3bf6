/*
 * Handles taps on GroupFragment's popup grid. It closes the popup and routes by position in
 * tabNames order, like ActivityItemClickListener, but every target starts as an ordinary activity
 * from the host. Positions 0–11 go through fragment.startTargetActivity. Positions 12–14 set
 * ResSearchListActivity themselves and call fragment.startActivity with a "type" extra.
 */
package com.example.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.exam.AreaActivity;
import com.example.exam.BeikeActivity;
import com.example.exam.ChannelActivity;
import com.example.exam.GradeActivity;
import com.example.exam.ResSearchListActivity;
import com.example.exam.ZhenTiActivity;
import com.gkw5u.gkw.R;

final class GroupFragmentItemClickListener implements AdapterView.OnItemClickListener {
	private Intent intent;
	private Bundle bundle;
	final GroupFragment fragment;
	GroupFragmentItemClickListener(GroupFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView parent, View arg1, int position,
			long arg3) {
		//点击item后隐藏menu
		if (fragment.popupWindow.isShowing()) {
			fragment.popupWindow.dismiss();
		}
		TextView textView= (TextView)arg1.findViewById(R.id.textView);
		// The cast needs the cell's text to be a plain String. The label is sent as "name" to the
		// channel and grade screens.
		String tagName = (String)textView.getText();
		// A new Intent and Bundle are made on each tap, so no extras leak between taps even though
		// they are fields.
		intent = new Intent();
		bundle = new Bundle();
		if(position==0){//新课标
			fragment.startTargetActivity(BeikeActivity.class, intent);
		}else if(position>0&&position<7){
			// t为1代表试卷，2为试题，3为教案，4为课件，5为学案，6为素材;
			bundle.putString("t",Integer.toString(position));
			// Positions 1–6 pass their index as "t". For example, 素材 at position 6 sends t="6".
			bundle.putString("name",tagName);
			intent.putExtras(bundle);
			// 跳转的Activity为带有参数的activity
			fragment.startTargetActivity(ChannelActivity.class, intent);
		}else if(position==7){//真题
			fragment.startTargetActivity(ZhenTiActivity.class, intent);
		}else if(position==8){//地区
			fragment.startTargetActivity(AreaActivity.class, intent);
		}else if(position>8&&position<12){// 按年级分
			// The grade code is the position plus 2. For example, 高三 at position 11 sends g="13".
			switch (position) {
			case 9:
				bundle.putString("g","11");
				break;
			case 10:
				bundle.putString("g","12");
				break;
			case 11:
				bundle.putString("g","13");
				break;
			}
			bundle.putString("name",tagName);
			intent.putExtras(bundle);
			fragment.startTargetActivity(GradeActivity.class, intent);
		}else if(position==12){ //原创
			bundle.putString("type", "yuanchuang");
			intent.putExtras(bundle);
			// getActivity must be non-null here, so taps work only while the fragment is attached.
			intent.setClass(fragment.getActivity(),ResSearchListActivity.class);
			fragment.startActivity(intent);
		}else if(position==13){ //首发
			bundle.putString("type", "shoufa");
			intent.putExtras(bundle);
			intent.setClass(fragment.getActivity(),ResSearchListActivity.class);
			fragment.startActivity(intent);
		}else if(position==14){ //热点
			bundle.putString("type","hot");
			intent.putExtras(bundle);
			intent.setClass(fragment.getActivity(),ResSearchListActivity.class);
			fragment.startActivity(intent);
		}
	}
}
