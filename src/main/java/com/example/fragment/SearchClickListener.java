/*
 * Starts TikuSearchListActivity with the filter codes currently held in QuestionTypeTask's value
 * views plus the subject, so the search uses whatever the select listeners last wrote.
 */
package com.example.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.exam.TikuSearchListActivity;

class SearchClickListener implements View.OnClickListener {
   final QuestionTypeTask owner;

   SearchClickListener(QuestionTypeTask owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      String type = this.owner.typeValue.getText().toString();
      String category = this.owner.categoryValue.getText().toString();
      String grade = this.owner.gradeValue.getText().toString();
      String year = this.owner.yearValue.getText().toString();
      // Uses the subID preference, or "1" when the key is missing, matching the subject used to
      // fetch the type list.
      String subject = this.owner.fragment.prefs.contains("subID")?this.owner.fragment.prefs.getString("subID", null):"1";
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString("sub", subject);
      bundle.putString("lei", category);
      bundle.putString("type", type);
      bundle.putString("year", year);
      bundle.putString("grade", grade);
      intent.putExtras(bundle);
      intent.setClass(this.owner.fragment.getHostActivity(), TikuSearchListActivity.class);
      this.owner.fragment.startActivity(intent);
   }
}
