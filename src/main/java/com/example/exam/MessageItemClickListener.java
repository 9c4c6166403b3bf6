/*
 * Opens the message detail window for a tapped row, passing the row's sender id under the "sender"
 * extra.
 */
package com.example.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.gkw5u.gkw.R;

/**
 * 点击消息信息后到详细消息窗口
 * 
 */
class MessageItemClickListener implements OnItemClickListener {
	/**
	 * 消息加载任务
	 */
	private final MessageLoadTask task;

	/**
	 * 创建监听器对象
	 * 
	 * @param task
	 *            消息加载任务
	 */
	MessageItemClickListener(final MessageLoadTask task) {
		this.task = task;
	}

	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The res_id view shows the raw sender stored under "id", not the display name, so a
		// system message passes "0" rather than the replacement label.
		final TextView senderText = (TextView) view
				.findViewById(R.id.res_id);
		final String sender = senderText.getText().toString();

		final Intent intent = new Intent();
		final Bundle bundle = new Bundle();
		bundle.putString("sender", sender);
		intent.putExtras(bundle);
		intent.setClass(task.activity, MessageMoreActivity.class);
		task.activity.startActivity(intent);
	}

}
