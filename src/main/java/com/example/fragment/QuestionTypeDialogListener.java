/*
 * Shows a question-type dialog built from the names and ids arrays the server returned, and hands
 * both to QuestionTypeSelectListener so that a chosen index maps to its id.
 */
package com.example.fragment;

import android.app.AlertDialog;
import android.view.View;

class QuestionTypeDialogListener implements View.OnClickListener {
   final QuestionTypeTask owner;
   private final String[] names;
   private final String[] ids;

   QuestionTypeDialogListener(QuestionTypeTask owner, String[] names, String[] ids) {
      this.owner = owner;
      this.names = names;
      this.ids = ids;
   }

   public void onClick(View view) {
      (new AlertDialog.Builder(this.owner.fragment.getHostActivity())).setTitle("选择题型").setItems(this.names, new QuestionTypeSelectListener(this, this.names, this.ids)).create().show();
   }
}
