package com.example.fragment;

import android.content.DialogInterface;

/**
 * Stores the list position itself as the category value, so order in typeNames is significant.
 */
class TypeSelectListener implements DialogInterface.OnClickListener {
   final TypeDialogListener owner;

   TypeSelectListener(TypeDialogListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.owner.owner.categoryButton.setText(this.owner.owner.typeNames[which]);
      this.owner.owner.categoryValue.setText(Integer.toString(which));
   }
}
