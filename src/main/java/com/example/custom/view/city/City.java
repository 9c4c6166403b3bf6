/*
 * Holds an area's id and display name; CityPicker uses the id to query sub-areas or schools and
 * the name as a wheel label.
 */
package com.example.custom.view.city;

/**
 * 地区（编号和名称）
 */
public class City {
	private String id;		// 编号
	private String name;	// 名称

	public City(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
