/*
 * Validates the login form, builds the login request URL and hands it to LoginTask. The username
 * and password are copied into the activity before the checks. An empty field shows an error and
 * takes focus; otherwise the keyboard is hidden and the task starts.
 */
package com.example.exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.gkw5u.gkw.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class LoginSubmitListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginSubmitListener(LoginActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		activity.username = activity.usernameInput.getText().toString();
		activity.password = activity.passwordInput.getText().toString();

		// 用户名验证
		if (activity.username.equals("")) {
			activity.usernameInput.setError("用户名不能为空！");
			activity.usernameInput.requestFocus();
			activity.usernameInput.setText("");
		} else if (activity.password.equals("")) {
			activity.passwordInput.setError("密码不能为空！");
			activity.passwordInput.requestFocus();
			activity.passwordInput.setText("");
		} else {
			Toast.makeText(activity, "正在登录请稍后...", Toast.LENGTH_SHORT).show();
			// 获取URl地址
			String url = activity.getString(R.string.userloginUrl);
			// 拼凑URL地址，填写参数
			String s = String.format(url + "?userid=%s&password=%s",
					RegistActivity.encodeParam(activity.username), RegistActivity.encodeParam(activity.password));
			// 加入时间戳参数
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			// ver gets a 14-digit timestamp from the yyyyMMddHHmmss pattern, appended after the
			// encoded userid and password parameters.
			url = s + "&ver=" + sdf.format(new Date());

			/**
			 * 隐藏systemInputMethod
			 */
			final View v1 = activity.getWindow().peekDecorView();
			// peekDecorView returns null while the window has no decor view, so the keyboard is
			// hidden only when one exists.
			if (v1 != null) {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
			}
			/** 用户登录 **/
			LoginTask task = new LoginTask(activity);
			task.execute(new String[]{url});
		}
	}
}
