/*
 * Keeps a best score in an SQLite table named results, through one shared adapter instance.
 * getInstance creates the adapter and its SQLiteOpenHelper once, and the helper runs the create
 * statement the first time the database is opened. Each operation reopens the writable database
 * through open() before touching it. saveBest empties the table before inserting, so afterwards
 * the table holds only that score.
 */
package com.calladex.miniclip.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter {

	// all constants are private static, since we don't need them outside of the class
	private static final String DATABASE_NAME = "monkeykick";
	private static final int DATABASE_VERSION = 1;

	private static DBAdapter instance = null;
	private static String CREATE_PERSONAL_BEST = "create table results ('id' number unique, name string, number integer);";
	
	private final Context context;

	private SQLiteDatabase sqlDatabase;
	private DatabaseHelper dbHelper;

	private DBAdapter(Context ctx) {
		this.context = ctx;
		this.dbHelper = new DatabaseHelper(this.context);
	}

	/**
	 * The first caller's context is kept for the adapter's lifetime; contexts passed later are
	 * ignored.
	 */
	public static DBAdapter getInstance(Context context) {
		if (instance == null) {
			instance = new DBAdapter(context);
		}
		return instance;
	}

	// it will return an openable database
	public SQLiteDatabase open() throws SQLException {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}

		sqlDatabase = dbHelper.getWritableDatabase();
		return sqlDatabase;
	}
	
	public void clear() {
		String sql = "delete from results";
		this.sqlDatabase = this.open();
		this.sqlDatabase.execSQL(sql);
	}

	public int getBestSore() {
		this.sqlDatabase = this.open();

		Cursor cursor = this.sqlDatabase.query(true, "results", new String[] {
				"number", "name" }, "", null, null, null, null, null);
		int ret = 0;
		// Keeps the number column of the last row read; with saveBest leaving one row this is the
		// stored score, and an empty table yields 0.
		while (cursor.moveToNext()) {
			ret = cursor.getInt(0);
		}
		cursor.close();
		
		return ret;
	}

	public void saveBest(int score) {
		
		this.clear();
		
		this.sqlDatabase = this.open();
		
		// Only the number column is filled; id and name stay null.
		String sql = "insert into results ('number') values ('" + score + "')";
		this.sqlDatabase.execSQL(sql);
	}

	// closes the database
	public void close() {
		dbHelper.close();
	}

	/**
	 * Opens or creates the monkeykick database at version 1; onUpgrade does nothing, so a version
	 * bump keeps the existing table.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_PERSONAL_BEST);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

}
