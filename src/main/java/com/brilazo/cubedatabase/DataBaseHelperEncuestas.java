package com.brilazo.cubedatabase;

import android.content.Context;

/**
 * Serves the Encuestas table of the SDK's database at dbPath.
 */
public class DataBaseHelperEncuestas extends DataBaseHelper {

	public DataBaseHelperEncuestas(Context context, String dbPath) {
		// Same columns as Promociones, with pregunta and respuestas in place of imagen and texto.
		super(context, dbPath, "CREATE TABLE IF NOT EXISTS Encuestas (id INTEGER, tipo INTEGER, activa INTEGER, pregunta TEXT, respuestas TEXT, respuesta TEXT, synch INTEGER)");
	}
}
