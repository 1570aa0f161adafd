/*
 * Records tracking events in an Eventos table and reads them back for syncing and for finding the
 * latest events. trackNewEvent inserts each event with synch 0, getEventsNotSynched returns those
 * rows in id order, and setEventSynched flags one row with synch 1 so it is not returned again.
 * getLastPantallaViewed and getLastEvent each fetch a single row by descending fecha. Every method
 * makes its own helper, opens and closes the database on each call, and logs under the BDCUBE tag;
 * boolean results are true on failure.
 */
package com.brilazo.cubedatabase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brilazo.cubepack.TrackEvent;

import java.util.ArrayList;
import java.util.List;

public class DatabaseEventos {
	//DATABASE CUBE
	private DataBaseHelperEventos dbHelper;
	private String DB_PATH = "";
	private SQLiteDatabase db;
	private Context context;
	
	public DatabaseEventos (Context context, String cubePath) {
		this.context = context;
		DB_PATH = cubePath;
    }
	
	/**
	 * Keeps a readable database in db; the other methods do not need it, since each one opens its
	 * own.
	 */
	public DatabaseEventos open() throws SQLException {
		dbHelper = new DataBaseHelperEventos(context, DB_PATH);
		db = dbHelper.getReadableDatabase();
		return this;   
	}
    
    public void close() {   
        dbHelper.close();   
    }
    
    /**
     * tipo and categoria are written into the SQL text, while fecha and pagina are bound as
     * strings. synch is always written as 0, so every new event shows up in getEventsNotSynched.
     * Returns true only on SQLException.
     */
    public boolean trackNewEvent(TrackEvent event) {
    	Log.v("BDCUBE","trackNewEvent");
		boolean error = false;
		
		dbHelper = new DataBaseHelperEventos(context, DB_PATH);
		try {   
            db = dbHelper.getWritableDatabase();
                            
            String sql = "INSERT INTO Eventos (tipo,fecha,pagina,categoria,synch) VALUES ('" + event.getTipo() + "',?,?,'" + event.getCategoria() + "','0')";               
            db.execSQL(sql, new Object[] { String.valueOf(event.getFecha()), String.valueOf(event.getPagina()) });
        }
        catch (SQLException sqle) {
        	Log.v("BDCUBE","trackNewEvent SQLException " + sqle.getMessage());
            error = true;
        }   
        if (db != null) {   
            db.close();   
        }
		
		return error;
	}
    
    /**
     * Returns unsynced events in ascending id, or null instead of an empty list when no such rows
     * exist or the query fails.
     */
    public List<TrackEvent> getEventsNotSynched() {
    	Log.v("BDCUBE","getEventsNotSunched");
		List<TrackEvent> eventsList = new ArrayList<TrackEvent>();
		Cursor cur = null;
		
		dbHelper = new DataBaseHelperEventos(context,DB_PATH);		
		try {
			db = dbHelper.getReadableDatabase();
			
			String mySql = "SELECT id,tipo,fecha,pagina,categoria,synch FROM Eventos WHERE synch=0 ORDER BY id";
			String[] args = new String[] {};
			cur = db.rawQuery(mySql, args);
			// Columns are read by position 0 to 5, matching the SELECT list order.
			if (cur.moveToFirst()) {	
				do {
					TrackEvent event = new TrackEvent();
					event.setId(cur.getInt(0));
					event.setTipo(cur.getInt(1));
					event.setFecha(cur.getString(2));
					event.setPagina(cur.getString(3));
					event.setCategoria(cur.getInt(4));
					event.setSynch(cur.getInt(5));
					
					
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
			Log.v("BDCUBE","getEventsNotSunched SQLException = " + sqle.getMessage());
			if (db != null) {
				db.close();
			}
			eventsList = null;
		}  
		return eventsList;
	}
    
    /**
     * Only the row with this id changes; an unknown id updates nothing and still returns false.
     */
    public boolean setEventSynched(int id) {
    	Log.v("BDCUBE","setEventSynched");
		boolean error = false;
		
		dbHelper = new DataBaseHelperEventos(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
						
			String sql = "UPDATE Eventos SET synch=1 WHERE id='" + id + "'";
			db.execSQL(sql);
		} catch (SQLException sqle) {
			Log.v("BDCUBE","setEventSynched SQLException = " + sqle.getMessage());
			error = true;
		}
		if (db != null) {   
			db.close();   
		}
		return error;
	}
    
    /**
     * Picks the tipo=2 row with the greatest fecha. fecha is compared as stored, so with text
     * dates the newest comes first only when the format sorts chronologically. Returns null when
     * no row matches or the query fails.
     */
    public TrackEvent getLastPantallaViewed() {
    	Log.v("BDCUBE","getLastPantallaViewed");
		TrackEvent event=null;
		Cursor cur = null;
				
		dbHelper = new DataBaseHelperEventos(context,DB_PATH);		
		try {
			db = dbHelper.getReadableDatabase();
			
			String mySql = "SELECT id,tipo,fecha,pagina,categoria,synch FROM Eventos WHERE tipo=2 ORDER BY fecha DESC LIMIT 1";
			String[] args = new String[] {};				
			cur = db.rawQuery(mySql, args);	
			if (cur.moveToFirst()) {
				event = new TrackEvent();
				event.setId(cur.getInt(0));
				event.setTipo(cur.getInt(1));
				event.setFecha(cur.getString(2));
				event.setPagina(cur.getString(3));
				event.setCategoria(cur.getInt(4));
				event.setSynch(cur.getInt(5));
				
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
			Log.v("BDCUBE","getLastPantallaViewed SQLException = " + sqle.getMessage());
	    	if (db != null) {   
				db.close();   
			}
	    	event = null;
		}  
		return event;
	}
    
    /**
     * Works like getLastPantallaViewed without the tipo filter, so an event of any type can be
     * returned.
     */
    public TrackEvent getLastEvent() {
    	Log.v("BDCUBE","getLastEvent");
		TrackEvent event=null;
		Cursor cur=null;
		
		dbHelper = new DataBaseHelperEventos(context,DB_PATH);		
		try {
			db = dbHelper.getReadableDatabase();
			
			String mySql = "SELECT id,tipo,fecha,pagina,categoria,synch FROM Eventos ORDER BY fecha DESC LIMIT 1";
			String[] args = new String[] {};				
			cur = db.rawQuery(mySql, args);	
			if (cur.moveToFirst()) {
				event = new TrackEvent();
				event.setId(cur.getInt(0));
				event.setTipo(cur.getInt(1));
				event.setFecha(cur.getString(2));
				event.setPagina(cur.getString(3));
				event.setCategoria(cur.getInt(4));
				event.setSynch(cur.getInt(5));
				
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
	    	Log.v("BDCUBE","getLastEvent SQLException = " + sqle.getMessage());
	    	if (db != null) {   
				db.close();   
			}
	    	event = null;
		}  
		return event;
	}
}
