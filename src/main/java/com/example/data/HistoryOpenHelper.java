/*
 * Creates and versions the SQLite file gkw.db at version 1. onCreate builds four tables: two
 * single-column keyword lists, and two seven-column tables of the same shape for downloads and
 * collects. Those hold _id, title, format, resid, rsssize, stype and uptime in that order, and the
 * readers rely on that order by index.
 */
package com.example.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class HistoryOpenHelper extends SQLiteOpenHelper {

	public HistoryOpenHelper(Context context) {
		this(context, "gkw.db", null, 1);
	}

	public HistoryOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A failure in any statement is logged and the statements after it are skipped, so the
		// tables after it are not created.
		try {
			String search_history_sql = "CREATE TABLE search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT ,title text not null)";
			db.execSQL(search_history_sql);

			String down_history_sql = "CREATE TABLE down_history (_id INTEGER PRIMARY KEY AUTOINCREMENT ,title text not null,format text not null,resid text not null,rsssize text not null,stype text not null,uptime text not null)";
			db.execSQL(down_history_sql);

			String home_keyword_sql = "CREATE TABLE home_keyword (_id INTEGER PRIMARY KEY AUTOINCREMENT ,title text not null)";
			db.execSQL(home_keyword_sql);
			
			String collect_take_sql = "CREATE TABLE collect_take (_id INTEGER PRIMARY KEY AUTOINCREMENT ,title text not null,format text not null,resid text not null,rsssize text not null,stype text not null,uptime text not null)";
			db.execSQL(collect_take_sql);

		} catch (Exception e) {
			Log.v("TAG", "表已经存在");
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change drops every table and rebuilds it empty, so all stored history is lost.
		db.execSQL("DROP TABLE IF EXISTS " + "search_history");
		db.execSQL("DROP TABLE IF EXISTS " + "down_history");
		db.execSQL("DROP TABLE IF EXISTS " + "home_keyword");
		db.execSQL("DROP TABLE IF EXISTS " + "collect_take");
		onCreate(db);
	}
}
