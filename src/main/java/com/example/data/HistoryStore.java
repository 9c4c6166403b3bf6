/*
 * Keeps the search history. Each method opens its own HistoryDatabase, does one insert, read or
 * clear on search_history, and closes it. The list holds one map per row with only the "title"
 * key, in the order SQLite returns the rows.
 */
package com.example.data;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 处理history store的相关数据
 * 
 */
public class HistoryStore {

	private Context context;

	public HistoryStore(Context context) {
		this.context = context;
	}

	public long addSearchKeyword(String keyword) {
		HistoryDatabase dbHelper = new HistoryDatabase(context);
		dbHelper.open();
		long i = dbHelper.addSearchKeyword(keyword);
		dbHelper.close();
		return i;
	}

	public ArrayList listSearchHistory() {

		ArrayList templist = new ArrayList();
		HistoryDatabase dbHelper = new HistoryDatabase(context);
		dbHelper.open();
		Cursor cursor = dbHelper.querySearchHistory();
		int total = cursor.getCount();

		for (int i = 0; i < total; i++) {
			cursor.moveToPosition(i);
			// Column 0 is _id, so column 1 is the keyword text.
			String title = cursor.getString(1);
			
			HashMap map = new HashMap();
			map.put("title", title);

			templist.add(map);
		}
		cursor.close();
		dbHelper.close();

		return templist;
	}

	public void clearSearchHistory() {
		HistoryDatabase dbHelper = new HistoryDatabase(context);
		dbHelper.open();
		dbHelper.clearSearchHistory();
		dbHelper.close();
	}
}
