/*
 * Opens DownManagerActivity with "downhistory" under the "g" extra; owner's detail activity serves
 * as both the Intent's context and the activity that starts it.
 */
package com.example.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 试题详细"更多"菜单的第三项：打开下载历史
 */
class DownHistoryMenuClickListener implements View.OnClickListener {
	final PaperMoreMenuClickListener owner;

	DownHistoryMenuClickListener(PaperMoreMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("g", "downhistory");
		intent.putExtras(bundle);
		intent.setClass(owner.detailActivity, DownManagerActivity.class);
		owner.detailActivity.startActivity(intent);
	}
}
