/*
 * Lets a user change their password. Three initialisers run in order in onCreate: initTitleBar
 * sets up the back image, bindViews looks up the inputs, and initData sets password input types
 * and registers listeners. initData uses backImage, so initTitleBar must run before it. On submit,
 * the inputs are checked in order. If all pass, a PasswordChangeTask is started with the user id
 * passed by the previous screen.
 */
package com.example.exam;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.GroupActivity;
import com.example.preference.UserXmlStore;
import com.gkw5u.gkw.R;

public class PasswordActivity extends GroupActivity {

	private Spinner questionSpinner;// spinner选择控件
	private EditText oldPasswordInput, newPasswordInput, confirmPasswordInput, answerInput;// 原始密码，新密码，确定密码控件,回答问题控件
	private Button submitButton;// 提交按钮
	private ImageView backImage;//返回按钮
	private String oldPassword, newPassword, confirmPassword, answer, question;// 原始密码，新密码，确定密码,回答,问题
	UserXmlStore preferences;
	private String  userId;
	
	// 初始化标题栏
	private void initTitleBar() {
		// 获取页面标题和背景
		((TextView) findViewById(R.id.titleText)).setText(R.string.title_activity_password);
		// The shared title-bar image is reused as a back button; onClick finishes the activity
		// when it is tapped.
		backImage = (ImageView)findViewById(R.id.progressImage);
		backImage.setImageDrawable(getResources().getDrawable(R.drawable.right_title_return));
		backImage.setVisibility(View.VISIBLE);
	}
	// 绑定控件id
		private void bindViews() {
			oldPasswordInput = (EditText)findViewById(R.id.txt_password_orld); 
			newPasswordInput = (EditText)findViewById(R.id.txt_new_password);
			confirmPasswordInput = (EditText)findViewById(R.id.txt_new_password_t);
			questionSpinner = (Spinner) findViewById(R.id.spinner_question);
			answerInput = (EditText)findViewById(R.id.txt_anser);
			submitButton = (Button)findViewById(R.id.btn_submit_data);
		}
	// 初始化数据
		private void initData() {
			// Combining the class and variation flags masks the typed characters.
			oldPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
			newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
			confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
			
			preferences = new UserXmlStore(getApplicationContext());
			//获取上一个页面传来的用户id
			userId = getIntent().getStringExtra("userid");
			// 注册监听器
			backImage.setOnClickListener(this);
			submitButton.setOnClickListener(this);
		}
		//修改密码
		private void submitPassword(){
			/**
			 * 首先判断输入是否合法 ,原始密码密码不能为空，密码长度在【6-20】之间，两次密码一致，回答试题不能为空 
			 * */
			oldPassword = oldPasswordInput.getText().toString();
			// Only the first failing check sets an error, so the user sees one problem at a time.
			newPassword = newPasswordInput.getText().toString();
			confirmPassword = confirmPasswordInput.getText().toString();
			answer = answerInput.getText().toString();
			question = questionSpinner.getSelectedItem().toString();
			
			if (oldPassword.trim().equals("")) {
				oldPasswordInput.setError("必须填写原始密码");
				oldPasswordInput.setFocusable(true);
			} else if (newPassword.trim().equals("")) {
				newPasswordInput.setError("新密码不能为空");
				newPasswordInput.setFocusable(true);
			} else if (newPassword.length() < 6 || newPassword.length() > 20) {
				newPasswordInput.setError("密码长度在【6-20】个字符之间");//设置错误内容
				newPasswordInput.setFocusable(true);
			} else if (!newPassword.trim().equals(confirmPassword)) {
				confirmPasswordInput.setError("重复密码不一致");
				confirmPasswordInput.setFocusable(true);
			} else if (!question.equals("无安全提问") && answer.trim().equals("")) {
				answerInput.setError("必须回答你设定的问题");
				answerInput.setFocusable(true);
			} else {
				Toast.makeText(PasswordActivity.this, "正在提交数据请稍后...", Toast.LENGTH_SHORT).show();
				
				PasswordChangeTask passwordTask = new PasswordChangeTask(PasswordActivity.this);
				// The task gets positional parameters: endpoint, user id, old password, new
				// password, question, answer.
				passwordTask.execute(new String[]{"http://m.examsite.example/app/activity/ActivityPassword.ashx",userId,oldPassword,newPassword,question,answer});
			}

		}

	@Override
	public void onClick(View v) {
		// Both views register this activity as their listener, so clicks are routed by view id.
		switch (v.getId()) {
		case R.id.btn_submit_data:// 提交数据
			submitPassword();
			break;
		case R.id.progressImage://返回
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		initTitleBar();
		bindViews();
		initData();
	}

}
