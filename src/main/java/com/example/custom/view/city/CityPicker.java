/*
 * Lays out three side-by-side NumberPicker wheels for province, city and school, filled from
 * SchoolDb queries. Changing the province reloads the cities and then the schools, and changing
 * the city reloads only the schools; each reload resets the lower wheels to their first entry.
 * Each wheel's value is also the index into its list, so the labels are always built from the
 * lists in the same order.
 */
package com.example.custom.view.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.example.school.SchoolDb;

import java.util.ArrayList;

/**
 * 省、市、学校三级联动选择，数据来自school.db
 */
public class CityPicker extends LinearLayout {
	/** 省份的上级编号 **/
	private static final String ROOT_ID = "0";

	NumberPicker provincePicker;
	NumberPicker cityPicker;
	NumberPicker schoolPicker;
	/**
	 * provinces and cities hold City objects and schools holds name strings; position i in each
	 * list is value i in its wheel.
	 */
	ArrayList provinces;
	ArrayList cities;
	ArrayList schools;

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		provincePicker = addPicker(context);
		cityPicker = addPicker(context);
		schoolPicker = addPicker(context);
		provincePicker.setOnValueChangedListener(new ProvinceChangeListener(this));
		cityPicker.setOnValueChangedListener(new CityChangeListener(this));

		provinces = loadCities(ROOT_ID);
		showValues(provincePicker, names(provinces));
		// Fills the cities and schools for the first province so all three wheels start out
		// consistent.
		showCities(0);
	}

	private NumberPicker addPicker(Context context) {
		NumberPicker picker = new NumberPicker(context);
		// Keeps the wheel's inner text field from taking focus, so values are picked by scrolling
		// rather than typed.
		picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		// Zero width with weight 1 splits the row into three equal columns.
		addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	/**
	 * 显示第index个省的城市和第一个城市的学校
	 */
	void showCities(int index) {
		// An index past the end, such as with no provinces at all, yields an empty list and a
		// blank wheel.
		cities = index < provinces.size() ? loadCities(((City) provinces.get(index)).getId())
				: new ArrayList();
		showValues(cityPicker, names(cities));
		showSchools(0);
	}

	/**
	 * 显示第index个城市的学校
	 */
	void showSchools(int index) {
		schools = index < cities.size() ? SchoolDb.loadSchoolNames(((City) cities.get(index)).getId())
				: new ArrayList();
		showValues(schoolPicker, (String[]) schools.toArray(new String[schools.size()]));
	}

	/**
	 * 读取下级地区；每所学校一行，所以同一城市只取一次
	 */
	private ArrayList loadCities(String pid) {
		ArrayList result = new ArrayList();
		ArrayList ids = new ArrayList();
		for (Object item : SchoolDb.loadCities(pid)) {
			City city = (City) item;
			// Keeps the first City for each id in query order: rows with ids 5, 5 and 7 give two
			// cities.
			if (!ids.contains(city.getId())) {
				ids.add(city.getId());
				result.add(city);
			}
		}
		return result;
	}

	private static String[] names(ArrayList list) {
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((City) list.get(i)).getName();
		}
		return names;
	}

	private static void showValues(NumberPicker picker, String[] values) {
		// An empty list becomes one blank entry, so the max value stays at least 0 and selected
		// returns "" instead of failing.
		if (values.length == 0) {
			values = new String[] { "" };
		}
		// Clearing the old labels first keeps a previous, possibly shorter array from being
		// indexed while min and max change.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(values.length - 1);
		picker.setDisplayedValues(values);
		picker.setValue(0);
	}

	private static String selected(NumberPicker picker) {
		return picker.getDisplayedValues()[picker.getValue()];
	}

	/** @return 选中的省 **/
	public String getProvincePicker() {
		return selected(provincePicker);
	}

	/** @return 选中的城市 **/
	public String getCityPicker() {
		return selected(cityPicker);
	}

	/** @return 选中的学校 **/
	public String getCounyPicker() {
		return selected(schoolPicker);
	}
}
