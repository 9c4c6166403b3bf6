/*
 * Adapts a list of saved-user maps to rows of the management_item layout. Each row shows the user
 * name, the "isrember" value, the user ID in a hidden view and a photo loaded through ImageLoader.
 * An account-type label is chosen from the numeric "usertype". Rows are reused through the
 * recycled view, and getItemId simply returns the position.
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

class UserListAdapter extends BaseAdapter{
	private Activity context;	
	/**
	 * Each element is read as a HashMap with String values under "usertype", "username",
	 * "isrember", "userid" and "photo".
	 */
	private ArrayList items;
		
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	
	public UserListAdapter(Activity paramActivity, ArrayList paramArrayList)
	{
		this.context = paramActivity;
		this.items = paramArrayList;
		this.inflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
		this.imageLoader = new ImageLoader(this.context.getApplicationContext());
	}

	@Override
	public int getCount() {
		return this.items.size();
	}
	
	@Override
	public Object getItem(int paramInt) {
		
		return null;
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
	    View localView = paramView;
	 
	    // Inflates a row only when no view is being recycled; a recycled row is rebound by the
	    // steps below.
	    if (localView == null)
	        localView = this.inflater.inflate(R.layout.management_item, null);

	    TextView localTextView1 = (TextView)localView.findViewById(R.id.res_id);
	    TextView localTextView2 = (TextView)localView.findViewById(R.id.title);
	    TextView localTextView3 = (TextView)localView.findViewById(R.id.artist);
	    TextView localTextView4 = (TextView)localView.findViewById(R.id.duration);
	    ImageView localImageView = (ImageView)localView.findViewById(R.id.list_image);
	    HashMap localHashMap2 = (HashMap)this.items.get(paramInt);
	    // A missing or non-numeric usertype throws NumberFormatException when the row is drawn.
	    int userType = Integer.parseInt((String)localHashMap2.get("usertype"));
	    // Only types 4, 1 and 2 set a label; for any other value the label is left as it was, so a
	    // recycled row keeps the text from its previous use.
	    if (userType == 4){
	    	localTextView3.setText("【注册用户】");
	    }else 
	    if (userType == 1){
	    	localTextView3.setText("【校园通用户】");
	    }else
	    if (userType == 2){
	    	localTextView3.setText("【试用账户】");
	    }
	    
	    localTextView2.setText((CharSequence)localHashMap2.get("username"));	    
        localTextView4.setText((CharSequence)localHashMap2.get("isrember"));
        // The user ID goes into res_id, which UserSwitchItemClickListener reads back when the row
        // is tapped.
        localTextView1.setText((CharSequence)localHashMap2.get("userid"));
        this.imageLoader.display((String)localHashMap2.get("photo"), localImageView);
        
        return localView;
	}
}
