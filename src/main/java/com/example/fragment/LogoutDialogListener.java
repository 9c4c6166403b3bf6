/*
 * Dialog button handler that calls the fragment's redirectToLogin for any button pressed, because
 * which is ignored.
 */
package com.example.fragment;

import android.content.DialogInterface;

class LogoutDialogListener implements DialogInterface.OnClickListener {
   final UserFragment fragment;

   LogoutDialogListener(UserFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.fragment.redirectToLogin();
   }
}
