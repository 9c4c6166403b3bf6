/*
 * Binds HashMap items to rows through the ItemQuickAdapter base class. The overridden convertItem
 * hook casts each item to HashMap and passes it to bindItem. bindItem sets the id, title, artist
 * and duration text, hides point_count and loads the thumbnail through ImageLoader.
 */
package com.example.file.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.ImageView;

import com.quick.adapter.base.helper.ItemQuickAdapter;
import com.quick.adapter.base.helper.ItemViewHolder;
import com.example.util.ImageLoader;
import com.gkw5u.gkw.R;

import java.util.HashMap;
import java.util.List;

public class ResourceQuickAdapter extends ItemQuickAdapter {

	public ImageLoader imageLoader;
	
	public ResourceQuickAdapter(int layoutResId, List data , Activity activity) {
		super(layoutResId, data);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	@SuppressLint("NewApi")
	protected void bindItem(ItemViewHolder helper, HashMap item) {
        // The calls chain because each setter returns the helper. The title must be a non-null
        // String, since it is cast and trimmed; the other values only need to be CharSequence.
        helper.setText(R.id.res_id, (CharSequence) item.get("id"))
        .setText(R.id.title, ((String) item.get("title")).trim())
        .setText(R.id.artist, (CharSequence) item.get("artist"))
        .setText(R.id.duration,(CharSequence) item.get("duration"))
        .setVisible(R.id.point_count, false);
        
		ImageView thumb_image=(ImageView)helper.getView(R.id.list_image); // 缩略图
		imageLoader.display((String)item.get("thumb_url"), thumb_image);
	}

	@Override
	protected void convertItem(ItemViewHolder helper, Object item) {
		// A non-HashMap item fails this cast with ClassCastException.
		bindItem(helper,(HashMap)item);
	}

}
