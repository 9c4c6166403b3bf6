/*
 * Switches to a saved account when its row is tapped. The row's user ID selects the remembered
 * user in the activity's preferences, and that user's stored name and password build a login URL
 * that UserSwitchLoginTask sends. The activity's selectedUser and password fields are set here and
 * read by the task when it saves the result.
 */
package com.example.exam;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.gkw5u.gkw.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class UserSwitchItemClickListener implements AdapterView.OnItemClickListener {
	final UserManagerActivity activity;
	 
	UserSwitchItemClickListener(final UserManagerActivity paramUserManagerActivity)
	{
		this.activity = paramUserManagerActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		String str1 = ((TextView)paramView.findViewById(R.id.res_id)).getText().toString();
		// The row's hidden text must be an integer user ID; anything else throws
		// NumberFormatException.
		this.activity.userPrefs.setRememberedUser(Integer.parseInt(str1));
		this.activity.selectedUser = this.activity.userPrefs.getRememberedUser();
		this.activity.password = this.activity.selectedUser.getPassword();
		Toast.makeText(this.activity, "正在登录请稍后...", Toast.LENGTH_SHORT).show();
		String str3 = this.activity.getString(R.string.userloginUrl);
		// Name and password are passed through RegistActivity.encodeParam before being placed in
		// the query string.
		String str4 = String.format(str3 + "?userid=%s&password=%s",
		new Object[] { RegistActivity.encodeParam(this.activity.selectedUser.getUserName()),
		RegistActivity.encodeParam(this.activity.password) });
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date localDate = new Date();
		// Appends the current time as yyyyMMddHHmmss under "ver", so requests made in different
		// seconds have distinct query strings.
		String str5 = str4 + "&ver=" + localSimpleDateFormat.format(localDate);
		UserSwitchLoginTask task = new UserSwitchLoginTask(this.activity);
		String[] arrayOfString = new String[1];
		arrayOfString[0] = str5;
		task.execute(arrayOfString);
	}
}
