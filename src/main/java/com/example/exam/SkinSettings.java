/*
 * Reads the saved skin type from the private skinSetting preferences, defaulting to 0, and turns
 * it into a theme style resource id by indexing into themeStyles.
 */
package com.example.exam;

import android.app.Activity;
import android.content.SharedPreferences;

import com.gkw5u.gkw.R;

public class SkinSettings {
	private Activity activity;
	private SharedPreferences preferences;
	private String skinTypeKey = "skin_type";

	public SkinSettings(Activity activity) {
		this.activity = activity;
		// Private mode: other apps can neither read nor write the skin setting.
		this.preferences = activity.getSharedPreferences("skinSetting", Activity.MODE_PRIVATE);
	}

	public int getSkinType() {
		return this.preferences.getInt(this.skinTypeKey, 0);
	}

	private int[] themeStyles = { R.style.nightTheme,
			R.style.nightTheme };

	public int getThemeResId() {
		int skinType = getSkinType();
		// A stored skin type below 0 or above 1 throws ArrayIndexOutOfBoundsException.
		return themeStyles[skinType];
	}
}
