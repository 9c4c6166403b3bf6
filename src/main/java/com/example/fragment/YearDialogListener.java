/*
 * Opens a year dialog over the task's yearNames when the year button is clicked;
 * YearSelectListener writes the chosen label and year value back.
 */
package com.example.fragment;

import android.app.AlertDialog;
import android.view.View;

class YearDialogListener implements View.OnClickListener {
   final QuestionTypeTask owner;

   YearDialogListener(QuestionTypeTask owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      (new AlertDialog.Builder(this.owner.fragment.getHostActivity())).setTitle("选择年份").setItems(this.owner.yearNames, new YearSelectListener(this)).create().show();
   }
}
