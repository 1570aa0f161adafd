package com.brilazo.cubedatabase;

import android.content.Context;

/**
 * Serves the Promociones table of the SDK's database at dbPath.
 */
public class DataBaseHelperPromociones extends DataBaseHelper {

	public DataBaseHelperPromociones(Context context, String dbPath) {
		// Shares the file with the other helpers and creates only this table.
		super(context, dbPath, "CREATE TABLE IF NOT EXISTS Promociones (id INTEGER, tipo INTEGER, activa INTEGER, imagen TEXT, texto TEXT, respuesta TEXT, synch INTEGER)");
	}
}
