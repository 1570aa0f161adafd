/*
 * Opens desconecta.db at schema version 1 and, when the file has no schema yet, creates the Apps
 * and Time tables.
 */
package com.brilazo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the usage database desconecta.db, the copy of assets/desconecta.sqlite that
 * Database.comprovarBasedeDades makes on a first start.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	public DataBaseHelper(Context context) {
		super(context, "desconecta.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets these statements run on a file that already holds the tables without
		// failing.
		db.execSQL("CREATE TABLE IF NOT EXISTS Apps (id INTEGER PRIMARY KEY, paquet TEXT, nom TEXT)");
		// Time rows point at Apps through idApp, with no foreign key enforcing it.
		db.execSQL("CREATE TABLE IF NOT EXISTS Time (idApp INTEGER, startTime INTEGER, endTime INTEGER, totalTime REAL, numdia INTEGER, numsemana INTEGER, nummes INTEGER, numyear INTEGER, nommes TEXT)");
	}

	/**
	 * Empty because version 1 is the only version, so no upgrade step has anything to migrate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
