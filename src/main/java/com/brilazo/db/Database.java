/*
 * Manages a local SQLite store of app usage. The first check copies a bundled asset file into the
 * app's databases folder on a background task. Further methods insert rows and query them in a
 * Time table of timed sessions and an Apps table of package and name pairs. Each data method
 * builds a new DataBaseHelper, opens db, and closes it before returning, so the db and dbHelper
 * fields hold only the most recent handles. Query rows are turned into AppData or AppGeneral by
 * column index, and text columns are parsed back to numbers. comprovarBasedeDades must run before
 * any copy, because it sets DB_PATH.
 */
package com.brilazo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.brilazo.grafiques.AppData;
import com.brilazo.grafiques.AppGeneral;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class Database {
	
	private SQLiteDatabase db;
	private DataBaseHelper dbHelper;
	/**
	 * Empty until comprovarBasedeDades fills it. copyDataBase and checkDataBase both build paths
	 * from it.
	 */
	private String DB_PATH = "";
	/**
	 * Name of the bundled asset that is read. The copy is written under DB_NAME_OUT, which is also
	 * the file checkDataBase looks for.
	 */
	private String DB_NAME = "desconecta.sqlite";
	private static String DB_NAME_OUT = "desconecta.db";
	private Context context;
	
	protected InitTaskCopiarBD copiarBasedeDatos;
	
	public Database(Context context) {
		this.context = context;
	}
	
	public boolean comprovarBasedeDades(){
		
		String pathData = context.getFilesDir().getPath();
		// Takes the databases directory as a sibling of the files directory: /data/data/x/files
		// becomes /data/data/x/databases/.
		DB_PATH = pathData.substring(0, pathData.lastIndexOf("/")) + "/databases/";
		boolean dbExist = checkDataBase();
		
		// The copy runs asynchronously, so a false return means the copy has started; the file may
		// not exist yet when this method returns.
		if(!dbExist){
			copiarBasedeDatos = new InitTaskCopiarBD();
	        copiarBasedeDatos.execute(context);
		}
		
		return dbExist;
	}
	
	private boolean checkDataBase() {
		
		File db = new File(DB_PATH, DB_NAME_OUT);		
	    return db.exists();	    
	}
	
	/**
	 * Behaves the same as openRead: both obtain a readable database.
	 */
	public Database open() throws SQLException {
		dbHelper = new DataBaseHelper(context);		
		db = dbHelper.getReadableDatabase();		
		return this;		
	}
	
	public Database openRead() throws SQLException {
		dbHelper = new DataBaseHelper(context);		
		db = dbHelper.getReadableDatabase();		
		return this;		
	}
	
	public Database openWrite() throws SQLException {
		dbHelper = new DataBaseHelper(context);		
		db = dbHelper.getWritableDatabase();		
		return this;		
	}
	
	/**
	 * Needs a prior open call; otherwise db and dbHelper are null and this throws.
	 */
	public void close() {
		
		db.close();
		dbHelper.close();
	}
	
	
////////////////// TABLA TIME////////////////////////////////////////
	public boolean insertNuevoDato(AppData appDato) {
		
		Log.v("DataB", "insertNuevoDato");
		Log.v("DataB", "idApp="+ appDato.getIdApp());
		Log.v("DataB", "getStartTime="+ appDato.getStartTime());
		Log.v("DataB", "getEndTime="+ appDato.getEndTime());
		Log.v("DataB", "getTotalTime="+ appDato.getTotalTime());
		Log.v("DataB", "getNumDia="+ appDato.getNumDia());
		Log.v("DataB", "getNumSemana="+ appDato.getNumSemana());
		Log.v("DataB", "getNumMes="+ appDato.getNumMes());
		Log.v("DataB", "getNumYear="+ appDato.getNumYear());
		Log.v("DataB", "getNomMes="+ appDato.getNomMes());
		
		// Returns true when the insert failed and false on success.
		boolean error = false;
		dbHelper = new DataBaseHelper(context);
		try {
			db = dbHelper.getWritableDatabase();
			// Every field is bound through placeholders as a string. The query methods parse these
			// strings back into numbers.
			db.execSQL("INSERT INTO Time (idApp,startTime,endTime,totalTime,numdia,numsemana,nummes,numyear,nommes) VALUES (?,?,?,?,?,?,?,?,?)",
					new Object[]{
		            String.valueOf(appDato.getIdApp()),
		            String.valueOf(appDato.getStartTime()),
		            String.valueOf(appDato.getEndTime()),
		            String.valueOf(appDato.getTotalTime()),
		            String.valueOf(appDato.getNumDia()),
		            String.valueOf(appDato.getNumSemana()),
		            String.valueOf(appDato.getNumMes()),
		            String.valueOf(appDato.getNumYear()),
		            String.valueOf(appDato.getNomMes())});
		} catch (SQLException e) {
			error = true;
		}
		
		db.close();
		return error;
	}
	
	public List<AppData> getAllApps() {
		
	    List<AppData> appList = new ArrayList<AppData>();
	    dbHelper = new DataBaseHelper(context);
		try {
			db = dbHelper.getReadableDatabase();
		    String selectQuery = "SELECT idApp,startTime,endTime,totalTime,numdia,numsemana,nummes,numyear,nommes FROM Time ORDER BY startTime";
		    Cursor cur = db.rawQuery(selectQuery, new String[]{});
		 
		    // looping through all rows and adding to list
			if (cur.moveToFirst()) {
				do {
					AppData itemDato = new AppData();
					itemDato.setIdApp(cur.getInt(0));					
					// The parse calls throw NumberFormatException on non-numeric text. That is not
					// an SQLException, so it escapes this method's catch.
					itemDato.setStartTime(Long.parseLong(cur.getString(1)), false);
					itemDato.setEndTime(Long.parseLong(cur.getString(2)));
					itemDato.setTotalTime(Float.parseFloat(cur.getString(3)));				
					itemDato.setNumDia(Integer.parseInt(cur.getString(4)));
					itemDato.setNumSemana(Integer.parseInt(cur.getString(5)));
					itemDato.setNumMes(Integer.parseInt(cur.getString(6)));
					itemDato.setNumYear(Integer.parseInt(cur.getString(7)));
					itemDato.setNomMes(cur.getString(8));
					
					appList.add(itemDato);
				} while (cur.moveToNext());
			    if (cur != null) {
			        cur.close();
			    }
			    if(db!=null){
			    	db.close();
			    }
			} else {
			    if (cur != null) {
			        cur.close();
			    }
			    if(db!=null){
			    	db.close();
			    }
			}
		} catch (SQLException e) {
			// On an SQLException the method returns whatever rows were collected before the
			// failure.
			if(db!=null){
		    	db.close();
		    }
		}
	    return appList;
	}
	
	public List<AppData> getAppForDiaMesYear(int numDia, int numMes, int numYear) {
		
	    List<AppData> appList = new ArrayList<AppData>();
	    dbHelper = new DataBaseHelper(context);
	    try {
	    	db = dbHelper.getReadableDatabase();
		    // The arguments are concatenated as quoted literals: numDia 5, numMes 3 gives WHERE
		    // numdia='5' AND numMes='3'. SQLite matches column names regardless of case, so numMes
		    // refers to nummes.
		    String selectQuery = "SELECT idApp,startTime,endTime,totalTime,numdia,numsemana,nummes,numyear,nommes FROM Time WHERE numdia='"+numDia+"' AND numMes='"+numMes+"' AND numYear='"+numYear+"' ORDER BY startTime";
		    Cursor cur = db.rawQuery(selectQuery, new String[]{});
		 
		    // looping through all rows and adding to list
			if (cur.moveToFirst()) {
				do {
					AppData itemDato = new AppData();
					itemDato.setIdApp(cur.getInt(0));					
					itemDato.setStartTime(Long.parseLong(cur.getString(1)), false);					
					itemDato.setEndTime(Long.parseLong(cur.getString(2)));					
					itemDato.setTotalTime(Float.parseFloat(cur.getString(3)));					
					itemDato.setNumDia(Integer.parseInt(cur.getString(4)));
					itemDato.setNumSemana(Integer.parseInt(cur.getString(5)));
					itemDato.setNumMes(Integer.parseInt(cur.getString(6)));
					itemDato.setNumYear(Integer.parseInt(cur.getString(7)));
					itemDato.setNomMes(cur.getString(8));
					
					appList.add(itemDato);
				} while (cur.moveToNext());
			    if (cur != null) {
			        cur.close();
			    }
			    if(db!=null){
			    	db.close();
			    }
			} else {
			    if (cur != null) {
			        cur.close();
			    }
			    if(db!=null){
			    	db.close();
			    }
			}
		} catch (SQLException e) {
			if(db!=null){
				db.close();
			}
		}
	    return appList;
	}
	
	public List<AppData> getAppForSemanaYear(int numSemana, int numYear) {
		
	    List<AppData> appList = new ArrayList<AppData>();
	    dbHelper = new DataBaseHelper(context);
	    try {
	    	db = dbHelper.getReadableDatabase();
		    // Same row mapping as getAppForDiaMesYear, filtered by week number and year.
		    String selectQuery = "SELECT idApp,startTime,endTime,totalTime,numdia,numsemana,nummes,numyear,nommes FROM Time WHERE numsemana='"+numSemana+"' AND numYear='"+numYear+"' ORDER BY startTime";
		    Cursor cur = db.rawQuery(selectQuery, new String[]{});
		 
		    // looping through all rows and adding to list
			if (cur.moveToFirst()) {
				do {
					AppData itemDato = new AppData();
					itemDato.setIdApp(cur.getInt(0));					
					itemDato.setStartTime(Long.parseLong(cur.getString(1)), false);					
					itemDato.setEndTime(Long.parseLong(cur.getString(2)));					
					itemDato.setTotalTime(Float.parseFloat(cur.getString(3)));					
					itemDato.setNumDia(Integer.parseInt(cur.getString(4)));
					itemDato.setNumSemana(Integer.parseInt(cur.getString(5)));
					itemDato.setNumMes(Integer.parseInt(cur.getString(6)));
					itemDato.setNumYear(Integer.parseInt(cur.getString(7)));
					itemDato.setNomMes(cur.getString(8));
					
					appList.add(itemDato);
				} while (cur.moveToNext());
			    if (cur != null) {
			        cur.close();
			    }
			    if(db!=null){
			    	db.close();
			    }
			} else {
			    if (cur != null) {
			        cur.close();
			    }
			    if(db!=null){
			    	db.close();
			    }
			}
		} catch (SQLException e) {
			if(db!=null){
				db.close();
			}
		}
	    return appList;
	}
	
	public List<AppData> getAppForMesYear(int numMes, int numYear) {
		
	    List<AppData> appList = new ArrayList<AppData>();
	    dbHelper = new DataBaseHelper(context);
	    try {
	    	db = dbHelper.getReadableDatabase();
		    // Same row mapping, filtered by month number and year.
		    String selectQuery = "SELECT idApp,startTime,endTime,totalTime,numdia,numsemana,nummes,numyear,nommes FROM Time WHERE nummes='"+numMes+"' AND numYear='"+numYear+"' ORDER BY startTime";
		    Cursor cur = db.rawQuery(selectQuery, new String[]{});
		 
		    // looping through all rows and adding to list
			if (cur.moveToFirst()) {
				do {
					AppData itemDato = new AppData();
					itemDato.setIdApp(cur.getInt(0));								
					itemDato.setStartTime(Long.parseLong(cur.getString(1)), false);					
					itemDato.setEndTime(Long.parseLong(cur.getString(2)));					
					itemDato.setTotalTime(Float.parseFloat(cur.getString(3)));					
					itemDato.setNumDia(Integer.parseInt(cur.getString(4)));
					itemDato.setNumSemana(Integer.parseInt(cur.getString(5)));
					itemDato.setNumMes(Integer.parseInt(cur.getString(6)));
					itemDato.setNumYear(Integer.parseInt(cur.getString(7)));
					itemDato.setNomMes(cur.getString(8));
					
					appList.add(itemDato);
				} while (cur.moveToNext());
			    if (cur != null) {
			        cur.close();
			    }
			    if(db!=null){
			    	db.close();
			    }
			} else {
			    if (cur != null) {
			        cur.close();
			    }
			    if(db!=null){
			    	db.close();
			    }
			}
		} catch (SQLException e) {
			if(db!=null){
				db.close();
			}
		}
	    return appList;
	}
	
////////////////// TABLA APPS////////////////////////////////////////
	public List<AppGeneral> getAllGeneralApps() {
		
	    List<AppGeneral> appList = new ArrayList<AppGeneral>();
	    dbHelper = new DataBaseHelper(context);
		try {
			db = dbHelper.getReadableDatabase();
		    // Maps each Apps row, ordered by id, to an AppGeneral holding id, package and name.
		    String selectQuery = "SELECT id,paquet,nom FROM Apps ORDER BY id";
		    Cursor cur = db.rawQuery(selectQuery, new String[]{});
		 
		    // looping through all rows and adding to list
			if (cur.moveToFirst()) {
				do {
					AppGeneral itemGeneral = new AppGeneral();
					itemGeneral.setId(cur.getInt(0));
					itemGeneral.setPaquet(cur.getString(1));
					itemGeneral.setNomApp(cur.getString(2));
					
					appList.add(itemGeneral);
				} while (cur.moveToNext());
			    if (cur != null) {
			        cur.close();
			    }
			    if(db!=null){
			    	db.close();
			    }
			} else {
			    if (cur != null) {
			        cur.close();
			    }
			    if(db!=null){
			    	db.close();
			    }
			}
		} catch (SQLException e) {
			if(db!=null){
		    	db.close();
		    }
		}
	    return appList;
	}
	
	/**
	 * Inserts the app and then reads the largest ROWID as its id, returning -1 when no row exists
	 * or the read fails. A failed insert is ignored, so the id read next is then the highest id
	 * already present.
	 */
	public Integer insertNuevaApp(AppData appDato) {
		
		Log.v("DataB", "insertNuevoDato");
		
		dbHelper = new DataBaseHelper(context);
		try {
			db = dbHelper.getWritableDatabase();
			db.execSQL("INSERT INTO Apps (paquet,nom) VALUES (?,?)",
					new Object[]{
		            String.valueOf(appDato.getPaquet()),
		            String.valueOf(appDato.getNomApp())});
		} catch (SQLException e) {
			
		}		
		db.close();
		
		int id=-1;
		dbHelper = new DataBaseHelper(context);
		try {
			db = dbHelper.getReadableDatabase();
		    // The largest ROWID is the new row's only if the insert succeeded and nothing else
		    // wrote to the table in between.
		    String selectQuery = "SELECT ROWID from Apps order by ROWID DESC limit 1";		    
		    Cursor c = db.rawQuery(selectQuery, new String[]{});
			if (c != null && c.moveToFirst()) {
				// The long ROWID is narrowed to int.
				id = (int)c.getLong(0); //The 0 is the column index, we only have 1 column, so the index is 0
				if (c != null) {
			        c.close();
			    }
			    if(db!=null){
			    	db.close();
			    }
			} else {
			    if (c != null) {
			        c.close();
			    }
			    if(db!=null){
			    	db.close();
			    }
			}
		} catch (SQLException e) {
			if(db!=null){
				db.close();
			}
			db.close();
			id=-1;
		}
		return id;
	}
	
	public Integer existeixApp(String nomPaquet){
		
		int idApp = -1;
		dbHelper = new DataBaseHelper(context);
		try {
			db = dbHelper.getReadableDatabase();
		    String selectQuery = "SELECT id FROM Apps WHERE paquet=?";		    
		    // String.valueOf turns a null package into the text null, so a null argument matches
		    // only a row stored with that text.
		    Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(nomPaquet)});
			// If several rows share a package, the first returned row's id wins; no match leaves
			// -1.
			if (c.moveToFirst()) {
				idApp = c.getInt(0); //The 0 is the column index, we only have 1 column, so the index is 0
				if (c != null) {
			        c.close();
			    }
			    if(db!=null){
			    	db.close();
			    }
			} else {
			    if (c != null) {
			        c.close();
			    }
			    if(db!=null){
			    	db.close();
			    }
			}
		} catch (SQLException e) {
			if(db!=null){
				db.close();
			}
			idApp = -1;
		}
		
		return idApp;
	}
	
	
	/**
	 * Creates the directory chain if needed, then streams the asset into DB_PATH + DB_NAME_OUT. An
	 * IOException propagates to the caller.
	 */
	private void copyDataBase() throws IOException{
		
		File direcories = new File(DB_PATH);
		
		if (!direcories.exists()){
			direcories.mkdirs();
		}
		
		InputStream myInput = context.getAssets().open(DB_NAME);		
		String outFileName = DB_PATH + DB_NAME_OUT;		
		OutputStream myOutput = new FileOutputStream(outFileName);
		IOUtils.copy(myInput, myOutput);
		myOutput.flush();
		myOutput.close();		
		myInput.close();
	}
	
	/**
	 * Ignores its Context parameters and uses the outer instance's context and DB_PATH.
	 */
	protected class InitTaskCopiarBD extends AsyncTask<Context, String, String>
    {
        @Override
        protected void onPreExecute()
        {
        	super.onPreExecute();
        }
        

        @Override
        protected String doInBackground(Context... params)
        {
            // An IOException is only logged, and the task returns completo whether or not the copy
            // succeeded.
            try 
            {
            	copyDataBase();
            	Log.v("DB","Base de dades copiada");
            }
            catch (IOException e) 
            {
            	Log.v("DB","IO exception No existeix bd copiem");
            }
            return "completo";
        }

        @Override
        protected void onPostExecute(String result) 
        {
        }
    }
}
