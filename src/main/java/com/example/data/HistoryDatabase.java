/*
 * Holds one SQLite connection over the four tables made by HistoryOpenHelper and exposes plain
 * insert, query and delete calls on them. open must run before any other method, since db stays
 * null until then, and close ends the connection; the wrapper classes pair the two around each
 * call. Methods that return a Cursor leave closing it to the caller, which must do so before
 * close. Lookups by resid and stype build their SQL by joining the numbers into the text.
 */
package com.example.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class HistoryDatabase {
	
	private HistoryOpenHelper helper;
	private SQLiteDatabase db;
	private Context ctx = null;
	
	public HistoryDatabase(Context ctx) {
		this.ctx = ctx;
	}
	
	/**
	 * If getting a writable connection throws, the error is swallowed and a readable connection is
	 * used instead; a failure there reaches the caller.
	 */
	public void open() {
		helper = new HistoryOpenHelper(ctx);
        try {
            db = helper.getWritableDatabase();
        } catch (Exception ex) {
            db = helper.getReadableDatabase();
        }
	}
    
    public void close() {
    	db.close();
    }
    
    // 添加 
    public long addSearchKeyword(String keyword) {    	
    	
    	ContentValues cv = new ContentValues();
    	cv.put("title", keyword);    	
    	
		// Returns the new row ID from SQLiteDatabase.insert, or -1 if the insert fails.
		return db.insert("search_history", null, cv);
		
    }
    
    public long addCollect(String title, String format, String resid, String rsssize, String uptime, String Stype){
    	
    	ContentValues cv = new ContentValues();
    	cv.put("title", title);
    	cv.put("format", format);
    	cv.put("resid", resid);
    	cv.put("rsssize", rsssize);
    	// Stype is stored as text, though lookups pass it as an int.
    	cv.put("stype", Stype);
    	cv.put("uptime", uptime);
    	
		return db.insert("collect_take", null, cv);
    }
    
    //添加下载记录
    public long addDownload(String title, String format, String resid, String rsssize, String uptime, String Stype){

    	ContentValues cv = new ContentValues();
    	cv.put("title", title);
    	cv.put("format", format);
    	cv.put("resid", resid);
    	cv.put("rsssize", rsssize);
    	cv.put("stype", Stype);
    	cv.put("uptime", uptime);
    	
		return db.insert("down_history", null, cv);
    }
    
    public long addHomeKeyword(String keyword) {
    	ContentValues cv = new ContentValues();
    	cv.put("title", keyword);    	
    	
		return db.insert("home_keyword", null, cv);    	
    }
    // 添加 end
    
    // 查询
    public Cursor querySearchHistory() {
    	String[] from = { "_id", "title"};
		Cursor cursor = db.query("search_history", from, null, null, null, null, null);
		return cursor;
    }
    
    public Cursor queryHomeKeywords() {
    	String[] from = { "_id", "title"};
		Cursor cursor = db.query("home_keyword", from, null, null, null, null, null);
		return cursor;
    }
    
    public Cursor queryCollectPage(int pageNo, int pageSize, int Stype) {
    	// Page numbers are 1-based: pageNo 3 with pageSize 20 gives offset 40, so rows 41 to 60,
    	// in whatever order SQLite returns them, since there is no ORDER BY.
    	int startIndex = (pageNo - 1) * pageSize;
    	String sql = "select * from collect_take where stype=" +Stype+" Limit "+String.valueOf(pageSize)+" Offset "+String.valueOf(startIndex)+";";
    	Cursor cursor = db.rawQuery(sql, null);
    	return cursor;
    }
    
    public Boolean hasCollect(int resid, int Stype) {
    	
    	String sql = "SELECT COUNT(*)  FROM collect_take WHERE resid="+resid+" and stype="+Stype+";";
    	int count = 0;
    	Cursor cursor = db.rawQuery(sql, null);
    	// COUNT(*) yields exactly one row, so the loop reads that one value; the result is true
    	// for one or more matches.
    	for(int i = 0; i < cursor.getCount(); i++){
    		cursor.moveToPosition(i);
    		count =  cursor.getInt(0);
    	}
    	cursor.close();
    	return count > 0;
    }
    
    
    
    public Cursor queryDownloadPage(int pageNo, int pageSize) {
    	int startIndex = (pageNo - 1) * pageSize;
    	String sql = "select * from down_history Limit "+String.valueOf(pageSize)+" Offset "+String.valueOf(startIndex)+";";
    	Cursor cursor = db.rawQuery(sql, null);
    	return cursor;
    }
    
    public Boolean hasDownload(int resid, int Stype) {
    	
    	String sql = "SELECT COUNT(*)  FROM down_history WHERE resid="+resid+" and stype="+Stype+";";
    	int count = 0;
    	Cursor cursor = db.rawQuery(sql, null);
    	for(int i = 0; i < cursor.getCount(); i++){
    		cursor.moveToPosition(i);
    		count =  cursor.getInt(0);
    	}
    	cursor.close();
    	return count > 0;
    }
    
    public String getDownloadStype(int resid) {
    	
    	String sql = "SELECT stype FROM down_history WHERE resid="+resid+";";
    	String stype = "";
    	Cursor cursor = db.rawQuery(sql, null);
    	// If several rows share this resid, the last one read wins; with none, the empty string is
    	// returned.
    	for(int i = 0; i < cursor.getCount(); i++){
    		cursor.moveToPosition(i);
    		stype =  cursor.getString(0);
    	}
    	cursor.close();
    	return stype;
    }
    

    
    // A download row keeps its file's path in the uptime column.
    public String getDownloadPath(int resid) {
    	
    	String sql = "SELECT uptime FROM down_history WHERE resid="+resid+";";
    	Cursor cursor = db.rawQuery(sql, null);
    	String uptime = "";
    	for(int i = 0; i < cursor.getCount(); i++){
    		cursor.moveToPosition(i);
    		uptime =  cursor.getString(0);
    	}
    	cursor.close();
    	return uptime;
    }
    
    // 查询 end
    
    // 删除
    public void clearSearchHistory() {
		// Empties the table but keeps it, so new keywords can be added right after.
		String sql = "DELETE FROM search_history;";
		db.execSQL(sql);
	}
    
    public void clearHomeKeywords() {
		String sql = "DELETE FROM home_keyword;";
		db.execSQL(sql);
	}
    
    public boolean deleteDownload(long id) {
        // Removes every row with this resid, not just one, and reports true if at least one row
        // went.
        String where = "resid=" + id;
        return db.delete("down_history", where, null) > 0;
    }
    
    public boolean deleteCollect(long id) {
        String where = "resid=" + id;
        return db.delete("collect_take", where, null) > 0;
    }
    
    // 删除 end
}
