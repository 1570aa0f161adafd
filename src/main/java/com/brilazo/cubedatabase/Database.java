/*
 * Stores and reads two tables, banners and imageninicio, in an SQLite file at a path the caller
 * supplies, converting rows to and from Banner and ImagenInicio objects. Every table method builds
 * a new DataBaseHelper, opens its own handle, runs one statement and closes that handle before
 * returning, so the table methods need no call order among themselves. Rows follow a download
 * cycle: a row inserted or given a new urlimg with isimagedownload=0 appears in the to-download
 * query, and once it is marked downloaded with a sourceimg it appears in the active query instead.
 * Write methods report failure by returning true, and list queries return null rather than an
 * empty list.
 */
package com.brilazo.cubedatabase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.brilazo.cubepack.Banner;
import com.brilazo.cubepack.ImagenInicio;

import java.util.ArrayList;
import java.util.List;

public class Database {
	
	/**
	 * Each table method replaces this with a fresh helper, so close() acts on the helper created
	 * most recently, which is not necessarily the one built by open().
	 */
	private DataBaseHelper dbHelper;
	/**
	 * Each method overwrites this with its own handle and closes it before returning.
	 */
	private SQLiteDatabase db;
	private Context context;
	/**
	 * Passed to every DataBaseHelper built in this class; it is set once, by the constructor.
	 */
	private String DB_PATH = "";
	
	/**
	 * Only stores the arguments; nothing is opened until open() or a table method runs.
	 */
	public Database(Context context, String dbPath) {
		this.context = context;
		DB_PATH = dbPath;
	}
	 
	/**
	 * Returns this so that construction and opening can be chained; the table methods below do not
	 * use the handle opened here, because each one opens its own.
	 */
	public Database open() throws SQLException {
		dbHelper = new DataBaseHelper(context, DB_PATH);
		db = dbHelper.getReadableDatabase();
		return this;
	}
	 
	/**
	 * Closes through whatever helper the dbHelper field holds at the time of the call, which after
	 * any table method is that method's helper.
	 */
	public void close() {
		dbHelper.close();
	}
	
	
	//******************************************************************************************
	//******************************************************************************************
	//*************** INICI SECCIO PER A LA TAULA DE BANNERS I NOTICIES ************************
	//******************************************************************************************
	//******************************************************************************************
	
	public boolean insertNouBanner (Banner newBanner) {
		// Returns true when the insert throws SQLException and false on success, so callers must
		// read the result as a failure flag.
		boolean exception = false;
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
		
			// The id and the four flags are written as quoted text, with '1' or '0' for each flag,
			// while urlimg, sourceimg and link are passed as bound arguments.
			db.execSQL("INSERT INTO banners (id,urlimg,sourceimg,link,nevershow,eliminada,isactive,isimagedownload) VALUES ('"+newBanner.getIdBanner()
																			+"',?,?,?"
																			+",'"+(newBanner.isNeverShow()?1:0)
																			+"','"+(newBanner.isEliminada()?1:0)
																			+"','"+(newBanner.isActive()?1:0)
																			+"','"+(newBanner.isImageDownload()?1:0)+"')",
					new Object[]{String.valueOf(newBanner.getUrlImagen()),
							String.valueOf(newBanner.getSourceImg()),
							String.valueOf(newBanner.getLink())});
			
		}catch(SQLException e){
			exception = true;
		}
		// Runs after both success and failure so the handle is released either way.
		if (db != null) {
			db.close();
		}
		
		return exception;
	}//Fi insertNouBanner
	
	public boolean updateBannerState (Banner dbBanner) {
		boolean exception = false;
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
		
			// Always sets nevershow back to 0, whatever the banner's own flag is. A banner hidden
			// by updateBannerSetNeverShow therefore becomes eligible for the two active queries
			// again, provided it is also active and not eliminada.
			db.execSQL("UPDATE banners SET nevershow=0"
										+ ", isactive='"+(dbBanner.isActive()?1:0)
										+ "',eliminada='"+(dbBanner.isEliminada()?1:0)
										+ "' WHERE id='"+dbBanner.getIdBanner()+"'");
			
		}catch(SQLException e){
			exception = true;
		}
		if (db != null) {
			db.close();
		}
		return exception;
	}//Fi updateBannerState
	
	public boolean updateBannerURLImage (Banner dbBanner) {
		boolean exception = false;
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
		
			// Changing the URL also sets isimagedownload=0. A visible, active, non-eliminada
			// banner therefore moves from getActiveBanners back into
			// getActiveBannersToDownloadImage until updateBannerSetImageDownload marks it
			// downloaded again.
			db.execSQL("UPDATE banners SET urlimg=?"
										+ ",isimagedownload=0"
										+ " WHERE id='"+dbBanner.getIdBanner()+"'",
					new Object[]{String.valueOf(dbBanner.getUrlImagen())});
			
		}catch(SQLException e){
			exception = true;
		}
		if (db != null) {
			db.close();
		}
		return exception;
	}//Fi updateBannerURLImage
	
	public boolean updateBannerLink (Banner dbBanner) {
		boolean exception = false;
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
		
			// Changes only link; the flags and image columns stay as they are.
			db.execSQL("UPDATE banners SET link=?"
										 + " WHERE id='"+dbBanner.getIdBanner()+"'",
					new Object[]{String.valueOf(dbBanner.getLink())});
			
		}catch(SQLException e){
			exception = true;
		}
		if (db != null) {
			db.close();
		}
		return exception;
	}//Fi updateBannerLink
	
	/**
	 * Takes a bare id rather than a Banner; an id with no matching row updates nothing and still
	 * returns false.
	 */
	public boolean updateBannerSetNeverShow (int bannerId, boolean neverShow) {
		boolean exception = false;
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
		
			db.execSQL("UPDATE banners SET nevershow='"+(neverShow?1:0)+"'"
										+ " WHERE id='"+bannerId+"'");
			
		}catch(SQLException e){
			exception = true;
		}
		if (db != null) {
			db.close();
		}
		return exception;
	}//Fi updateBannerSetNeverShow
	
	/**
	 * Called once an image has been fetched. Setting it true with a non-empty sourceImg is what
	 * lets getActiveBanners return the row.
	 */
	public boolean updateBannerSetImageDownload (int bannerId, boolean isImageDownload, String sourceImg) {
		boolean exception = false;
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
		
			// sourceImg is bound through String.valueOf, so a null argument is stored as the text
			// null. That text is non-empty and passes the sourceimg<>'' filter.
			db.execSQL("UPDATE banners SET isimagedownload='"+(isImageDownload?1:0)+"'"
										+ ",sourceimg=?"
										+ " WHERE id='"+bannerId+"'",
					new Object[]{String.valueOf(sourceImg)});
			
		}catch(SQLException e){
			exception = true;
		}
		if (db != null) {
			db.close();
		}
		return exception;
	}//Fi updateBannerSetImageDownload
	
	/**
	 * Returns true when at least one row has this id. It returns false both when no row has it and
	 * when SQLException is raised.
	 */
	public boolean existeixBanner (Banner dbBanner) {
		boolean exists = false;
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
			
			Cursor c = db.rawQuery("SELECT * FROM banners WHERE id='"+dbBanner.getIdBanner()+"'", new String[]{});
			// moveToFirst is false on an empty result, and that is how absence is detected; the
			// cursor and the handle are closed on both branches.
			if (c.moveToFirst()) {
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
				
				exists = true;
			}else {
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
			}
		}catch(SQLException e){
			if (db != null) {
				db.close();
	        }
		}
		return exists;
	}//Fi existeixBanner
	
	/**
	 * Returns the empty string when no row matches or the query fails, so callers cannot tell
	 * those cases apart from a stored empty URL; a NULL column comes back from getString as null.
	 */
	public String getBannerUrlImg (int bannerId) {
		String urlImg = "";
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
			
			Cursor c = db.rawQuery("SELECT urlimg FROM banners WHERE id='"+bannerId+"'", new String[]{});
			if (c.moveToFirst()) {
				urlImg = c.getString(0);
				
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
			}else {
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
			}
		}catch(SQLException e){
			if (db != null) {
				db.close();
	        }
		}
		return urlImg;
	}//Fi getBannerUrlImg

	/**
	 * Same pattern as getBannerUrlImg, but it reads the link column.
	 */
	public String getBannerLink (int bannerId) {
		String link = "";
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
			
			Cursor c = db.rawQuery("SELECT link FROM banners WHERE id='"+bannerId+"'", new String[]{});
			if (c.moveToFirst()) {
				link = c.getString(0);
				
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
			}else {
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
			}
		}catch(SQLException e){
			if (db != null) {
				db.close();
	        }
		}
		return link;
	}//Fi getBannerLink
	
	/**
	 * Returns null when no row has this id or when SQLException is raised.
	 */
	public Banner getBannerById (int id) {
		Banner banner = null;
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getReadableDatabase();
			
			// The column order here fixes the cursor indices below: isactive is index 5 and
			// eliminada is index 6, the reverse of their order in the insert, so the SELECT and
			// the getters must change together.
			Cursor c = db.rawQuery("SELECT id,urlimg,sourceimg,link,nevershow,isactive,eliminada,isimagedownload"
					+" FROM banners WHERE id='"+id+"'", new String[]{});
			if (c.moveToFirst()) {
				// A Banner is created only when a row exists, so the initial null survives the
				// empty case.
				banner = new Banner();
				banner.setIdBanner(c.getInt(0));
				banner.setUrlImagen(c.getString(1));
				banner.setSourceImg(c.getString(2));
				banner.setLink(c.getString(3));
				// A flag is true only when the stored integer is exactly 1; 0 or any other value
				// reads as false.
				banner.setNeverShow(c.getInt(4)==1);
				banner.setIsActive(c.getInt(5)==1);
				banner.setEliminada(c.getInt(6)==1);
				banner.setImageDownload(c.getInt(7)==1);
				
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
			}else {
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
			}
		}catch(SQLException e){
			if (db != null) {
				db.close();
	        }
		}
		return banner;
	}//Fi getBannerById
	
	/**
	 * Lists banners that should show but whose image has not been fetched yet: nevershow=0,
	 * active, not eliminada, a non-empty urlimg and isimagedownload=0.
	 */
	public List<Banner> getActiveBannersToDownloadImage () {
		List<Banner> bannerList = new ArrayList<>();
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getReadableDatabase();
			
			// Example: given rows with id 7, where every flag qualifies, and id 2, with
			// nevershow=1, only id 7 is returned. ORDER BY id keeps multiple matches in ascending
			// id order.
			Cursor c = db.rawQuery("SELECT id,urlimg,sourceimg,link,nevershow,isactive,eliminada,isimagedownload"
					+" FROM banners WHERE nevershow=0 AND isactive=1 AND eliminada=0 AND urlimg<>'' AND isimagedownload=0"
					+" ORDER BY id", new String[]{});
			// An empty result makes the method return null rather than an empty list, so callers
			// must check for null.
			if (c.moveToFirst()) {
				//Faig objecte i el poso dins el array
				do {
					Banner banner = new Banner();
					banner.setIdBanner(c.getInt(0));
					banner.setUrlImagen(c.getString(1));
					banner.setSourceImg(c.getString(2));
					banner.setLink(c.getString(3));
					banner.setNeverShow(c.getInt(4)==1);
					banner.setIsActive(c.getInt(5)==1);
					banner.setEliminada(c.getInt(6)==1);
					banner.setImageDownload(c.getInt(7)==1);
					
					bannerList.add(banner);
				} while (c.moveToNext());
				
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
			}else {
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
				
				// Set after the cursor and handle are closed, so "no qualifying rows" is reported
				// as null.
				bannerList = null;
			}
		}catch(SQLException e){
			if (db != null) {
				db.close();
	        }
			
			bannerList = null;
		}
		return bannerList;
	}//Fi getActiveBannersToDownloadImage
	
	/**
	 * Counterpart of the download query. It uses the same visibility filters but requires a
	 * non-empty sourceimg and isimagedownload=1, so a row is in at most one of the two lists at
	 * any time.
	 */
	public List<Banner> getActiveBanners () {
		List<Banner> bannerList = new ArrayList<>();
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getReadableDatabase();
			
			Cursor c = db.rawQuery("SELECT id,urlimg,sourceimg,link,nevershow,isactive,eliminada,isimagedownload"
					+" FROM banners WHERE nevershow=0 AND isactive=1 AND eliminada=0 AND sourceimg<>'' AND isimagedownload=1"
					+" ORDER BY id", new String[]{});
			if (c.moveToFirst()) {
				//Faig objecte i el poso dins el array
				do {
					Banner banner = new Banner();
					banner.setIdBanner(c.getInt(0));
					banner.setUrlImagen(c.getString(1));
					banner.setSourceImg(c.getString(2));
					banner.setLink(c.getString(3));
					banner.setNeverShow(c.getInt(4)==1);
					banner.setIsActive(c.getInt(5)==1);
					banner.setEliminada(c.getInt(6)==1);
					banner.setImageDownload(c.getInt(7)==1);
					
					bannerList.add(banner);
				} while (c.moveToNext());
				
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
			}else {
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
				
				bannerList = null;
			}
		}catch(SQLException e){
			if (db != null) {
				db.close();
	        }
			
			bannerList = null;
		}
		return bannerList;
	}//Fi getActiveBanners
	
	/**
	 * Returns true on SQLException; deleting an id with no row is not an error and returns false.
	 */
	public boolean deleteBanner (int id) {
		boolean exception = false;
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
			
			db.execSQL("DELETE FROM banners WHERE id='"+id+"'");
			
		}catch(SQLException e){
			exception = true;
		}
		if (db != null) {
			db.close();
		}
		
		return exception;
	}//Fi deleteBanner
	
	/**
	 * Returns every banner id in ascending order whatever its flags, or null when the table is
	 * empty or the query fails.
	 */
	public List<Integer> getAllBannersIds () {
		List<Integer> idList = new ArrayList<>();
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getReadableDatabase();
			
			Cursor c = db.rawQuery("SELECT id FROM banners ORDER BY id", new String[]{});
			if (c.moveToFirst()) {
				//Faig objecte i el poso dins el array
				do {
					idList.add(c.getInt(0));
				} while (c.moveToNext());
				
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
			}else {
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
				
				idList = null;
			}
		}catch(SQLException e){
			if (db != null) {
				db.close();
	        }
			
			idList = null;
		}
		return idList;
	}//Fi getAllBannersIds
	
	//******************************************************************************************
	//******************************************************************************************
	//****************************** FI SECCIO BANNERS I NOTICIES ******************************
	//******************************************************************************************
	//******************************************************************************************
	
	
	
	
	//******************************************************************************************
	//******************************************************************************************
	//************************ INICI SECCIO PER A LA TAULA DE IMAGENS INICIALS *****************
	//******************************************************************************************
	//******************************************************************************************
	
	public boolean insertNouImagenInicio (ImagenInicio newImagenInicio) {
		// Follows the same failure-flag convention as insertNouBanner. segundos is concatenated as
		// its string form inside quotes, while urlimg and sourceimg are bound.
		boolean exception = false;
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
		
			db.execSQL("INSERT INTO imageninicio (id,urlimg,sourceimg,segundos,isactive,isimagedownload) VALUES ('"+newImagenInicio.getId()
																			+"',?,?"
																			+",'"+newImagenInicio.getSegundos()
																			+"','"+(newImagenInicio.isActive()?1:0)
																			+"','"+(newImagenInicio.isImageDownload()?1:0)+"')",
					new Object[]{String.valueOf(newImagenInicio.getUrlImagen()),
							String.valueOf(newImagenInicio.getSourceImg())});
			
		}catch(SQLException e){
			exception = true;
		}
		if (db != null) {
			db.close();
		}
		
		return exception;
	}//Fi insertNouImagenInicio
	
	/**
	 * Updates only isactive; this table has no nevershow or eliminada column to reset.
	 */
	public boolean updateImagenInicioState (ImagenInicio dbImagenInicio) {
		boolean exception = false;
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
		
			db.execSQL("UPDATE imageninicio SET isactive='"+(dbImagenInicio.isActive()?1:0)
										+ "' WHERE id='"+dbImagenInicio.getId()+"'");
			
		}catch(SQLException e){
			exception = true;
		}
		if (db != null) {
			db.close();
		}
		return exception;
	}//Fi updateImagenInicioState
	
	/**
	 * Resets isimagedownload to 0 together with the new URL, which returns an active row with
	 * positive segundos to getActiveImagenesInicioToDownloadImage.
	 */
	public boolean updateImagenInicioURLImage (ImagenInicio dbImagenInicio) {
		boolean exception = false;
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
		
			db.execSQL("UPDATE imageninicio SET urlimg=?"
										+ ",isimagedownload=0"
										+ " WHERE id='"+dbImagenInicio.getId()+"'",
					new Object[]{String.valueOf(dbImagenInicio.getUrlImagen())});
			
		}catch(SQLException e){
			exception = true;
		}
		if (db != null) {
			db.close();
		}
		return exception;
	}//Fi updateImagenInicioURLImage
	
	/**
	 * Records whether the image has been fetched, and from which local source. A null sourceImg
	 * becomes the text null here, as in the banner version.
	 */
	public boolean updateImagenInicioSetImageDownload (int imagenInicioId, boolean isImageDownload, String sourceImg) {
		boolean exception = false;
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
		
			db.execSQL("UPDATE imageninicio SET isimagedownload='"+(isImageDownload?1:0)+"'"
										+ ",sourceimg=?"
										+ " WHERE id='"+imagenInicioId+"'",
					new Object[]{String.valueOf(sourceImg)});
			
		}catch(SQLException e){
			exception = true;
		}
		if (db != null) {
			db.close();
		}
		return exception;
	}//Fi updateImagenInicioSetImageDownload
	
	/**
	 * Returns true only when a row with this id is found; SQLException also yields false.
	 */
	public boolean existeixImagenInicio (ImagenInicio dbImagenInicio) {
		boolean exists = false;
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
			
			Cursor c = db.rawQuery("SELECT * FROM imageninicio WHERE id='"+dbImagenInicio.getId()+"'", new String[]{});
			if (c.moveToFirst()) {
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
				
				exists = true;
			}else {
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
			}
		}catch(SQLException e){
			if (db != null) {
				db.close();
	        }
		}
		return exists;
	}//Fi existeixImagenInicio
	
	/**
	 * Returns the empty string when no row matches or the query fails, and null when the stored
	 * column is NULL.
	 */
	public String getImagenInicioUrlImg (int imagenInicioId) {
		String urlImg = "";
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
			
			Cursor c = db.rawQuery("SELECT urlimg FROM imageninicio WHERE id='"+imagenInicioId+"'", new String[]{});
			if (c.moveToFirst()) {
				urlImg = c.getString(0);
				
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
			}else {
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
			}
		}catch(SQLException e){
			if (db != null) {
				db.close();
	        }
		}
		return urlImg;
	}//Fi getImagenInicioUrlImg
	
	/**
	 * Returns null when no row matches. segundos is read with getFloat from index 5, the last
	 * selected column, so the index must follow any change to the SELECT.
	 */
	public ImagenInicio getImagenInicioById (int id) {
		ImagenInicio imagenInicio = null;
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getReadableDatabase();
			
			Cursor c = db.rawQuery("SELECT id,urlimg,sourceimg,isactive,isimagedownload,segundos"
					+" FROM imageninicio WHERE id='"+id+"'", new String[]{});
			if (c.moveToFirst()) {
				imagenInicio = new ImagenInicio();
				imagenInicio.setId(c.getInt(0));
				imagenInicio.setUrlImagen(c.getString(1));
				imagenInicio.setSourceImg(c.getString(2));
				imagenInicio.setIsActive(c.getInt(3)==1);
				imagenInicio.setImageDownload(c.getInt(4)==1);
				imagenInicio.setSegundos(c.getFloat(5));
				
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
			}else {
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
			}
		}catch(SQLException e){
			if (db != null) {
				db.close();
	        }
		}
		return imagenInicio;
	}//Fi getImagenInicioById
	
	public List<ImagenInicio> getActiveImagenesInicioToDownloadImage () {
		List<ImagenInicio> imagenesInicioList = new ArrayList<>();
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getReadableDatabase();
			
			// The query also requires segundos>0. Example: a row with isactive=1, a non-empty
			// urlimg, isimagedownload=0 and segundos=0 is left out of this list and of
			// getActiveImagensIniciales.
			Cursor c = db.rawQuery("SELECT id,urlimg,sourceimg,isactive,isimagedownload,segundos"
					+" FROM imageninicio WHERE isactive=1 AND urlimg<>'' AND isimagedownload=0 AND segundos>0"
					+" ORDER BY id", new String[]{});
			if (c.moveToFirst()) {
				//Faig objecte i el poso dins el array
				do {
					ImagenInicio imagenInicio = new ImagenInicio();
					imagenInicio.setId(c.getInt(0));
					imagenInicio.setUrlImagen(c.getString(1));
					imagenInicio.setSourceImg(c.getString(2));
					imagenInicio.setIsActive(c.getInt(3)==1);
					imagenInicio.setImageDownload(c.getInt(4)==1);
					imagenInicio.setSegundos(c.getFloat(5));
					
					imagenesInicioList.add(imagenInicio);
				} while (c.moveToNext());
				
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
			}else {
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
				
				// As with banners, an empty result is reported as null rather than as an empty
				// list.
				imagenesInicioList = null;
			}
		}catch(SQLException e){
			if (db != null) {
				db.close();
	        }
			
			imagenesInicioList = null;
		}
		return imagenesInicioList;
	}//Fi getActiveImagenesInicioToDownloadImage
	
	/**
	 * Returns rows that are ready to show: active, downloaded with a non-empty sourceimg and with
	 * a positive segundos, in ascending id order. It returns null when none qualify or the query
	 * fails.
	 */
	public List<ImagenInicio> getActiveImagensIniciales () {
		List<ImagenInicio> imagenesInicialsList = new ArrayList<>();
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getReadableDatabase();
			
			Cursor c = db.rawQuery("SELECT id,urlimg,sourceimg,isactive,isimagedownload,segundos"
					+" FROM imageninicio WHERE isactive=1 AND sourceimg<>'' AND isimagedownload=1 AND segundos>0"
					+" ORDER BY id", new String[]{});
			if (c.moveToFirst()) {
				//Faig objecte i el poso dins el array
				do {
					ImagenInicio imagenInicio = new ImagenInicio();
					imagenInicio.setId(c.getInt(0));
					imagenInicio.setUrlImagen(c.getString(1));
					imagenInicio.setSourceImg(c.getString(2));
					imagenInicio.setIsActive(c.getInt(3)==1);
					imagenInicio.setImageDownload(c.getInt(4)==1);
					imagenInicio.setSegundos(c.getFloat(5));
					
					imagenesInicialsList.add(imagenInicio);
				} while (c.moveToNext());
				
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
			}else {
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
				
				imagenesInicialsList = null;
			}
		}catch(SQLException e){
			if (db != null) {
				db.close();
	        }
			
			imagenesInicialsList = null;
		}
		return imagenesInicialsList;
	}//Fi getActiveImagensIniciales
	
	/**
	 * Returns true on SQLException and false otherwise, including when no row had this id.
	 */
	public boolean deleteImagenInicio (int id) {
		boolean exception = false;
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getWritableDatabase();
			
			db.execSQL("DELETE FROM imageninicio WHERE id='"+id+"'");
			
		}catch(SQLException e){
			exception = true;
		}
		if (db != null) {
			db.close();
		}
		
		return exception;
	}//Fi deleteImagenInicio
	
	/**
	 * Returns every imageninicio id in ascending order, or null for an empty table or a failed
	 * query.
	 */
	public List<Integer> getAllImagenesInicioIds () {
		List<Integer> idList = new ArrayList<>();
		
		dbHelper = new DataBaseHelper(context, DB_PATH);
		try {
			db = dbHelper.getReadableDatabase();
			
			Cursor c = db.rawQuery("SELECT id FROM imageninicio ORDER BY id", new String[]{});
			if (c.moveToFirst()) {
				//Faig objecte i el poso dins el array
				do {
					idList.add(c.getInt(0));
				} while (c.moveToNext());
				
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
			}else {
				if (c != null) {
					c.close();
		        }
				if (db != null) {
					db.close();
		        }
				
				idList = null;
			}
		}catch(SQLException e){
			if (db != null) {
				db.close();
	        }
			
			idList = null;
		}
		return idList;
	}//Fi getAllImagenesInicioIds
	
	//******************************************************************************************
	//******************************************************************************************
	//************************ FI SECCIO PER A LA TAULA DE IMAGENS INICIALS ********************
	//******************************************************************************************
	//******************************************************************************************
	
}
