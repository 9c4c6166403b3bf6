/*
 * Opens a "选择类型" dialog over the host activity of the owning task's fragment, listing
 * categoryNames; CategorySelectListener handles the choice.
 */
package com.example.fragment;

import android.app.AlertDialog;
import android.view.View;

class CategoryDialogListener implements View.OnClickListener {
   final QuestionTypeTask owner;

   CategoryDialogListener(QuestionTypeTask owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      (new AlertDialog.Builder(this.owner.fragment.getHostActivity())).setTitle("选择类型").setItems(this.owner.categoryNames, new CategorySelectListener(this)).create().show();
   }
}
