/*
 * Opens a dialog listing the owning task's gradeNames when the grade button is clicked;
 * GradeSelectListener applies the chosen entry.
 */
package com.example.fragment;

import android.app.AlertDialog;
import android.view.View;

class GradeDialogListener implements View.OnClickListener {
   final QuestionTypeTask owner;

   GradeDialogListener(QuestionTypeTask owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      (new AlertDialog.Builder(this.owner.fragment.getHostActivity())).setTitle("选择年级").setItems(this.owner.gradeNames, new GradeSelectListener(this)).create().show();
   }
}
