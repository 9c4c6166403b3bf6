/*
 * Binds the rows of the message detail window, built by MessageMoreLoadTask, to the message_item
 * layout. "id" and "title" fill two text views, "artist" is rendered as HTML through
 * Html.fromHtml, and "thumb_url" is handed to an ImageLoader. The count view and arrow image of
 * the shared layout are hidden, as these rows carry no "duration" value.
 */
package com.example.exam;

import android.app.Activity;
import android.text.Html;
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
 * 消息适配器，完成消息列表的填充
 * 
 */
@SuppressWarnings("unchecked")
class MessageMoreAdapter extends BaseAdapter {
	/**
	 * 消息窗口当前运行的活动对象
	 */
	private Activity activity;
	/**
	 * 消息条目列表数据
	 */
	private ArrayList items;

	/**
	 * 填充消息信息的布局服务
	 */
	private static LayoutInflater inflater = null;

	/**
	 * 消息图像加载器
	 */
	public ImageLoader imageLoader;

	/**
	 * 创建消息适配器
	 * 
	 * @param activity
	 *            当前运行的消息窗口活动对象
	 * @param items
	 *            消息条目列表数据
	 */
	public MessageMoreAdapter(final Activity activity, final ArrayList items) {
		this.activity = activity;
		this.items = items;
		// inflater is static, so constructing a new adapter replaces the one every instance
		// shares.
		inflater = (LayoutInflater) this.activity
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(this.activity.getApplicationContext());
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(final int position) {
		// getItem returns null for every position; the data is only reachable through the list
		// given to the constructor.
		return null;
	}

	public long getItemId(final int position) {
		return position;
	}

	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = inflater.inflate(R.layout.message_item, null);
		}

		final TextView idText = (TextView) view.findViewById(R.id.res_id);
		final TextView titleText = (TextView) view.findViewById(R.id.title);
		final TextView timeText = (TextView) view.findViewById(R.id.artist);
		final TextView countText = (TextView) view
				.findViewById(R.id.duration);
		final ImageView arrayImg = (ImageView) view
				.findViewById(R.id.array_img);
		final ImageView thumbImage = (ImageView) view
				.findViewById(R.id.list_image);

		HashMap map = (HashMap) items.get(position);

		idText.setText((CharSequence) map.get("id"));
		titleText.setText((CharSequence) map.get("title"));
		// The artist text is the message content followed by the send time, so markup inside the
		// content is rendered rather than shown as text.
		timeText.setText(Html.fromHtml((String) map.get("artist")));

		// Both views are hidden on every bind, so a recycled row never shows them.
		countText.setVisibility(View.GONE);
		arrayImg.setVisibility(View.GONE);

		imageLoader.display((String) map.get("thumb_url"), thumbImage);

		return view;
	}
}
