/*
 * Shows a grid of years, newest first, under a titled bar whose right icon and grid items have
 * click listeners. createAdapter fills a SimpleAdapter with one map per year. onCreate sets the
 * title, shows the icon, binds the grid and attaches PopupToggleClickListener and
 * ZhenTiYearClickListener.
 */
package com.example.exam;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.base.GroupActivity;
import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhenTiActivity extends GroupActivity{
    
	private ListAdapter createAdapter(){
		//实例化时间对象
		Calendar c=Calendar.getInstance(); 
		
		List<Map<String,Integer>> data=new ArrayList<Map<String,Integer>>();
		
		int year=c.get(Calendar.YEAR); 
		// Counts down from the current calendar year to 2001 inclusive: a year Y gives Y minus
		// 2000 cells, and a year at or below 2000 gives none.
		while(year>2000){
			Map<String,Integer> item=new HashMap<String,Integer>();
			item.put("name", year);
			data.add(item);
			year--;
		}		
		// SimpleAdapter renders each Integer into the TextView with toString, so no conversion to
		// String is needed.
		SimpleAdapter adapter=new SimpleAdapter(this,data,R.layout.zhenti_grid_item,
				new String[]{"name"},
				new int[]{R.id.textView});
		return adapter;
	}
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhen_ti);
		//设置标题
		TextView titleText=(TextView)this.findViewById(R.id.titleText);	
		titleText.setText(this.getString(R.string.title_activity_zhen_ti));
		//设置图标
		ImageView imgView=(ImageView)this.findViewById(R.id.progressImage);
		Drawable img=this.getResources().getDrawable(R.drawable.right_title_btn);
		imgView.setImageDrawable(img);
		imgView.setVisibility(View.VISIBLE);	
		//年份列表
		GridView gv=(GridView)this.findViewById(R.id.zhentigridView);
		ListAdapter adapter=createAdapter();
		gv.setAdapter(adapter);	
		//点击弹出菜单
		imgView.setOnClickListener(new PopupToggleClickListener(this));
		//年份点击
		gv.setOnItemClickListener(new ZhenTiYearClickListener(this));
	}

}
