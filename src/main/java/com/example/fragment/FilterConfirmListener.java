/*
 * Positive button of the filter result dialog: it joins the question IDs of every result row and
 * opens PaperDetailActivity with them, or shows a toast when there are none.
 */
package com.example.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.exam.PaperDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

class FilterConfirmListener implements android.content.DialogInterface.OnClickListener {

	final FilterTask filterTask;
	private final ArrayList  ReslistsItem;
	
	FilterConfirmListener(FilterTask filterTask,ArrayList ReslistsItem) {
		
		this.filterTask=filterTask;
		this.ReslistsItem=ReslistsItem;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String sub = filterTask.ressFragment.prefs.contains("subID")?filterTask.ressFragment.prefs.getString("subID",null):"1";
		String quesids ="";
		// Empty quesids are skipped and each other value gets a trailing comma, so the rows
		// "12,13", "" and "20" give "12,13,20,".
		for(int i=0;i<ReslistsItem.size();i++){
			quesids = ((HashMap)ReslistsItem.get(i)).get("quesids").equals("")?quesids:(quesids+((HashMap)ReslistsItem.get(i)).get("quesids"))+",";
		}
		if(quesids.equals("")){

			Toast.makeText(filterTask.ressFragment.getHostActivity(),"没有找到任何试题。", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// 创建一个Intent用于激活一个新的Activity
			Intent intent = new Intent();
			// 往Bundle中存放数据
			Bundle bundle = new Bundle();
			bundle.putString("rid", quesids);
			// A class tap sends ac knowledge and move top; here the joined list goes as rid with
			// ac one and move more.
			bundle.putString("ac", "one");
			bundle.putString("move", "more");
			bundle.putString("sub",sub);
			// 把bundle设置到intent里面
			intent.putExtras(bundle);
			// 通过Intent来显示特定的Activity
			intent.setClass(filterTask.ressFragment.getHostActivity(), PaperDetailActivity.class);
			filterTask.ressFragment.startActivity(intent);
		}
		
		
	}

}
