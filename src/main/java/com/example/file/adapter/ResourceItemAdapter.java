/*
 * Binds a list of string maps to list_res rows. The maps use the keys id, title, artist, duration
 * and thumb_url, and the thumbnail is loaded through ImageLoader. The point_count view is always
 * hidden. getItem returns null and getItemId returns the position, so callers that need a row's
 * data must read their own list.
 */
package com.example.file.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.util.ImageLoader;
import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ResourceItemAdapter extends BaseAdapter {

	public ImageLoader imageLoader;

	/**
	 * Static, so it is shared by all instances and overwritten by each constructor; every instance
	 * uses the inflater from the latest construction.
	 */
	private static LayoutInflater inflater = null;

	private ArrayList items;
	private Activity activity;

	public ResourceItemAdapter(Activity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;

		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(this.activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		// Always null, so callers cannot get row data through the adapter.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row keeps its old text, which is why each view below is set on every call.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.list_res, null);
		}

		TextView res_id = (TextView) vi.findViewById(R.id.res_id); // id
		TextView title = (TextView) vi.findViewById(R.id.title); // 标题
		TextView artist = (TextView) vi.findViewById(R.id.artist); // 演唱者
		TextView duration = (TextView) vi.findViewById(R.id.duration); // 时长
		ImageView thumb_image = (ImageView) vi.findViewById(R.id.list_image); // 缩略图
		TextView point_count = (TextView) vi.findViewById(R.id.point_count); // 积分

		
		// Unchecked cast: an element that is not a HashMap throws ClassCastException here.
		HashMap<String, String> item = (HashMap<String, String>) items.get(index);

		// 设置模块的XML布局里面TextView的值
		res_id.setText(item.get("id"));
		// A map without a "title" entry makes trim() throw a NullPointerException; the other keys
		// may be missing and then set null text.
		title.setText(item.get("title").trim());
		artist.setText(item.get("artist"));
		duration.setText(item.get("duration"));
		// Hidden on every bind, including on recycled rows.
		point_count.setVisibility(View.GONE);

		imageLoader.display(item.get("thumb_url"), thumb_image);
		return vi;
	}

}
