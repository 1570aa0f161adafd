package com.brilazo.cubedatabase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.brilazo.cubepack.Promocion;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase que agrupa los métodos para actualizar promociones, leerlas, marcarlas están hechas, sincronizadas, etc ...
 *
 */
public class DatabasePromociones {

	
	private String DB_PATH="";
	private Context context;
	private SQLiteDatabase db;
	private DataBaseHelperPromociones dbHelper;

	////////////////////////  CONSTRUCTOR ///////////////////////////
	public DatabasePromociones(Context context, String db_path) {
		this.context=context;
		DB_PATH=db_path;
	}
	
	///////////////////////// ABRE DB ///////////////////////////////
	public DatabasePromociones open() throws SQLException {
		// Replaces any earlier helper without closing it; call close() before calling open()
		// again.
		dbHelper = new DataBaseHelperPromociones(context,DB_PATH);
		db = dbHelper.getReadableDatabase();
		return this;
	}
	
	/////////////////////////  CIERRA DB /////////////////////////////////
	public void close(){
		// Throws NullPointerException if open() or another method has not set dbHelper first.
		dbHelper.close();
	}

	///////////// Pone en no activo todas las promociones de la base de datos /////////////
	public boolean setAllPromocionesDesactivadas() {
		
		boolean error = false;
		
		// Conectar con base de datos
		dbHelper = new DataBaseHelperPromociones(context, DB_PATH);
		
		try {   
	    	db = dbHelper.getWritableDatabase();	   
		   	// Touches every row, so promotions are shown again only when a later insertPromocion
		   	// call sets activa back to 1.
		   	db.execSQL("UPDATE Promociones SET activa=0");				
		} catch(SQLException SQLE){
			error=true;
		}
		
		// db can still hold the connection of an earlier call if getWritableDatabase failed, so
		// this may close that one instead.
		if(db!=null)
			db.close();
		
		return error;
		
	}
	
	/////////////////// Obtiene una promoción a partir de un id ///////////////////////
	/**
	 * Obtiene una promoción a partir de un id
	 * 
	 * @param id_promo id de la promoción
	 * @return devuelve la promoción si existe, si no el valor es NULL
	 */
	public Promocion getPromocionWithId(int id_promo) {
		
		Promocion promocion;
		
		// Conectar con base de datos
		dbHelper = new DataBaseHelperPromociones(context, DB_PATH);
		
		try {   
	    	db = dbHelper.getReadableDatabase();
		   	
			String[] args = new String[] {};						
			
			// The id is an int, so building the SQL text from it cannot add extra SQL. The quotes
			// make SQLite compare it as text against the id column.
			Cursor cur = db.rawQuery("SELECT id,tipo,activa,imagen,texto,respuesta,synch " +
									 "FROM Promociones WHERE id='"+id_promo+"'", args);
			if(cur.moveToFirst()){
				promocion = new Promocion();
				promocion.setId(cur.getInt(0));
				promocion.setTipo(cur.getInt(1));
				promocion.setActiva(cur.getInt(2));
				promocion.setImagen(cur.getString(3));
				promocion.setTexto(cur.getString(4));
				promocion.setRespuesta(cur.getString(5));
				promocion.setSynch(cur.getInt(6));
				
				if(cur!=null)
					cur.close();
				if(db!=null)
					db.close();
				
			}else{
				if(cur!=null)
					cur.close();
				if(db!=null)
					db.close();
				
				promocion = null;
			}
							   	
		} catch(SQLException SQLE){
			if(db!=null)
				db.close();
			promocion = null;
		}
		
		return promocion;
	}
	
	////////////////////// Inserta una nueva promoción. Si existe ya lo actualiza ////////////////
	/**
	 * Inserta una nueva promoción. Si existe ya lo actualiza
	 * 
	 * @param item promoción a actualizar
	 * @return si no ha habido error devolvará false, en caso de error o si la promoción ya está contestada devuelve true
	 */
	public boolean insertPromocion(Promocion item) {
		
		boolean error = false;
		// The look-up opens and closes its own connection before the write below opens another, so
		// check and write are not atomic.
		Promocion promo_guardada = getPromocionWithId(item.getId());
		
		if(promo_guardada!=null) {
			
			// Throws NullPointerException if the stored respuesta is NULL.
			if(promo_guardada.getRespuesta().compareTo("")!=0) {
				
				// La promoción ya el usuario ha contestado, no actualiza
				error = true;
			
			}else{
			
				// Ya existe. Actualiza
				error = false;
				
				// Conectar con base de datos
				dbHelper = new DataBaseHelperPromociones(context, DB_PATH);
				
				try {   
			    	db = dbHelper.getWritableDatabase();
				   	
				   	// String.valueOf turns a null imagen or texto into the text "null", not SQL
				   	// NULL.
				   	db.execSQL("UPDATE Promociones SET activa=?, imagen=?, texto=? WHERE id=?",
				   			   new Object[] {String.valueOf(item.getActiva()), String.valueOf(item.getImagen()),
				   					   String.valueOf(item.getTexto()), String.valueOf(item.getId())});
									
				} catch(SQLException SQLE){
					error=true;
				}
				
				if(db!=null)
					db.close();
				
			}
			
		}else{
			// No existe. Inserta
			error = false;
			
			// Conectar con base de datos
			dbHelper = new DataBaseHelperPromociones(context, DB_PATH);
			
			try {   
		    	db = dbHelper.getWritableDatabase();
			   	
			   	// A null respuesta is stored as "null". That row then counts as answered, so
			   	// getPromocionesToShow skips it and getPromocionesNotSynched picks it up.
			   	db.execSQL("INSERT INTO Promociones (id,tipo,activa,imagen,texto,respuesta,synch)" +
			   			   " VALUES (?,?,?,?,?,?,?)",
			   			   new Object[] {String.valueOf(item.getId()), String.valueOf(item.getTipo()),
			   					   String.valueOf(item.getActiva()), String.valueOf(item.getImagen()),
			   					   String.valueOf(item.getTexto()), String.valueOf(item.getRespuesta()),
			   					   String.valueOf(item.getSynch())});
								
			} catch(SQLException SQLE){
				error=true;
			}
			
			if(db!=null)
				db.close();						
		}
		
		return error;
		
	}
	
	////////////////////////// Pone una respuesta a una promoción ////////////////////////////
	public boolean setRespuesta(String respuesta_promo, int id_promo) {
		
		boolean error = false;
			
		// Conectar con base de datos
		dbHelper = new DataBaseHelperPromociones(context, DB_PATH);
		
		try {   
	    	db = dbHelper.getWritableDatabase();
		   	
		   	// String.valueOf(null) stores the text "null", which makes the promotion look
		   	// answered.
		   	db.execSQL("UPDATE Promociones SET respuesta=? WHERE id=?",
		   			   new Object[] {String.valueOf(respuesta_promo), String.valueOf(id_promo)});
								
		} catch(SQLException SQLE){
			error=true;
		}
		
		if(db!=null)
			db.close();						
		
		return error;
		
	}
	
	
	//////////////////////// Obtiene las todas las promociones que hay que mostrar ////////////////////
	/**
	 * Obtiene las todas las promociones que hay que mostrar
     * Criterios:
     * - Estar disponibles para mostrar (activa)
     * - No estar respondidas
	 * 
	 * @return la lista de promociones, si no hay ninguna o hay error devuelve null
	 */
	public List<Promocion> getPromocionesToShow() {
		
		Promocion promo;
		List<Promocion> promocionesList = new ArrayList<Promocion>();
				
		// Conectar con base de datos
		dbHelper = new DataBaseHelperPromociones(context, DB_PATH);
		
		try {   
	    	db = dbHelper.getReadableDatabase();
		   		
			String[] args = new String[] {};						
			
			Cursor cur = db.rawQuery("SELECT id,tipo,activa,imagen,texto,respuesta,synch " +
									 "FROM Promociones WHERE activa=1 AND respuesta=''", args);
			if(cur.moveToFirst()){
				
				do{
					promo = new Promocion();
					promo.setId(cur.getInt(0));
					promo.setTipo(cur.getInt(1));
					promo.setActiva(cur.getInt(2));
					promo.setImagen(cur.getString(3));
					promo.setTexto(cur.getString(4));
					promo.setRespuesta(cur.getString(5));
					promo.setSynch(cur.getInt(6));					
					
					promocionesList.add(promo);
					
				}while(cur.moveToNext());
													
				if(cur!=null){
					cur.close();
				}
				
				if(db!=null){
					db.close();
				}
				
			}else{
				if(cur!=null){
					cur.close();
				}
				if(db!=null){
					db.close();
				}
				
				promocionesList=null;
			}
							   	
		} catch (SQLException SQLE){
			if(db!=null)
				db.close();
			promocionesList=null;
		}
		
		return promocionesList;
	}
	
	//////////////// Obtiene las promores que se han respondido y pendientes de sincronizar /////////////
	/**
	 *  Obtiene las promores que se han respondido y pendientes de sincronizar
	 * 
	 * @return la lista de promociones, si no hay ninguna o hay error devuelve null
	 */
	public List<Promocion> getPromocionesNotSynched() {
		
		Promocion promo;
		List<Promocion> promocionesList = new ArrayList<Promocion>();
				
		// Conectar con base de datos
		dbHelper = new DataBaseHelperPromociones(context, DB_PATH);
		
		try {   
	    	db = dbHelper.getReadableDatabase();
		   		
			String[] args = new String[] {};						
			
			Cursor cur = db.rawQuery("SELECT id,tipo,activa,imagen,texto,respuesta,synch " +
									 "FROM Promociones WHERE synch=0 AND respuesta<>''", args);
			if(cur.moveToFirst()){
				
				do{
					promo = new Promocion();
					promo.setId(cur.getInt(0));
					promo.setTipo(cur.getInt(1));
					promo.setActiva(cur.getInt(2));
					promo.setImagen(cur.getString(3));
					promo.setTexto(cur.getString(4));
					promo.setRespuesta(cur.getString(5));
					promo.setSynch(cur.getInt(6));					
					
					promocionesList.add(promo);
					
				}while(cur.moveToNext());
													
				if(cur!=null){
					cur.close();
				}
				
				if(db!=null){
					db.close();
				}
				
			}else{
				if(cur!=null){
					cur.close();
				}
				if(db!=null){
					db.close();
				}
				
				promocionesList=null;
			}
							   	
		} catch (SQLException SQLE){
			if(db!=null)
				db.close();
			promocionesList=null;
		}
		
		return promocionesList;		
		
	}
	
	///////////////// Pone la promoción a synch ////////////////////
	/**
	 * Pone la promoción a synch
	 * 
	 * @param id_promo id de la promoción
	 * @return devuelve false si todo ha ido bien, en caso de error devuelve true
	 */
	public boolean setPromocionSynched(int id_promo) {
		
		boolean error = false;
		
		// Conectar con base de datos
		dbHelper = new DataBaseHelperPromociones(context, DB_PATH);
		
		try {   
	    	db = dbHelper.getWritableDatabase();
		   	
		   	// The same int-to-text id comparison as getPromocionWithId.
		   	db.execSQL("UPDATE Promociones SET synch=1 WHERE id='"+id_promo+"'");				
								
		} catch(SQLException SQLE){
			error=true;
		}
		
		if(db!=null)
			db.close();						
		
		return error;
		
	}
	
}
