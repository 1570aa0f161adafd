package com.brilazo.cubedatabase;

import android.content.Context;

/**
 * Serves the Eventos table of the SDK's database at dbPath.
 */
public class DataBaseHelperEventos extends DataBaseHelper {

	public DataBaseHelperEventos(Context context, String dbPath) {
		// AUTOINCREMENT gives each row a rising id that is never reused after a deletion.
		super(context, dbPath, "CREATE TABLE IF NOT EXISTS Eventos (id INTEGER PRIMARY KEY AUTOINCREMENT, tipo INTEGER, fecha TEXT, pagina TEXT, categoria INTEGER, synch INTEGER)");
	}
}
