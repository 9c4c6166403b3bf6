/*
 * Keeps string records in a local SQLite database, where each row is found by a key column and
 * holds three more text columns. saveValue writes two fields of a message plus a caller value
 * under a key, updating an existing row or inserting a new one. takeValue later scans all rows for
 * the first key that ends a given name, removes that row and returns its three values joined.
 * Every table, column, SQL and database name comes from the arrays the static initializer builds,
 * and both entry points share one lazily created helper.
 */
package cn.jpush.android.c;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jpush.android.util.JLogger;

public final class MessageDbHelper extends SQLiteOpenHelper {
	private static MessageDbHelper instance;
	/**
	 * Thirteen decoded strings: entry 4 names the table, 0 is the key filter, 1, 2, 3 and 5 are
	 * columns, 6 is the database name, 7 and 8 are creation statements, 10 and 11 run on version
	 * changes, and 9 and 12 build the version message.
	 */
	private static final String[] d;
	public static final String[] a;
	/**
	 * Projection for takeValue's query; its last three entries are d[3], d[1] and d[2].
	 */
	public static final String[] b;

	// Builds the string tables by XOR-decoding each entry
	static {
		String[] strings = new String[13];
		int l = 0;
		String s6 = "";
		int j = -1;
		String[] sqlStrings = null;
		String[] tableColumns = null;
		String[] queryColumns = null;

		// Each pass decodes one string, and j picks its target slot; the 13-entry array is filled
		// first, then the 6-entry array, then the 4-entry array.
		label:
		while (true) {
			char[] buffer = s6.toCharArray();
			int n = buffer.length;
			int pos = 0;
			int ready;
			if (n <= 1) ready = 0;
			else ready = 1;

			while (true) {
				if (ready == 0) {
					int index = pos;
					char[] chars = buffer;
					while (true) {
						char ch = chars[pos];
						int key;
						// The key depends only on the character's position modulo 5, so the five
						// keys repeat every five characters.
						switch (index % 5) {
							case 0:
								key = 12;
								break;

							case 1:
								key = 'g';
								break;

							case 2:
								key = 'R';
								break;

							case 3:
								key = 60;
								break;

							default:
								key = '|';
								break;
						}

						chars[pos] = (char) (key ^ ch);
						pos = index + 1;
						if (n != 0) {
							break;
						}
						chars = buffer;
						index = pos;
						pos = n;
					}
					ready = 1;
					continue;
				}

				// Once pos reaches the length, the whole buffer is decoded and can be stored.
				if (n <= pos) {
					s6 = new String(buffer);
					s6 = s6.intern();
					switch (j) {
						case 0:
							strings[l] = s6;
							l = 2;
							s6 = "";
							j = 1;
							continue label;

						case 1:
							strings[l] = s6;
							l = 3;
							s6 = "";
							j = 2;
							continue label;

						case 2:
							strings[l] = s6;
							l = 4;
							s6 = "";
							j = 3;
							continue label;

						case 3:
							strings[l] = s6;
							l = 5;
							s6 = "";
							j = 4;
							continue label;

						case 4:
							strings[l] = s6;
							l = 6;
							s6 = "";
							j = 5;
							continue label;

						case 5:
							strings[l] = s6;
							l = 7;
							s6 = "";
							j = 6;
							continue label;

						case 6:
							strings[l] = s6;
							l = 8;
							s6 = "";
							j = 7;
							continue label;

						case 7:
							strings[l] = s6;
							l = 9;
							s6 = "";
							j = 8;
							continue label;

						case 8:
							strings[l] = s6;
							l = 10;
							s6 = "";
							j = 9;
							continue label;

						case 9:
							strings[l] = s6;
							l = 11;
							s6 = "";
							j = 10;
							continue label;

						case 10:
							strings[l] = s6;
							l = 12;
							s6 = "";
							j = 11;
							continue label;

						case 11:
							strings[l] = s6;
							sqlStrings = strings;
							strings = new String[6];
							l = 0;
							s6 = "";
							j = 12;
							continue label;

						case 12:
							strings[l] = s6;
							// Slot 1 reuses an entry of the first array, so only slots 2 to 5 take
							// newly decoded strings.
							strings[1] = sqlStrings[3];
							l = 2;
							s6 = "";
							j = 13;
							continue label;

						case 13:
							strings[l] = s6;
							l = 3;
							s6 = "";
							j = 14;
							continue label;

						case 14:
							strings[l] = s6;
							l = 4;
							s6 = "";
							j = 15;
							continue label;

						case 15:
							strings[l] = s6;
							l = 5;
							s6 = "";
							j = 16;
							continue label;

						case 16:
							strings[l] = s6;
							tableColumns = strings;
							strings = new String[4];
							l = 0;
							s6 = "";
							j = 17;
							continue label;

						case 17:
							strings[l] = s6;
							// Only slot 0 is newly decoded; the other three slots reuse entries 3,
							// 1 and 2 of the first array.
							strings[1] = sqlStrings[3];
							strings[2] = sqlStrings[1];
							strings[3] = sqlStrings[2];
							queryColumns = strings;
							break label;

						// j starts at -1, so the first decoded string goes into slot 0 of the
						// 13-entry array.
						default:
							strings[l] = s6;
							l = 1;
							s6 = "";
							j = 0;
							continue label;
					}
				}
				ready = 0;
			}
		}

		d = sqlStrings;
		a = tableColumns;
		b = queryColumns;
	}

	private MessageDbHelper(Context context) {
		// Version 3 decides whether onUpgrade or onDowngrade runs when an existing database file
		// has another version.
		super(context, d[6], null, 3);
	}

	private static MessageDbHelper getInstance(Context context) {
		// The helper is built on the first call and then reused, so Context arguments passed on
		// later calls are not used.
		if (instance == null) {
			instance = new MessageDbHelper(context);
		}

		return instance;
	}

	// Finds the first row whose key ends the given name, deletes it and returns its joined values
	public static String takeValue(Context context, String name) {
		SQLiteDatabase db = getInstance(context).getWritableDatabase();
		Cursor cursor = null;
		String value = "";
		try {
			cursor = db.query(d[4], b, null, null, null, null, null);
			String key = "";
			String extra = "";
			String content = "";
			boolean found = false;
			if (cursor != null) {
				try {
					if (cursor.getCount() >= 0) {
						while (cursor.moveToNext()) {
							key = cursor.getString(cursor.getColumnIndex(d[1]));
							value = cursor.getString(cursor.getColumnIndex(d[3]));
							extra = cursor.getString(cursor.getColumnIndex(d[2]));
							content = cursor.getString(cursor.getColumnIndex(d[5]));
							// Matching is by suffix: a stored key "bc" matches the name "abc".
							if (name.endsWith(key)) {
								found = true;
								break;
							}
						}
					}
				}
				catch (Exception e) {
					// A failure while reading rows returns an empty string and skips the delete.
					return "";
				}
			}

			// Without a match, values from the last row scanned are cleared, so the joined result
			// is empty.
			if (!found) {
				content = "";
				key = "";
				extra = "";
				value = "";
			}

			// The row is removed before its values are returned, so each stored value can be taken
			// only once.
			db.delete(d[4], d[0], new String[]{key});
			value = value + "" + extra + "" + content;
			return value;
		}
		catch (Exception e) {
			// A failure after the scan, for example in the delete, returns the value column as
			// last read.
			return value;
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public static void saveValue(Context context, MessageBase message, String key, String value) {
		String c3 = message.c_3;
		String d1 = message.d;
		SQLiteDatabase db = getInstance(context).getWritableDatabase();
		Cursor cursor = null;

		try {
			cursor = db.query(d[4], b, d[0], new String[]{key}
			, null, null, null);
			// A row under this key is updated in place; the key column itself is left as it is.
			if ((cursor != null) && (cursor.getCount() > 0)) {
				cursor.moveToFirst();
				ContentValues contentValues = new ContentValues();
				contentValues.put(d[3], c3);
				contentValues.put(d[2], value);
				contentValues.put(d[5], d1);
				db.update(d[4], contentValues, d[0], new String[]{key});
			}
			else {
				// A new row also sets the key column d[1], which later lookups match against.
				ContentValues contentValues1 = new ContentValues();
				contentValues1.put(d[3], c3);
				contentValues1.put(d[1], key);
				contentValues1.put(d[2], value);
				contentValues1.put(d[5], d1);
				db.insert(d[4], null, contentValues1);
			}

			if (cursor == null) {
				return;
			}
		}
		catch (Exception e) {
			// Errors are swallowed after the cursor is closed, so callers get no sign that saving
			// failed.
			if (cursor != null) {
				cursor.close();
			}

			return;
		}
		catch (Throwable e) {
			if (cursor != null) {
				cursor.close();
			}

			throw e;
		}

		cursor.close();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		JLogger.verbose();
		db.execSQL(d[7]);
		db.execSQL(d[8]);
	}

	@Override
	public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		new StringBuilder(d[9]).append(oldVersion).append(d[12]).append(newVersion).toString();
		JLogger.verbose();
		db.execSQL(d[10]);
		db.execSQL(d[11]);
		// Running onCreate after the two statements lets the same creation path serve new installs
		// and version changes in either direction.
		this.onCreate(db);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		new StringBuilder(d[9]).append(oldVersion).append(d[12]).append(newVersion).toString();
		JLogger.verbose();
		db.execSQL(d[10]);
		db.execSQL(d[11]);
		this.onCreate(db);
	}
}
