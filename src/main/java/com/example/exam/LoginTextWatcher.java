/*
 * Drives username autocompletion and password autofill from activity.userList. On each text change
 * the dropdown adapter is rebuilt from all saved usernames. After the change, the password field
 * is set to the saved password of a user whose name exactly matches the input, or cleared when
 * none does.
 */
package com.example.exam;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import com.example.file.model.UserInfo;

import java.util.ArrayList;

class LoginTextWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String[] users = new String[activity.userList.size()];
		int i = 0;
		for (UserInfo item : (ArrayList<UserInfo>) activity.userList) {
			users[i] = item.getUserName();
			i++;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_dropdown_item_1line, users);
		activity.usernameInput.setAdapter(adapter);
	}

	@Override
	public void afterTextChanged(Editable s) {
		String selectedText = activity.usernameInput.getText().toString();

		String pwd = "";
		// With duplicate names, the last match wins.
		for (UserInfo item : (ArrayList<UserInfo>) activity.userList) {
			if (item.getUserName().equals(selectedText)) {
				pwd = item.getPassword();
			}
		}
		activity.passwordInput.setText(pwd);
	}
}
