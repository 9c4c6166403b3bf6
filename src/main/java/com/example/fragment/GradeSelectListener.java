/*
 * Applies a grade chosen from the dialog: the button shows the chosen name and gradeValue gets the
 * code that SearchClickListener later sends.
 */
package com.example.fragment;

import android.content.DialogInterface;

class GradeSelectListener implements DialogInterface.OnClickListener {
   final GradeDialogListener owner;

   GradeSelectListener(GradeDialogListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.owner.owner.gradeButton.setText(this.owner.owner.gradeNames[which]);
      // Index 0 maps to 0 and indexes 1 to 3 map to 11, 12 and 13; any other index leaves
      // gradeValue unchanged.
      switch(which) {
      case 0:
         this.owner.owner.gradeValue.setText("0");
         return;
      case 1:
         this.owner.owner.gradeValue.setText("11");
         return;
      case 2:
         this.owner.owner.gradeValue.setText("12");
         return;
      case 3:
         this.owner.owner.gradeValue.setText("13");
         return;
      default:
      }
   }
}
