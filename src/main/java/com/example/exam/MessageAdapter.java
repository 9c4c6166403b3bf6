/*
 * Binds message rows built by MessageLoadTask to the message_item layout. Each item is a HashMap
 * whose "id", "title", "artist" and "duration" strings fill four text views and whose "thumb_url"
 * is handed to an ImageLoader for the thumbnail. Rows are reused through convertView when the list
 * offers one.
 */
package com.example.exam;

import android.app.Activity;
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

/**
 * 消息列表项数据适配器
 * 
 */
@SuppressWarnings("unchecked")
class MessageAdapter extends BaseAdapter {
	/**
	 * 当前运行的消息活动对象
	 */
	private Activity activity;
	/**
	 * 消息列表项
	 */
	private ArrayList items;

	/**
	 * 列表项对应的布局服务
	 */
	private static LayoutInflater inflater = null;

	/**
	 * 消息图片加载器
	 */
	public ImageLoader imageLoader;

	/**
	 * 创建消息列表适配器
	 * 
	 * @param activity
	 *            当前运行的消息活动对象
	 * @param items
	 *            消息列表项
	 */
	public MessageAdapter(final Activity activity, final ArrayList items) {
		this.activity = activity;
		this.items = items;
		// inflater is static, so each new adapter replaces the inflater that every existing
		// instance uses.
		inflater = (LayoutInflater) this.activity
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(this.activity.getApplicationContext());
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(final int position) {
		// Returns null for every position; row data is only reachable through the list given to
		// the constructor.
		return null;
	}

	public long getItemId(final int position) {
		return position;
	}

	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view = convertView;
		// A recycled row already holds its child views, so only a fresh row is inflated; every
		// text and the image are then set again, so no value from the previous row remains.
		if (convertView == null) {
			view = inflater.inflate(R.layout.message_item, null);
		}

		final TextView idText = (TextView) view.findViewById(R.id.res_id);
		final TextView titleText = (TextView) view.findViewById(R.id.title);
		final TextView timeText = (TextView) view.findViewById(R.id.artist);
		final TextView countText = (TextView) view
				.findViewById(R.id.duration);
		final ImageView thumbImage = (ImageView) view
				.findViewById(R.id.list_image);

		HashMap map = (HashMap) items.get(position);

		idText.setText((CharSequence) map.get("id"));
		titleText.setText((CharSequence) map.get("title"));
		timeText.setText((CharSequence) map.get("artist"));
		countText.setText((CharSequence) map.get("duration"));

		imageLoader.display((String) map.get("thumb_url"), thumbImage);

		return view;
	}
}
