/*
 * Opens PaperDetailActivity for a tapped paper row, reading the paper id from the row's res_id
 * text view and passing it along with fixed ac and move extras.
 */
package com.example.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.exam.PaperDetailActivity;
import com.gkw5u.gkw.R;

class PaperItemClickListener implements AdapterView.OnItemClickListener {
   final PaperListTask owner;

   PaperItemClickListener(PaperListTask owner) {
      this.owner = owner;
   }

   public void onItemClick(AdapterView parent, View view, int position, long id) {
      String resourceId = (String)((TextView)view.findViewById(R.id.res_id)).getText();
      // The subject comes from the stored subID preference and defaults to "1" when that key is
      // absent.
      String subject = this.owner.fragment.prefs.contains("subID")?this.owner.fragment.prefs.getString("subID", null):"1";
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString("rid", resourceId);
      bundle.putString("ac", "group");
      bundle.putString("move", "top");
      bundle.putString("sub", subject);
      intent.putExtras(bundle);
      intent.setClass(this.owner.fragment.getHostActivity(), PaperDetailActivity.class);
      this.owner.fragment.startActivity(intent);
   }
}
