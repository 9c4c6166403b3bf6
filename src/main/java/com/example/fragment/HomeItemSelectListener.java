/*
 * Forwards an item tap to the fragment's openResourceListByIndex with the tapped position,
 * ignoring the clicked view and row id.
 */
package com.example.fragment;

import android.view.View;
import android.widget.AdapterView;

class HomeItemSelectListener implements AdapterView.OnItemClickListener {
   final HomeFragment fragment;

   HomeItemSelectListener(HomeFragment fragment) {
      this.fragment = fragment;
   }

   public void onItemClick(AdapterView parent, View view, int position, long id) {
      this.fragment.openResourceListByIndex(position);
   }
}
