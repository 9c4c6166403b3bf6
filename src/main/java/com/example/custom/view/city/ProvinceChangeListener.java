/*
 * Reacts to a new province in the province wheel by reloading its cities and then the first city's
 * schools; newVal indexes the province list.
 */
package com.example.custom.view.city;

import android.widget.NumberPicker;

/**
 * 换省时重新列出城市和学校
 */
class ProvinceChangeListener implements NumberPicker.OnValueChangeListener {
	final CityPicker picker;

	ProvinceChangeListener(CityPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
		picker.showCities(newVal);
	}
}
