/*
 * Negative button handler of the update dialog; it does nothing, so the dialog just closes.
 */
package com.example.util;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnClickListener {
	final UpdateActivity activity;
	UpdateDismissListener(UpdateActivity activity) {
		this.activity = activity; 
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
