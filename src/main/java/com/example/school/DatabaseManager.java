/*
 * Keeps one read-only SQLiteDatabase per name, opened from the app's database directory. The file
 * is copied from the asset of the same name only when it is absent. init must run before
 * getInstance, which returns null until then.
 */
package com.example.school;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 打开随应用发布的数据库：首次使用时从assets复制到数据库目录，之后复用已打开的连接。
 */
public class DatabaseManager {
	private static DatabaseManager instance;
	private Context context;
	private Map databases = new HashMap();

	private DatabaseManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		// Only the application context is kept, so the singleton holds no activity.
		if (instance == null)
			instance = new DatabaseManager(context.getApplicationContext());
	}

	public static DatabaseManager getInstance() {
		return instance;
	}

	public synchronized SQLiteDatabase openDatabase(String name) {
		SQLiteDatabase db = (SQLiteDatabase) databases.get(name);
		// A cached handle that has been closed is reopened rather than returned.
		if (db != null && db.isOpen())
			return db;
		File file = context.getDatabasePath(name);
		// An existing file is never overwritten, so a changed asset only reaches a device without
		// the file; a failed copy returns null.
		if (!file.exists()) {
			try {
				copyAsset(name, file);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		databases.put(name, db);
		return db;
	}

	private void copyAsset(String name, File file) throws IOException {
		file.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(name);
		FileOutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		out.close();
		in.close();
	}
}
