/*
 * Sets a new password for the account passed in the intent. onCreate binds the two password
 * fields, reads "userid" and "username", and makes this activity the submit button's listener.
 * onClick checks the input, posts the update to RegistActivity.registUrl through XmlHelper and
 * hands the reply to PasswordResetCallback.
 */
package com.example.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.base.BaseActivity;
import com.example.util.XmlHelper;
import com.gkw5u.gkw.R;

import java.util.ArrayList;

import rx.Observable;

/**
 * 更新密码界面
 */
public class UpdPassActivity extends BaseActivity {

	/**
	 * 密码输入框
	 */
	private EditText passwordInput, confirmInput;
	/**
	 * 提交按钮
	 */
	private Button submitButton;
	
	/**
	 * 用户名与id
	 */
	private String userName, userId;
	
	/**
	 * 更新密码http请求的前缀
	 */
	private String updateParam = "Param=gm01",
					/**
					 * http请求中的键值对 uid字段前缀
					 */
					uidParam = "&uid=",
					/**
					 * http请求中的键值对 name字段前缀
					 */
					nameParam = "&name=",
					/**
					 * http请求中的键值对 pass字段前缀
					 */
					passParam = "&upass=";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updpass);
		bindViews();
		readExtras();
		bindListeners();
	}

	
	/**
	 * 绑定所有的视图控件
	 */
	public void bindViews() {
		passwordInput = (EditText) findViewById(R.id.updpass_et_upass);
		confirmInput = (EditText) findViewById(R.id.updpass_et_upass_ok);
		submitButton = (Button) findViewById(R.id.updpass_btn_affirm);
	}

	/**
	 * 读取附加的额外的信息，这里是用户id与用户名
	 */
	public void readExtras() {
		Intent intent = getIntent();
		// A missing extra is null, and the request then carries "uid=null".
		userId = intent.getStringExtra("userid");
		userName = intent.getStringExtra("username");
	}

	/**
	 * 绑定所有监听事件
	 */
	public void bindListeners() {
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Every click routed here runs the check; only the submit button is registered in this
		// class.
		super.onClick(view);
		// Both values are trimmed, so surrounding spaces are ignored and an all-space entry counts
		// as empty.
		String newpassword = passwordInput.getText().toString().trim();
		String confirmpassword = confirmInput.getText().toString().trim();
		if (isEmpty(newpassword) || isEmpty(confirmpassword)) {
			showLongToast("密码不能为空");
		} else if (!newpassword.equals(confirmpassword)) {
			showLongToast("新密码与确认密码不同");
		} else if (newpassword.length() < 6) {
			showLongToast("密码不能小于6位数");
		} else {
			XmlHelper helper = new XmlHelper();
			ArrayList<String> params = new ArrayList<String>();
			params.add(RegistActivity.registUrl);
			// The body has the form "Param=gm01&uid=U&name=N&upass=P". The name and password go
			// through RegistActivity.encodeParam, but the user id is appended as is.
			params.add(updateParam + uidParam + userId
				+ nameParam + RegistActivity.encodeParam(userName) + passParam + RegistActivity.encodeParam(newpassword));
			@SuppressWarnings("rawtypes")
			Observable observable = helper
				.post(params);
			showLongToast("正在设置新密码");
			observable.subscribe(new PasswordResetCallback(this));
		}
	}
	
	/**
	 * 判断是否为空
	 * 
	 * @param str
	 * @return true为空，false不为空
	 */
	private boolean isEmpty(String str) {
		// Only null or "" count as empty; callers trim first, so whitespace-only input also ends
		// up here as empty.
		if (str == null || "".equals(str))
			return true;
		return false;
	}
}
