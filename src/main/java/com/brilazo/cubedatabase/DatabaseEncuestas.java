/*
 * Stores surveys in an Encuestas table of the SQLite database at the given path and moves each
 * survey through a lifecycle. insertEncuesta adds or refreshes a row, getEncuestasToShow lists
 * active unanswered rows, setRespuesta records an answer, getEncuestasNotSynched lists answered
 * rows still at synch=0, and setEncuestaSynched marks them sent. Every data method creates its own
 * helper, opens the database, runs its SQL and closes it, so no earlier call to open() is needed.
 * The helper and database fields are shared and overwritten by each call, so close() only reaches
 * the helper made by the latest call. Boolean methods return true on failure, not on success.
 */
package com.brilazo.cubedatabase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.brilazo.cubepack.Encuesta;

import java.util.ArrayList;
import java.util.List;

public class DatabaseEncuestas {
	//DATABASE CUBE
	private DataBaseHelperEncuestas dbHelper;
	/**
	 * Path of the database file passed to each new helper; it is set once by the constructor.
	 */
	private String DB_PATH = "";
	private SQLiteDatabase db;
	private Context context;
	
	public DatabaseEncuestas (Context context, String cubePath) {
		this.context = context;
		DB_PATH = cubePath;
    }
	
	/**
	 * Keeps a readable database in db and returns this for chaining; the data methods do not
	 * depend on it because each builds its own helper.
	 */
	public DatabaseEncuestas open() throws SQLException {
		dbHelper = new DataBaseHelperEncuestas(context, DB_PATH);
		db = dbHelper.getReadableDatabase();
		return this;   
	}
    
    public void close() {   
        dbHelper.close();   
    }
    
    /**
     * Clears activa on every row, so getEncuestasToShow returns null until an insert or update
     * sets activa back to 1; returns true only if the update threw SQLException.
     */
    public boolean setAllEncuestasDesactivadas() {
		boolean error = false;
		
		dbHelper = new DataBaseHelperEncuestas(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
						
			String sql = "UPDATE Encuestas SET activa=0";
			db.execSQL(sql);
		} catch (SQLException sqle) {
			error = true;
		}
		if (db != null) {   
			db.close();   
		}
		return error;
	}
    
    /**
     * Returns the row with this id as an Encuesta, or null when no row matches or the query
     * throws; because it opens and closes its own database, insertEncuesta can call it before
     * doing its own write.
     */
    public Encuesta getEncuestaWithId(int id) {
    	Encuesta encuesta = null;
    	Cursor cur = null;
		
		dbHelper = new DataBaseHelperEncuestas(context,DB_PATH);		
		try {
			db = dbHelper.getReadableDatabase();
			
			String mySql = "SELECT id,tipo,activa,pregunta,respuestas,respuesta,synch FROM Encuestas WHERE id='"+id+"'";
			String[] args = new String[] {};	
			cur = db.rawQuery(mySql, args);			
			// Columns are read by position, so the SELECT list must keep the order that indexes 0
			// to 6 expect.
			if (cur.moveToFirst()) {
				encuesta = new Encuesta();
				encuesta.setId(cur.getInt(0));
				encuesta.setTipo(cur.getInt(1));
				encuesta.setActiva(cur.getInt(2));
				encuesta.setPregunta(cur.getString(3));
				encuesta.setRespuestas(cur.getString(4));
				encuesta.setRespuesta(cur.getString(5));
				encuesta.setSynch(cur.getInt(6));
				
				if (cur != null) {
		    		cur.close();
		    	}
		    	if (db != null) {
					db.close();
				}
			}
			else {
				if (cur != null) {
		    		cur.close();
		    	}
		    	if (db != null) {   
					db.close();   
				}
			}
		}
		catch (SQLException sqle) {
	    	encuesta = null;
			if (db != null) {   
				db.close();   
			}
		}  
		return encuesta;
	}
    
    /**
     * Returns true when the stored survey already has a non-empty respuesta, in which case nothing
     * is written, or when the write throws. Example: a stored id 7 with respuesta "" is updated;
     * id 7 with respuesta "si" returns true and is left unchanged; an unknown id is inserted.
     */
    public boolean insertEncuesta(Encuesta encuesta) {
		boolean error = false;
		Encuesta encuesta_guardada = null;
		encuesta_guardada = getEncuestaWithId(encuesta.getId());
		if (encuesta_guardada != null) {
			// compareTo returns 0 only for an equal string, so any non-empty stored answer blocks
			// the write.
			if (encuesta_guardada.getRespuesta().compareTo("") != 0) { //Ya estaba respondida
				error = true;
			}
			else {
				error = false;
				//Update de la encuesta
				dbHelper = new DataBaseHelperEncuestas(context, DB_PATH);
				try {   
					db = dbHelper.getWritableDatabase();
									
					// Only activa, pregunta and respuestas change; tipo, respuesta and synch keep
					// their stored values, so an unanswered row stays unanswered.
					String sql = "UPDATE Encuestas SET activa='" + encuesta.getActiva() + "', pregunta=?, respuestas=? WHERE id='" + encuesta.getId() + "'";				
					db.execSQL(sql, new Object[] { String.valueOf(encuesta.getPregunta()), String.valueOf(encuesta.getRespuestas()) });
				}
				catch (SQLException sqle) {
					error = true;
				}   
				if (db != null) {   
					db.close();   
				}
			}
		} 
		else {//No estaba guardada
			error = false;
			//Insert de la encuesta
			dbHelper = new DataBaseHelperEncuestas(context, DB_PATH);
			try {   
	            db = dbHelper.getWritableDatabase();
	                            
	            // All seven columns come from the argument, including respuesta and synch exactly
	            // as given.
	            String sql = "INSERT INTO Encuestas (id,tipo,activa,pregunta,respuestas,respuesta,synch) VALUES ('" + encuesta.getId() + "','" + encuesta.getTipo() + "','" + encuesta.getActiva() + "',?,?,?,'" + encuesta.getSynch() + "')";               
	            db.execSQL(sql, new Object[] { String.valueOf(encuesta.getPregunta()), String.valueOf(encuesta.getRespuestas()), String.valueOf(encuesta.getRespuesta()) });
	        }
	        catch (SQLException sqle) {
	            error = true;
	        }   
	        if (db != null) {   
	            db.close();   
	        }
		}		
		return error;
    }
    
    /**
     * Writes the answer for one id; an id with no row updates nothing and still returns false.
     * Once respuesta is non-empty, the row leaves getEncuestasToShow and, while synch is 0,
     * appears in getEncuestasNotSynched.
     */
    public boolean setRespuesta(String respuesta, int idEncuesta) {
		boolean error = false;
		
		dbHelper = new DataBaseHelperEncuestas(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
						
			String sql = "UPDATE Encuestas SET respuesta=? WHERE id='" + idEncuesta + "'";
			db.execSQL(sql, new Object[] { String.valueOf(respuesta) });
		} catch (SQLException sqle) {
			error = true;
		}
		if (db != null) {   
			db.close();   
		}
		return error;
	}
    
    /**
     * Returns active (activa=1) unanswered rows, or null rather than an empty list when none match
     * or the query throws, so callers must check for null.
     */
    public List<Encuesta> getEncuestasToShow() {
		List<Encuesta> encuestasList = new ArrayList<Encuesta>();
		Cursor cur = null;
		
		dbHelper = new DataBaseHelperEncuestas(context,DB_PATH);		
		try {
			db = dbHelper.getReadableDatabase();
			
			String mySql = "SELECT id,tipo,activa,pregunta,respuestas,respuesta,synch FROM Encuestas WHERE activa=1 AND respuesta=''";
			String[] args = new String[] {};	
			cur = db.rawQuery(mySql, args);	
			if (cur.moveToFirst()) {
				do {
					Encuesta encuesta = new Encuesta();
					encuesta.setId(cur.getInt(0));
					encuesta.setTipo(cur.getInt(1));
					encuesta.setActiva(cur.getInt(2));
					encuesta.setPregunta(cur.getString(3));
					encuesta.setRespuestas(cur.getString(4));
					encuesta.setRespuesta(cur.getString(5));
					encuesta.setSynch(cur.getInt(6));
						
					// Agrega la encuesta a la lista
					encuestasList.add(encuesta);
				} while(cur.moveToNext());
					
				if (cur != null) {
					cur.close();
				}
				if (db != null) {
					db.close();
				}
			}
			else {
				if (cur != null) {
					cur.close();
				}
				if (db != null) {
					db.close();
				}
				
				encuestasList = null;
			}
		}
		catch (SQLException sqle) {
			encuestasList = null;
			if (db != null) {
				db.close();
			}
		}  
		return encuestasList;
	}
    
    /**
     * Returns answered rows still at synch=0, waiting to be sent; like getEncuestasToShow, it
     * returns null when nothing matches.
     */
    public List<Encuesta> getEncuestasNotSynched() {
		List<Encuesta> encuestasList = new ArrayList<Encuesta>();
		Cursor cur = null;
		dbHelper = new DataBaseHelperEncuestas(context,DB_PATH);		
		try {
			db = dbHelper.getReadableDatabase();

			String mySql = "SELECT id,tipo,activa,pregunta,respuestas,respuesta,synch FROM Encuestas WHERE synch=0 AND respuesta<>''";
			String[] args = new String[] {};	
			cur = db.rawQuery(mySql, args);	
			if (cur.moveToFirst()) {
				do {
					Encuesta encuesta = new Encuesta();
					encuesta.setId(cur.getInt(0));
					encuesta.setTipo(cur.getInt(1));
					encuesta.setActiva(cur.getInt(2));
					encuesta.setPregunta(cur.getString(3));
					encuesta.setRespuestas(cur.getString(4));
					encuesta.setRespuesta(cur.getString(5));
					encuesta.setSynch(cur.getInt(6));

					// Agrega la encuesta a la lista
					encuestasList.add(encuesta);
				} while(cur.moveToNext());

				if (cur != null) {
					cur.close();
				}
				if (db != null) {
					db.close();
				}
			}
			else {
				if (cur != null) {
					cur.close();
				}
				if (db != null) {
					db.close();
				}

				encuestasList = null;
			}
		}
		catch (SQLException sqle) {
			encuestasList = null;
			if (db != null) {
				db.close();
			}
		}  
		return encuestasList;
	}
    
    /**
     * Setting synch=1 drops the row out of getEncuestasNotSynched; an unknown id changes nothing
     * and still returns false.
     */
    public boolean setEncuestaSynched(int id_encuesta) {
		boolean error = false;
		
		dbHelper = new DataBaseHelperEncuestas(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
						
			String sql = "UPDATE Encuestas SET synch=1 WHERE id='" + id_encuesta + "'";
			db.execSQL(sql);
		} catch (SQLException sqle) {
			error = true;
		}
		if (db != null) {   
			db.close();   
		}
		return error;
	}
}
