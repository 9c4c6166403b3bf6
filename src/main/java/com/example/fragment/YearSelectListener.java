/*
 * Applies a chosen year: the label comes from yearNames, while the value is computed rather than
 * looked up.
 */
package com.example.fragment;

import android.content.DialogInterface;

class YearSelectListener implements DialogInterface.OnClickListener {
   final YearDialogListener owner;

   YearSelectListener(YearDialogListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.owner.owner.yearButton.setText(this.owner.owner.yearNames[which]);
      if(which == 0) {
         this.owner.owner.yearValue.setText("0");
      } else {
         // Index 1 gives 2014 and index 9 gives 2006, matching the labels in yearNames.
         this.owner.owner.yearValue.setText(Integer.toString(2015 - which));
      }

   }
}
