/*
 * Handles taps in the class list. A folder row loads its children into page 2 and becomes the new
 * classCode; any other row opens PaperDetailActivity for that class.
 */
package com.example.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.exam.PaperDetailActivity;
import com.gkw5u.gkw.R;

class ClassItemClickListener implements AdapterView.OnItemClickListener {

	final ClassListTask classTask;
	
	public ClassItemClickListener(ClassListTask classTask) {
		this.classTask=classTask;
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		// The hidden value and isFolder views are filled by ClassListTask's SimpleAdapter from
		// each node's id and isFolder attributes.
		String classCode = ((TextView) v.findViewById(R.id.value)).getText()
				.toString();
		String isFolder = ((TextView) v.findViewById(R.id.isFolder)).getText()
				.toString();
		// Integer.parseInt throws NumberFormatException if isFolder is empty or not a number.
		int isCharter  = Integer.parseInt(isFolder);

		// 1 marks a folder, which is listed as the next level and becomes the new classCode so
		// the back button can return from it.
		if(isCharter==1){
			// With no stored subID, the subject defaults to "1".
			String sub = classTask.ressFragment.prefs.contains("subID") ? classTask.ressFragment.prefs.getString(
					"subID", null) : "1";
			classTask.ressFragment.classCode = classCode;
			String subUrl = "http://m.exam-portal.example/app/activity/ActivityTKHander.ashx?mod=initclass&ac=class&op=base&inajax=1&sub="
					+ sub + "&class_bh=" + classCode;
			ClassListTask task = new ClassListTask(classTask.ressFragment, (View) classTask.ressFragment.pageViews
					.get(2));
			task.execute(new String[] { subUrl });
		}
		else{
			String sub = classTask.ressFragment.prefs.contains("subID") ? classTask.ressFragment.prefs.getString(
					"subID", null) : "1";
			Intent intent = new Intent();
			// 往Bundle中存放数据
			Bundle bundle = new Bundle();
			// rid carries the class code, with ac set to knowledge and move set to top for
			// PaperDetailActivity.
			bundle.putString("rid", classCode);
			bundle.putString("ac", "knowledge");
			bundle.putString("move", "top");
			bundle.putString("sub",sub);
			// 把bundle设置到intent里面
			intent.putExtras(bundle);
			// 通过Intent来显示特定的Activity
			intent.setClass(classTask.ressFragment.getHostActivity(), PaperDetailActivity.class);
			classTask.ressFragment.startActivity(intent);
		}
			
	}



}
