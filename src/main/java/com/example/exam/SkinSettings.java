package com.example.exam;

import android.app.Activity;
import android.content.SharedPreferences;

import com.gkw5u.gkw.R;

/**
 * Picks the theme style from the stored skin type.
 */
public class SkinSettings {
	private Activity activity;
	private SharedPreferences preferences;
	private String skinTypeKey = "skin_type";

	public SkinSettings(Activity activity) {
		this.activity = activity;
		// Mode 3 combines the world readable and world writeable flags.
		this.preferences = activity.getSharedPreferences("skinSetting", 3);
	}

	public int getSkinType() {
		return this.preferences.getInt(this.skinTypeKey, 0);
	}

	private int[] themeStyles = { R.style.nightTheme,
			R.style.nightTheme };

	public int getThemeResId() {
		int skinType = getSkinType();
		// The stored type must be 0 or 1; a larger value throws an out-of-bounds exception.
		return themeStyles[skinType];
	}
}
