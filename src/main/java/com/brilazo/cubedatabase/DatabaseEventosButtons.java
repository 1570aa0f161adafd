/*
 * Logs events into an Events table and supports the same sync cycle as the Eventos store.
 * trackNewEvent inserts with synch 0, getEventsNotSynched returns pending rows by id,
 * setEventSynched marks one as sent, and getLastEvent fetches the row with the greatest fecha.
 * Each method builds its own helper and closes the database before returning, and the dbHelper and
 * db fields are overwritten on every call. Boolean results are true on failure, and both the list
 * read and the single-row read return null when nothing matches.
 */
package com.brilazo.cubedatabase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.brilazo.cubepack.EventoCube;

import java.util.ArrayList;
import java.util.List;

public class DatabaseEventosButtons {
	//DATABASE CUBE
	private DataBaseHelperEventosButtons dbHelper;
	private String DB_PATH = "";
	private SQLiteDatabase db;
	private Context context;
	
	public DatabaseEventosButtons (Context context, String cubePath) {
		this.context = context;
		DB_PATH = cubePath;
    }
	
	/**
	 * Keeps a readable database in db; the data methods open their own and do not need it.
	 */
	public DatabaseEventosButtons open() throws SQLException {
		dbHelper = new DataBaseHelperEventosButtons(context, DB_PATH);
		db = dbHelper.getReadableDatabase();
		return this;   
	}
    
    public void close() {   
        dbHelper.close();   
    }
    
    /**
     * tipo and id_objeto go into the SQL text, while nombre, categoria and fecha are bound as
     * strings. synch starts at 0, so the row is picked up by getEventsNotSynched.
     */
    public boolean trackNewEvent(EventoCube event) {
		boolean error = false;
		
		dbHelper = new DataBaseHelperEventosButtons(context, DB_PATH);
		try {   
            db = dbHelper.getWritableDatabase();
                            
            String sql = "INSERT INTO Events (tipo,id_objeto,nombre,categoria,fecha,synch) VALUES ('" + event.getTipo() + "','" + event.getId_objeto() + "',?,?,?,'0')";               
            db.execSQL(sql, new Object[] { String.valueOf(event.getNombre()), String.valueOf(event.getCategoria()), String.valueOf(event.getFecha()) });
        }
        catch (SQLException sqle) {
            error = true;
        }   
        if (db != null) {   
            db.close();   
        }
		
		return error;
	}
    
    /**
     * Reads columns by position 0 to 6, so the SELECT order must stay aligned with the setters.
     * Returns null rather than an empty list when no rows are pending or the query throws.
     */
    public List<EventoCube> getEventsNotSynched() {
		List<EventoCube> eventsList = new ArrayList<EventoCube>();
		Cursor cur = null;
		
		dbHelper = new DataBaseHelperEventosButtons(context,DB_PATH);		
		try {
			db = dbHelper.getReadableDatabase();
			
			String mySql = "SELECT id,tipo,id_objeto,nombre,categoria,fecha,synch FROM Events WHERE synch=0 ORDER BY id";
			String[] args = new String[] {};
			cur = db.rawQuery(mySql, args);
			if (cur.moveToFirst()) {	
				do {
					EventoCube event = new EventoCube();
					event.setId(cur.getInt(0));
					event.setTipo(cur.getInt(1));
					event.setId_objeto(cur.getInt(2));
					event.setNombre(cur.getString(3));
					event.setCategoria(cur.getString(4));
					event.setFecha(cur.getString(5));
					event.setSynch(cur.getInt(6));
					
					
					//Agregamos el evento a la lista
					eventsList.add(event);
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
				eventsList = null;
			}
		}
		catch (SQLException sqle) {
			if (db != null) {
				db.close();
			}
			eventsList = null;
		}  
		return eventsList;
	}
    
    /**
     * An id with no row changes nothing and still returns false.
     */
    public boolean setEventSynched(int id) {
		boolean error = false;
		
		dbHelper = new DataBaseHelperEventosButtons(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
						
			String sql = "UPDATE Events SET synch=1 WHERE id='" + id + "'";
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
     * Orders by fecha as stored, so the greatest value wins; that is the newest only if the date
     * format sorts chronologically.
     */
    public EventoCube getLastEvent() {
		EventoCube event=null;
		Cursor cur = null;
		
		dbHelper = new DataBaseHelperEventosButtons(context,DB_PATH);		
		try {
			db = dbHelper.getReadableDatabase();
			
			String mySql = "SELECT id,tipo,id_objeto,nombre,categoria,fecha,synch FROM Events ORDER BY fecha DESC LIMIT 1";
			String[] args = new String[] {};				
			cur = db.rawQuery(mySql, args);	
			if (cur.moveToFirst()) {
				event = new EventoCube();
				event.setId(cur.getInt(0));
				event.setTipo(cur.getInt(1));
				event.setId_objeto(cur.getInt(2));
				event.setNombre(cur.getString(3));
				event.setCategoria(cur.getString(4));
				event.setFecha(cur.getString(5));
				event.setSynch(cur.getInt(6));
				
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
				
				event = null;
			}
		}
		catch (SQLException sqle) {
	    	if (db != null) {   
				db.close();   
			}
	    	event = null;
		}  
		return event;
	}
}
