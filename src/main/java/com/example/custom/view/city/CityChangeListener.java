/*
 * Reacts to a new city in the city wheel by loading that city's schools into the school wheel;
 * newVal is the city's index in the picker's list.
 */
package com.example.custom.view.city;

import android.widget.NumberPicker;

/**
 * 换城市时重新列出学校
 */
class CityChangeListener implements NumberPicker.OnValueChangeListener {
	final CityPicker picker;

	CityChangeListener(CityPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
		picker.showSchools(newVal);
	}
}
