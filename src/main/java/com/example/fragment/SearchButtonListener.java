/*
 * Opens ResSearchActivity by retargeting the fragment's shared intent field and starting it, so
 * any extras already on that intent go along.
 */
package com.example.fragment;

import android.view.View;

import com.example.exam.ResSearchActivity;

class SearchButtonListener implements View.OnClickListener {
   final HomeFragment fragment;

   SearchButtonListener(HomeFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.intent.setClass(this.fragment.getHostActivity(), ResSearchActivity.class);
      this.fragment.startActivity(this.fragment.intent);
   }
}
