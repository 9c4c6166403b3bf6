/*
 * Dialog button handler that does nothing but cancel the dialog it was clicked in.
 */
package com.example.util;

import android.content.DialogInterface;

/**
 * 取消点击事件
 *
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
