/*
 * Click listener that closes the login window by finishing the LoginActivity it was built with; it
 * holds no other state.
 */
package com.example.exam;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭登录窗口事件的监听器对象
 * 
 */
class LoginCloseListener implements OnClickListener {
	/**
	 * 登录窗当前运行的活动对象
	 */
	private final LoginActivity activity;

	/**
	 * 创建事件对象
	 * 
	 * @param activity
	 *            登录窗当前运行的活动对象
	 */
	LoginCloseListener(final LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		activity.finish();
	}

}
