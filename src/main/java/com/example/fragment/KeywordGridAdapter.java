/*
 * Grid adapter over a list of maps, each giving a label under "name" and, as text, a drawable
 * resource ID under "bgimage"; each cell shows the label over that background.
 */
package com.example.fragment;

import android.app.Activity;
import android.app.Service;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gkw5u.gkw.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class KeywordGridAdapter extends BaseAdapter {
	final HomeFragment fragment;
	private List items;
	private Activity activity;
	private LayoutInflater inflater=null;

	public KeywordGridAdapter(HomeFragment fragment, Activity activity, List items) {
		this.fragment = fragment;
		this.activity = activity;	
		this.items = items;
		// The inflater is taken once from the activity and reused for every cell.
		this.inflater=(LayoutInflater)this.activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	/**
	 * 滚动的时候复用该部分View实例
	 * */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The grid reuses views, so each call rebinds both the text and the background rather than
		// relying on earlier contents.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.home_l_b, null);
		LinearLayout bg_img=(LinearLayout)convertView.findViewById(R.id.home_bgview);
		TextView text=(TextView)convertView.findViewById(R.id.textView);
	     Map item=(HashMap) items.get(position);
	     text.setText(item.get("name").toString());
         // Integer.parseInt throws NumberFormatException if bgimage is not a whole number.
         Drawable bgdrawable = fragment.getResources().getDrawable( Integer.parseInt(item.get("bgimage").toString()));
         bg_img.setBackgroundDrawable( bgdrawable);
	     return convertView;


	}
}
