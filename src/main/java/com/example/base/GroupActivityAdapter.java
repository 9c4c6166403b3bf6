/*
 * BaseAdapter for GroupActivity's menu grid. Each item is a HashMap with "name", "image" and
 * "bgimage" keys, as built by GroupActivity.createAdapter. getView reuses or inflates home_l_p and
 * fills its label, icon and background from that map. Item ids are simply positions.
 */
package com.example.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gkw5u.gkw.R;

import java.util.HashMap;
import java.util.List;

class GroupActivityAdapter extends BaseAdapter {
	final GroupActivity activity;
	private LayoutInflater mInflater  = null;
	private Activity mHost;
	private List mListData;
	
	public GroupActivityAdapter(GroupActivity activity, Activity context,  
            List listData) {  
        super();
        this.activity = activity;  
        mHost = context;  
        mListData = listData;  
        // The inflater comes from the host context passed in, while drawables are loaded through
        // the activity field.
        mInflater = (LayoutInflater) mHost  
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	}

	@Override
	public final int getCount() {
		return mListData.size();
	}

	@Override
	public final Object getItem(int arg0) {
		return mListData.get(arg0);
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//单个item布局
	    if(convertView == null){
	    	// Inflates only when the grid offers no recycled cell; a reused cell has all three
	    	// views overwritten below.
	    	convertView = mInflater.inflate(R.layout.home_l_p,null);
	    }
	    LinearLayout gridLayout = (LinearLayout)convertView.findViewById(R.id.home_bgview);
	    TextView textView = (TextView)convertView.findViewById(R.id.textView);
		ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);
		// Every list entry must be a HashMap, or this cast throws.
		HashMap hashmap = (HashMap)mListData.get(position);
		//设置文字内容
		textView.setText(hashmap.get("name").toString());
		//设置个见图片,获取xml文件中定义的图片id
		String imageID = hashmap.get("image").toString();
		// The stored Integer id goes through toString and parseInt back to the same int; a value
		// that is not a decimal int would throw NumberFormatException.
		imageView.setImageDrawable(activity.getResources().getDrawable(Integer.parseInt(imageID)));
		
		String drawableId= hashmap.get("bgimage").toString();
		gridLayout.setBackgroundDrawable(activity.getResources().getDrawable(Integer.parseInt(drawableId)));
		return convertView;
	}

}
