/*
 * Stores home-page keywords in home_keyword and turns them into grid items for display, opening
 * and closing its own HistoryDatabase on each call.
 */
package com.example.data;

import android.content.Context;
import android.database.Cursor;

import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 处理keyword的相关数据
 * 
 */
public class KeywordDao {

	private Context context;

	public KeywordDao(Context context) {
		this.context = context;
	}

	public long addHomeKeyword(String keyword) {
		HistoryDatabase dbHelper = new HistoryDatabase(context);
		dbHelper.open();
		long i = dbHelper.addHomeKeyword(keyword);
		dbHelper.close();
		return i;
	}

	public ArrayList listHomeCategories() {


        // The four drawables are handed out by row position, so the first keyword gets the first
        // background, the second the second, and so on.
        int[] rowBackgrounds = new int[]{
                R.drawable.home_bg_grid_selector,
                R.drawable.home_bottom_grid_selector,
                R.drawable.home_rigth_grid_selector,
                R.drawable.home_other_grid_selector
        };

		ArrayList templist = new ArrayList();
		HistoryDatabase dbHelper = new HistoryDatabase(context);
		dbHelper.open();
		Cursor cursor = dbHelper.queryHomeKeywords();
		int total = cursor.getCount();

		for (int i = 0; i < total; i++) {
			cursor.moveToPosition(i);
			String title = cursor.getString(1);
			
			HashMap map = new HashMap();
			// A stored keyword "math" is shown as "#math#".
			String keyword = "#"+title+"#";
			map.put("name", keyword);
			map.put("bgimage",rowBackgrounds[i]);
			templist.add(map);
		}
		cursor.close();
		dbHelper.close();

		return templist;
	}

	/**
	 * Deletes all keywords but leaves the table in place.
	 */
	public void clearHomeKeywords() {
		HistoryDatabase dbHelper = new HistoryDatabase(context);
		dbHelper.open();
		dbHelper.clearHomeKeywords();
		dbHelper.close();
	}
}
