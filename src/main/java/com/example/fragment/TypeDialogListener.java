package com.example.fragment;

import android.app.AlertDialog;
import android.view.View;

/**
 * Opens the fixed category list. Selection writes to the category fields.
 */
class TypeDialogListener implements View.OnClickListener {
   final QuestionTypeTask owner;

   TypeDialogListener(QuestionTypeTask owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      (new AlertDialog.Builder(this.owner.fragment.getHostActivity())).setTitle("选择类型").setItems(this.owner.typeNames, new TypeSelectListener(this)).create().show();
   }
}
