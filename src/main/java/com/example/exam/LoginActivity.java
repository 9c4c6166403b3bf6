/*
 * Sets up the login form: a title and back button, the username, password and remember-me fields,
 * and listeners for typing, submit, register and forgotten password. Saved users are read once
 * from UserXmlStore. The listeners receive this activity and work through its package-private
 * fields.
 */
package com.example.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.file.model.UserInfo;
import com.example.preference.UserXmlStore;
import com.gkw5u.gkw.R;

import java.util.ArrayList;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity {
	/** 输入的用户名和密码 **/
	String username;
	String password;

	AutoCompleteTextView usernameInput;
	EditText passwordInput;
	/** 记住密码 **/
	CheckBox rememberBox;

	/** 已保存的用户 **/
	ArrayList userList;
	ArrayList savedUsers;
	/** 登录后要保存的用户 **/
	ArrayList loginUsers;
	UserInfo currentUser;
	UserXmlStore userStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// titleView and backButton are inherited fields, assigned here from this layout.
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(R.string.title_activity_login);
		backButton = (ImageView) findViewById(R.id.progressImage);
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.right_title_return));
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new LoginCloseListener(this));

		usernameInput = (AutoCompleteTextView) findViewById(R.id.login_username);
		passwordInput = (EditText) findViewById(R.id.login_password);
		rememberBox = (CheckBox) findViewById(R.id.login_remember);

		// 读取已保存的用户，还没有users.xml时为空列表
		userStore = new UserXmlStore(this);
		// Any read failure, not only a missing file, falls back to an empty list, so the form
		// still opens.
		try {
			savedUsers = userStore.readUsers();
		} catch (Exception e) {
			savedUsers = new ArrayList();
		}
		// Both names refer to the same list object, so a change made through one shows in the
		// other.
		userList = savedUsers;

		usernameInput.addTextChangedListener(new LoginTextWatcher(this));
		findViewById(R.id.login_submit).setOnClickListener(new LoginSubmitListener(this));
		findViewById(R.id.login_register).setOnClickListener(new LoginToRegisterListener(this));
		findViewById(R.id.login_forget).setOnClickListener(new LoginForgetPasswordListener(this));
	}
}
