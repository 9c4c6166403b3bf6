/*
 * Applies a chosen question type: the button shows names[which] and typeValue gets ids[which].
 * Both arrays come from QuestionTypeTask.populateTypes, where index 0 is the all-types entry with
 * id 0.
 */
package com.example.fragment;

import android.content.DialogInterface;

class QuestionTypeSelectListener implements DialogInterface.OnClickListener {
   final QuestionTypeDialogListener owner;
   private final String[] names;
   private final String[] ids;

   QuestionTypeSelectListener(QuestionTypeDialogListener owner, String[] names, String[] ids) {
      this.owner = owner;
      this.names = names;
      this.ids = ids;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.owner.owner.typeButton.setText(this.names[which]);
      this.owner.owner.typeValue.setText(this.ids[which]);
   }
}
