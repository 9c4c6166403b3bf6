/*
 * Shows the settings list from R.xml.setting inside a custom layout with a title bar whose back
 * button uses SettingFinishListener. On API 19 and above, it makes the status and navigation bars
 * translucent.
 */
package com.example.exam;

import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gkw5u.gkw.R;

public class SetingActivity extends PreferenceActivity implements OnPreferenceChangeListener {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seting);
		 if (Build.VERSION.SDK_INT >= 19) {  
			 getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
             getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);   
             }  
		addPreferencesFromResource(R.xml.setting);
		TextView titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(this.getString(R.string.title_activity_seting));
		ImageView backButton = (ImageView) findViewById(R.id.progressImage);
		backButton.setImageDrawable(getResources().getDrawable(
				R.drawable.right_title_return));
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new SettingFinishListener(this));
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returning false tells the framework not to store newValue, so only the summary text
		// changes.
		preference.setSummary(String.valueOf(newValue));
		return false;
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		preference.getKey().equals("set_02");
		// Returning false lets the default click handling, such as opening nested screens, go
		// ahead.
		return false;
	}

}
