/*
 * Forwards an item tap to the fragment's openSearch, passing the tapped view; the position and id
 * are not used.
 */
package com.example.fragment;

import android.view.View;
import android.widget.AdapterView;

class HomeViewClickListener implements AdapterView.OnItemClickListener {
   final HomeFragment fragment;

   HomeViewClickListener(HomeFragment fragment) {
      this.fragment = fragment;
   }

   public void onItemClick(AdapterView parent, View view, int position, long id) {
      this.fragment.openSearch(view);
   }
}
