/*
 * Click listener on the login window that opens the registration window without finishing the
 * login activity.
 */
package com.example.exam;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 切换到注册窗口事件的监听器对象
 * 
 */
class LoginToRegisterListener implements OnClickListener {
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
	LoginToRegisterListener(final LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		// 开启注册窗口
		final Intent intent = new Intent(activity, RegistActivity.class);
		activity.startActivity(intent);
	}

}
