/*
 * Static lookups against the schoolinfo table of school.db, opened through DatabaseManager.
 * loadCities returns City objects built from sitecid and sitecname for a given sitepid.
 * loadSchoolNames returns the school names for a given sitecid. Both bind the id as a query
 * parameter, read the cursor to the end, close it, and return an empty list when no row matches.
 */
package com.example.school;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.custom.view.city.City;

import java.util.ArrayList;

public class SchoolDb {
	
	//获取城市列表(根据pid)
	public static ArrayList loadCities(String pid){
		ArrayList cityList = new ArrayList<City>();
		
		DatabaseManager dbManager = DatabaseManager.getInstance();
		SQLiteDatabase db = dbManager.openDatabase("school.db");
		// There is no DISTINCT, so each school row under the province yields its own City. A city
		// with three schools appears three times.
		Cursor cursor = db.rawQuery("select sitecid,sitecname from schoolinfo where sitepid=?", new String[]{pid});
	
		while (cursor.moveToNext()) {
			City city = new City(cursor.getString(0),cursor.getString(1));
			cityList.add(city);
		}
		cursor.close();
	    return cityList;
}
	
	//获取所有学校列表(根据cid)
	public static ArrayList loadSchoolNames(String cid){
		ArrayList sList = new ArrayList<String>();
		DatabaseManager dbManager = DatabaseManager.getInstance();
		SQLiteDatabase db = dbManager.openDatabase("school.db");
		// Names come back in the order SQLite returns the rows, since there is no ORDER BY.
		Cursor cursor = db.rawQuery("select schoolname from schoolinfo where sitecid=?", new String[]{cid});
		while (cursor.moveToNext()) {
			sList.add(cursor.getString(0));
		}
		cursor.close();
		return sList;
	
	}
}
