/*
 * Handles taps on GroupActivity's popup grid menu. It first closes the popup, then picks a target
 * screen from the tapped position, which follows the order of GroupActivity.tabNames. Positions
 * 0–11 run as child activities inside the group through startTabActivity. Positions 12–14 start
 * ResSearchListActivity as an ordinary activity with a "type" extra.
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

final class ActivityItemClickListener implements AdapterView.OnItemClickListener {
	private Intent intent;
	private Bundle bundle;
	final GroupActivity activity;
	ActivityItemClickListener(GroupActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View arg1, int position,
			long arg3) {
		//点击item后隐藏menu
		if (activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
		// The cast to String needs the cell's text to be a plain String. The label is passed on as
		// "name" for the channel and grade screens.
		TextView textView= (TextView)arg1.findViewById(R.id.textView);
		String tagName = (String)textView.getText();
		// A new Intent and Bundle are made on each tap, so extras from an earlier tap never carry
		// over to the next target.
		intent = new Intent();
		bundle = new Bundle();
		if(position==0){//新课标
			intent.setClass(activity,BeikeActivity.class);
			activity.startTabActivity("BeikeActivity",intent);
		}else if(position>0&&position<7){
			// t为1代表试卷，2为试题，3为教案，4为课件，5为学案，6为素材;
			bundle.putString("t",Integer.toString(position));
			// Positions 1–6 send their own index as "t". For example, 教案 at position 3 sends t="3"
			// and name="教案".
			bundle.putString("name",tagName);
			intent.putExtras(bundle);
			// 跳转的Activity为带有参数的activity
			intent.setClass(activity, ChannelActivity.class);
			// All six entries use the id "ChannelActivity", so they share one slot in the group's
			// local activity manager.
			activity.startTabActivity("ChannelActivity", intent);
		}else if(position==7){//真题
			intent.setClass(activity,ZhenTiActivity.class);
			activity.startTabActivity("ZhenTiActivity", intent);
		}else if(position==8){//地区
			intent.setClass(activity,AreaActivity.class);
			activity.startTabActivity("AreaActivity", intent);
		}else if(position>8&&position<12){// 按年级分
			// The grade code is the position plus 2. For example, 高二 at position 10 sends g="12".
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
			intent.setClass(activity, GradeActivity.class);
			activity.startTabActivity("GradeActivity", intent);
		}else if(position==12){ //原创
			bundle.putString("type", "yuanchuang");
			intent.putExtras(bundle);
			intent.setClass(activity,ResSearchListActivity.class);
			// Unlike the branches above, this runs outside the group, so it does not replace the
			// group's content view.
			activity.startActivity(intent);
		}else if(position==13){ //首发
			bundle.putString("type", "shoufa");
			intent.putExtras(bundle);
			intent.setClass(activity,ResSearchListActivity.class);
			activity.startActivity(intent);
		}else if(position==14){ //热点
			bundle.putString("type","hot");
			intent.putExtras(bundle);
			intent.setClass(activity,ResSearchListActivity.class);
			// A position above 14 matches no branch; the tap then only closes the popup.
			activity.startActivity(intent);
		}
	}
}
