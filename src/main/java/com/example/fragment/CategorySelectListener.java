package com.example.fragment;

import android.content.DialogInterface;

/**
 * Stores the list position itself as the category value, so order in categoryNames is significant.
 */
class CategorySelectListener implements DialogInterface.OnClickListener {
   final CategoryDialogListener owner;

   CategorySelectListener(CategoryDialogListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.owner.owner.categoryButton.setText(this.owner.owner.categoryNames[which]);
      // which is the zero-based position, e.g. the third name stores "2".
      this.owner.owner.categoryValue.setText(Integer.toString(which));
   }
}
