/*
 * BaseAdapter for GroupFragment's menu grid, matching GroupActivityAdapter but loading drawables
 * through the fragment. Each item is a HashMap with "name", "image" and "bgimage" keys from
 * GroupFragment.createAdapter. getView reuses or inflates home_l_p and fills its label, icon and
 * background from that map, and item ids are simply positions.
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

/**
 * @category 树型Fragment的Adapter
 *
 */
class GroupFragmentAdapter extends BaseAdapter {
	final GroupFragment fragment;
	private LayoutInflater mInflater  = null;
	private Activity mHost;
	private List mListData;
	
	public GroupFragmentAdapter(GroupFragment fragment, Activity context,  
            List listData) {  
        super();
        this.fragment = fragment;  
        mHost = context;  
        mListData = listData;  
        // The inflater comes from the host activity given at construction, so it stays usable
        // without asking the fragment for its context.
        mInflater = (LayoutInflater) mHost  
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	}

	@Override
	public final int getCount() {
		return mListData.size();
	}

	@Override
	public final Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//单个item布局
	    if(convertView == null){
	    	// Inflates only when no recycled cell is offered; a reused cell has its text, icon and
	    	// background all overwritten below.
	    	convertView = mInflater.inflate(R.layout.home_l_p,null);
	    }
	    LinearLayout gridLayout = (LinearLayout)convertView.findViewById(R.id.home_bgview);
	    TextView textView = (TextView)convertView.findViewById(R.id.textView);
		ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);
		// Each list entry must be a HashMap with all three keys, or the cast or a toString call
		// throws.
		HashMap hashmap = (HashMap)mListData.get(position);
		//设置文字内容
		textView.setText(hashmap.get("name").toString());
		//设置个见图片,获取xml文件中定义的图片id
		String imageID = hashmap.get("image").toString();
		// fragment.getResources throws IllegalStateException when the fragment is detached, so
		// rows can only be bound while it is attached. The Integer id goes through toString and
		// back with parseInt.
		imageView.setImageDrawable(fragment.getResources().getDrawable(Integer.parseInt(imageID)));
		
		String drawableId= hashmap.get("bgimage").toString();
		gridLayout.setBackgroundDrawable(fragment.getResources().getDrawable(Integer.parseInt(drawableId)));
		return convertView;
	}
}
