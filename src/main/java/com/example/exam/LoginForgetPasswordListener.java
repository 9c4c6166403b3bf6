/*
 * Opens RetrievepassActivity from the login screen when the forgot-password control is clicked,
 * passing no extras.
 */
package com.example.exam;

import android.content.Intent;
import android.view.View;

class LoginForgetPasswordListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginForgetPasswordListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RetrievepassActivity.class);
		activity.startActivity(intent);
	}
}
