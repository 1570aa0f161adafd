package com.brilazo.cubedatabase;

import android.content.Context;

/**
 * Serves the Events table of the SDK's database at dbPath.
 */
public class DataBaseHelperEventosButtons extends DataBaseHelper {

	public DataBaseHelperEventosButtons(Context context, String dbPath) {
		// Here categoria is TEXT, unlike the INTEGER categoria column of the Eventos table.
		super(context, dbPath, "CREATE TABLE IF NOT EXISTS Events (id INTEGER PRIMARY KEY AUTOINCREMENT, tipo INTEGER, id_objeto INTEGER, nombre TEXT, categoria TEXT, fecha TEXT, synch INTEGER)");
	}
}
