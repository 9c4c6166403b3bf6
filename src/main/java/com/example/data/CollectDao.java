/*
 * Wraps the collect_take table for callers that hold only a Context. Each method builds a fresh
 * HistoryDatabase, opens it, makes one call and closes it, so no connection outlives a call.
 * Listing turns a page of rows into maps keyed for display.
 */
package com.example.data;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectDao {

	private Context context;
	/**
	 * Reassigned by every method; it carries no state from one call to the next.
	 */
	private HistoryDatabase dbHelper;

	public CollectDao(Context context) {
		this.context = context;
	}
	
	/**
	 * 添加收藏
	 */
	public long addCollect(String title, String format, String resid, String rsssize, String uptime, String Stype){
		dbHelper = new HistoryDatabase(context);
        dbHelper.open();
        long id = dbHelper.addCollect(title, format, resid, rsssize, uptime, Stype);
        dbHelper.close();
        return id;
	}
	
	
	/**
	 * Page is 1-based with 20 rows per page, so page 2 reads rows 21 to 40 of the given type; an
	 * empty page gives an empty list.
	 */
	public ArrayList listCollects(int page, int Stype){
		ArrayList list = new ArrayList();
		dbHelper = new HistoryDatabase(context);
        dbHelper.open();
        Cursor cursor = dbHelper.queryCollectPage(page, 20, Stype);
        int total = cursor.getCount();
        for(int i = 0; i < total; i++){
        	cursor.moveToPosition(i);
        	// Columns are read by position in the table layout: 1 title, 2 format, 3 resid, 4
        	// rsssize, 6 uptime; column 5, stype, is skipped.
        	String title = cursor.getString(1);
        	String thumb = cursor.getString(2);
        	String id = cursor.getString(3);
        	String duration = cursor.getString(4);
        	String artist = cursor.getString(6);
        	
        	HashMap map = new HashMap();
        	String url = "http://m.edu-portal.example/skin/img/"+thumb+".png"; 
        	map.put("id", id);
            map.put("title", title );
       	 	map.put("artist", artist);
       	 	map.put("duration", duration);
       	 	map.put("thumb_url", url);
       	 	
       	 	list.add(map);
        }
        cursor.close();
        dbHelper.close();
		return list;
	}
	
	public void deleteCollect(int id){
		dbHelper = new HistoryDatabase(context);
        dbHelper.open();
        dbHelper.deleteCollect(id);
        dbHelper.close();
	}
	

	public Boolean isCollected(int id, int Stype) {
		dbHelper = new HistoryDatabase(context);
        dbHelper.open();
        Boolean b_result = dbHelper.hasCollect(id, Stype);
        dbHelper.close();
		return b_result;
	}
}
