/*
 * Turns a tap on a region row into a search: the row's R.id.value text is read, then
 * ResSearchListActivity is started with that text under "diqu" and "type" set to "prv", launched
 * from the owning AreaActivity.
 */
package com.example.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gkw5u.gkw.R;

/**
 * 地区列表项点击事件
 */
public final class AreaItemClickListener implements AdapterView.OnItemClickListener {
     /**
      * The activity is both the Intent's package context and the component that starts the search
      * screen.
      */
     final AreaActivity activity;     
     public AreaItemClickListener(AreaActivity activity) {
             this.activity=activity;
     }
     
     /**
      * 地区文本
      */
	 private TextView selectedText;
     
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {		

		//获取文本值
		selectedText = (TextView) view.findViewById(R.id.value);
		String diqu=(String)selectedText.getText();
		//返回结果页面
		Intent intent = new Intent();
		/* 将Bundle添加到intent当中 */
		Bundle bundle = new Bundle();	
		bundle.putString("type", "prv");	
		bundle.putString("diqu", diqu);
		intent.putExtras(bundle);
		intent.setClass(activity,ResSearchListActivity.class);
		activity.startActivity(intent);	
	}
}
