/*
 * Click listener that closes the message window by finishing the MessageActivity it was created
 * with; it keeps no other state.
 */
package com.example.exam;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭消息窗口事件的监听器对象
 * 
 */
class MessageCloseListener implements OnClickListener {
	/**
	 * 消息窗口当前运行的活动对象
	 */
	private final MessageActivity activity;

	/**
	 * 创建事件对象
	 * 
	 * @param activity
	 *            消息窗口当前运行的活动对象
	 */
	MessageCloseListener(final MessageActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		activity.finish();
	}

}
