package com.brilazo.cubedatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the SDK's database at dbPath and serves the banners and imageninicio tables. The five
 * helpers share one file and Android runs onCreate only for the first one that opens it, so each
 * helper makes sure its own tables exist whenever it opens the file.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private final String[] tables;

	public DataBaseHelper(Context context, String dbPath) {
		this(context, dbPath,
				"CREATE TABLE IF NOT EXISTS banners (id INTEGER, urlimg TEXT, sourceimg TEXT, link TEXT, nevershow INTEGER, eliminada INTEGER, isactive INTEGER, isimagedownload INTEGER)",
				"CREATE TABLE IF NOT EXISTS imageninicio (id INTEGER, urlimg TEXT, sourceimg TEXT, segundos REAL, isactive INTEGER, isimagedownload INTEGER)");
	}

	/**
	 * Each statement must be a CREATE TABLE IF NOT EXISTS, because onOpen runs them all every time
	 * the file opens.
	 */
	protected DataBaseHelper(Context context, String dbPath, String... tables) {
		// Version 1 with an empty onUpgrade: the statements only add missing tables and never
		// change the columns of an existing one.
		super(context, dbPath, null, 1);
		this.tables = tables;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : tables) {
			db.execSQL(table);
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		// Rerunning the IF NOT EXISTS statements leaves existing tables and their rows as they
		// are.
		onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
