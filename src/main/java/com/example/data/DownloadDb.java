/*
 * Works over down_history in the same way: each method opens its own HistoryDatabase, makes one
 * call and closes it before returning. Besides adding, checking, listing and deleting downloads,
 * it reads back the stype and the stored file path of a download by its resid.
 */
package com.example.data;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadDb {

	private Context context;

	public DownloadDb(Context context) {
		this.context = context;
	}
	//下载记录
	public long addDownload(String title, String format, String resid, String rsssize, String uptime, String Stype){
		HistoryDatabase dbHelper = new HistoryDatabase(context);
        dbHelper.open();
        long id = dbHelper.addDownload(title, format, resid, rsssize, uptime, Stype);
        dbHelper.close();
        return id;
	}
	//是否已经下载
	public Boolean isDownloaded(int id, int Stype) {
		HistoryDatabase dbHelper = new HistoryDatabase(context);
        dbHelper.open();
        Boolean b_result = dbHelper.hasDownload(id, Stype);
        dbHelper.close();
		return b_result;
	}
	//下载列表
	public ArrayList listDownloads(int page){
		ArrayList list = new ArrayList();
		HistoryDatabase dbHelper = new HistoryDatabase(context);
        dbHelper.open();
        Cursor cursor = dbHelper.queryDownloadPage(page, 20);
        int total = cursor.getCount();
        for(int i = 0; i < total; i++){
        	cursor.moveToPosition(i);
        	String title = cursor.getString(1);
        	String thumb = cursor.getString(2);
        	String id = cursor.getString(3);
        	String duration = cursor.getString(4);
        	// Column 6 is uptime, which for a download row holds the file path; here it is mapped
        	// under "artist".
        	String artist = cursor.getString(6);
        	
        	HashMap map = new HashMap();
        	// The thumbnail URL is built from column 2, the format value, with ".png" appended.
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
	//删除下载
	public void deleteDownload(int id){
		HistoryDatabase dbHelper = new HistoryDatabase(context);
        dbHelper.open();
        dbHelper.deleteDownload(id);
        dbHelper.close();
	}
	
	// 获取下载文件的路径
	
	public String getDownloadPath(int id){
		HistoryDatabase dbHelper = new HistoryDatabase(context);
		dbHelper.open();
		String sResult = dbHelper.getDownloadPath(id);
		dbHelper.close();
		return sResult;
	}
	
	public String getDownloadStype(int id){
		HistoryDatabase dbHelper = new HistoryDatabase(context);
		dbHelper.open();
		String sResult = dbHelper.getDownloadStype(id);
		dbHelper.close();
		return sResult;
	}
}
