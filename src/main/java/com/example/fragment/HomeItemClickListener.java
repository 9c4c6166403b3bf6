/*
 * Forwards a grid tap to the fragment's onGridItemClicked with the tapped position; the view and
 * row id are ignored.
 */
package com.example.fragment;

import android.view.View;
import android.widget.AdapterView;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
   final HomeFragment fragment;

   HomeItemClickListener(HomeFragment fragment) {
      this.fragment = fragment;
   }

   public void onItemClick(AdapterView parent, View view, int position, long id) {
      this.fragment.onGridItemClicked(position);
   }
}
