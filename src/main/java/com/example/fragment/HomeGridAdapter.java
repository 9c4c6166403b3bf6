/*
 * Adapts a list of HashMap entries for a home-screen grid, inflating the home_l_p layout for each
 * cell and filling in its title, icon and background. Each map holds a name plus image and bgimage
 * entries whose string forms are parsed as drawable resource ids and loaded through the fragment's
 * resources. Item ids are simply the positions.
 */
package com.example.fragment;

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

class HomeGridAdapter extends BaseAdapter {
   private Activity activity;
   private List items;
   private LayoutInflater inflater = null;
   final HomeFragment fragment;

   public HomeGridAdapter(HomeFragment fragment, Activity activity, List items) {
      this.fragment = fragment;
      this.activity = activity;
      this.items = items;
      this.inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

   public final int getCount() {
      return this.items.size();
   }

   public final Object getItem(int position) {
      return this.items.get(position);
   }

   public final long getItemId(int position) {
      return position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      // Recycled views are reused as they are; all three children are overwritten below, so no
      // stale content remains.
      if(convertView == null) {
         view = this.inflater.inflate(R.layout.home_l_p, null);
      }

      LinearLayout background = (LinearLayout)view.findViewById(R.id.home_bgview);
      TextView title = (TextView)view.findViewById(R.id.textView);
      ImageView icon = (ImageView)view.findViewById(R.id.imageView);
      HashMap item = (HashMap)this.items.get(position);
      title.setText(item.get("name").toString());
      // Integer.parseInt throws NumberFormatException when the stored value is not a decimal
      // integer, and a missing key makes get return null, so toString throws.
      icon.setImageDrawable(this.fragment.getResources().getDrawable(Integer.parseInt(item.get("image").toString())));
      background.setBackgroundDrawable(this.fragment.getResources().getDrawable(Integer.parseInt(item.get("bgimage").toString())));
      return view;
   }
}
