/*
 * Stores users in one SQLite table where is_current = 1 marks the signed-in user, and shares one
 * helper per application context. The database is opened lazily on the first query or update, and
 * SQLiteOpenHelper then runs onCreate to build the table.
 */
package com.zenvaro.submithomework.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvaro.submithomework.bean.UserBean;

public class UserManager extends SQLiteOpenHelper {
	private static UserManager instance;
	private final Context context;

	private UserManager(Context context) {
		super(context, "submithomework.db", null, 1);
		this.context = context;
	}

	public static synchronized UserManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		// Keying on the application context lets every screen reuse one helper; only a different
		// application context replaces it.
		if (instance == null || instance.context != app) {
			instance = new UserManager(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE user (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_name TEXT, is_current INTEGER NOT NULL DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// 查询当前用户，没有时返回null
	public UserBean queryByisCurrent() {
		// The limit of 1 means that if several rows are flagged current, only the first row the
		// database returns is read.
		Cursor cursor = getReadableDatabase().query("user", new String[] { "user_name" }, "is_current = ?",
				new String[] { "1" }, null, null, null, "1");
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			UserBean user = new UserBean();
			user.setUserName(cursor.getString(0));
			return user;
		} finally {
			cursor.close();
		}
	}

	// 将所有用户设为非当前用户
	public void alterAllNotCurrent() {
		ContentValues values = new ContentValues();
		values.put("is_current", 0);
		// A null where clause clears the flag on every row.
		getWritableDatabase().update("user", values, null, null);
	}
}
