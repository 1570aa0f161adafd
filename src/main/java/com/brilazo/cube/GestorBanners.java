/*
 * Runs as a started Android service that syncs banner records from a web service into a local
 * database and saves each banner's image under the app's private data folder. onStartCommand reads
 * an App from the intent extras and sets the image folder. It then starts the check task, or a
 * 30-second wait loop that polls connectivity when no network is up. The check task posts the app
 * id and resolution, parses the XML reply into bannersDownload, and deletes, inserts or updates
 * local rows to match. It then always starts the image task, which downloads images, records their
 * paths, sends a message with "service"=3 to Cube.handler and stops the service. Both entry paths
 * first require the app's own package to be the top running task, otherwise the service stops
 * itself; the tasks share the fields app, PATHIMG, d and bannersDownload.
 */
package com.brilazo.cube;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brilazo.cubedatabase.Database;
import com.brilazo.cubepack.App;
import com.brilazo.cubepack.Banner;
import com.brilazo.cubeparsers.CubeBannersParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class GestorBanners extends Service {
	
	/**
	 * Empty until onStartCommand builds it from the app's package name; image paths append the
	 * banner id twice, e.g. package x and banner 7 give "/data/data/x/banners/7/7.png".
	 */
	String PATHIMG="";
	/**
	 * Deserialized from the start intent; every later method dereferences it, so no task may start
	 * before onStartCommand has set it.
	 */
	private App app;
	
	String phoneType = "";
	/**
	 * Set to the service itself in onCreate and used as the Context for the database and telephony
	 * lookups.
	 */
	Context c;
	/**
	 * Reassigned by each task's doInBackground; gestioModificacioBanner and downloadImg use
	 * whichever instance was assigned last.
	 */
	Database d;
	
	String urlBanners = "http://banners.example/ws/getPublicidad.php"; 
	/**
	 * Replaced by the parser's list only when checkBanners succeeds.
	 */
	List<Banner> bannersDownload = new ArrayList<Banner>();
	List<Integer> bannersLocalIds = new ArrayList<Integer>();
	List<Banner> bannersDownloadImg = new ArrayList<Banner>();
	
	
	/************** Declaracio tasques asincrones ****************/
	protected InitTaskCheckBanners checkBanners;
	protected InitTaskDownloadImgs downloadsImgs;
	protected InitTaskEspera espera;
	
	/**********************************************************************/
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding returns no binder, so the service only works when started with an intent.
		return null;
	}
	
	public int onStartCommand (Intent intent, int flags, int startId) {
		Log.v("GestorBanners", "onStartCommand");
		
		
		// When the system restarts a sticky service it passes a null intent, so this guard skips
		// all work and app stays unset.
		if(intent != null && intent.getExtras() != null){
			app = (App)intent.getExtras().getSerializable("app");
			PATHIMG="/data/data/"+app.getPackageName()+"/banners/";
			// The base folder must exist before crearDirectori adds per-banner subfolders.
			existeixPath();
			if(isNetworkAvailable())
				comprovarBanners();
			else
				waitForNetwork();
		}
		
		
		// START_STICKY lets the system recreate the service after killing it; that restart lands
		// in the null-intent branch above.
		return START_STICKY;
	}
	
	public void onCreate(){
		Log.v("GestorBanners", "GestorBanners onCreate");
		// Must run before onStartCommand because findDeviceType reads c through
		// isNetworkAvailable.
		this.c=this;
		
	}
	
	@SuppressLint("NewApi")
	private void comprovarBanners(){
		
		// Syncing only proceeds while this app's package is in the foreground; otherwise the
		// service ends itself.
		if(isAppRunning()){
			checkBanners = new InitTaskCheckBanners();
			// From Honeycomb on, execute() runs tasks one at a time on a shared thread, so the
			// thread-pool executor lets this task run alongside other AsyncTasks.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				checkBanners.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, c);
			else
				checkBanners.execute(c);
		}
		else{
			Log.v("GestorBanners","stopSelf()");
			stopSelf();
		}
	}
	
	
	private void existeixPath(){
		File path = new File(PATHIMG);
		if(!path.exists())path.mkdirs();
	}
	
		
	public void onDestroy () {	
		super.onDestroy();
	}
	
	
	
	
	/*********************************************************************************************************************************************************/
	//Async Tasks
	/*********************************************************************************************************************************************************/
	protected class InitTaskCheckBanners extends AsyncTask<Context,String,String>{      
		
		protected void onPreExecute(){
			super.onPreExecute();
			
		}
		
		protected String doInBackground(Context... c) {
			
			// checkBanners returns true on failure and fills bannersDownload on success.
			boolean error = checkBanners();
			
			if(bannersDownload!=null&&error==false){
				d = new Database(GestorBanners.this.c,app.getDB_PATH());
				Log.v("GestorBanners","bannersDownload!=null&&!error");
				
				//Obtenemos los ids de los banners de la base de datos local
				bannersLocalIds = d.getAllBannersIds();
				
				// An empty server list leaves the local database untouched, so nothing is deleted
				// in that case.
				if(bannersDownload.size()>0){
					Log.v("GestorBanners","bannersDownload size>0");
				
					if(bannersLocalIds!=null&&bannersLocalIds.size()>0){
						Log.v("GestorBanners","bannersLocalIds existeix i mes gran que 0");
				
						//Primer revisarem les localIds que no s'hi trobin en les descarregades, per a borrar-les
						for (Integer id : bannersLocalIds) {
							boolean trobat = false;
							for (Banner banner : bannersDownload) {
								if(banner.getIdBanner()==id){
									trobat=true;
								}
							}
							
							if(trobat==false){
								d.deleteBanner(id);
							}
					    }
					}
					
					//Si esta descarregat mirar si s'ha actualitzat algun camp (Actiu, link, o URLImg)
					for (Banner banner : bannersDownload) {
						// En el cas que no existeixin a la base de dades, els afegim.
						Log.v("GestorBanners","Comprovem nou banner id="+banner.getIdBanner());
						// Existing rows are compared with equals and any differences are applied
						// field by field in gestioModificacioBanner.
						if(d.existeixBanner(banner)){
							Log.v("GestorBanners","Existeix banner a la base de dades");
							Banner b = d.getBannerById(banner.getIdBanner());
							if(b!=null){
								if(!b.equals(banner)){
									Log.v("GestorBanners","No son iguals, modifiquem el banner a DB");
									gestioModificacioBanner(banner,b);
								}
							}
						}
						else{
							Log.v("GestorBanners","No existeix afegim nou banner");
							//insertem el banner amb la imatge pendent de descarregar
							d.insertNouBanner(banner);
						}
						
					}
					// The returned string is ignored; onPostExecute runs either way, so the image
					// task follows even after a fetch error.
					return "completo";
				}
				
			}
			else{
				Log.v("GestorBanners","No hi ha banners o error de conexio");
			}
		  return "completo";  
		} 
		
		
		protected void onPostExecute(String num) {
			// Runs on the main thread with plain execute(), unlike the executor choice in
			// comprovarBanners.
			downloadsImgs = new InitTaskDownloadImgs();
			// Here c is the service's field, because onPostExecute has no parameter of that name.
			downloadsImgs.execute(c);
		}
	}
	
	protected class InitTaskDownloadImgs extends AsyncTask<Context,String,String>{      
		protected void onPreExecute(){
			super.onPreExecute();
			Log.v("GestorBanners","Download Nova Img onPreExecute");
		}
		
		protected String doInBackground(Context... c) {
		
			d = new Database(GestorBanners.this.c,app.getDB_PATH());
			bannersDownloadImg = d.getActiveBannersToDownloadImage();
			if(bannersDownloadImg!=null){
				Log.v("GestorBanners","bannersDownloadImg!=null");
				// Downloads run one after another; a failed download only leaves that banner
				// unmarked for a later run.
				for (Banner banner : bannersDownloadImg) {
					downloadImg(banner);
				}
			}
			return "completo";  
		} 

		protected void onPostExecute(String num) {	
			Log.v("GestorBanners","stopSelf()");
			//Avisem a Cube a traves del handler estatic
			Message messageToThread = new Message();
			Bundle messageData = new Bundle();
			messageData.putInt("service", 3);
			messageToThread.setData(messageData);
			Cube.handler.sendMessage(messageToThread);
			stopSelf();
		}
	}
	
	protected class InitTaskEspera extends AsyncTask<Context,String,String>{      
		protected void onPreExecute(){
			super.onPreExecute();
		}
		
		protected String doInBackground(Context... c) {
			
			// The background step does nothing; the task exists so onPostExecute schedules the
			// delay from the main thread.
			return "completo";  
		} 

		protected void onPostExecute(String num) {	
			//Espera 30s per a tornar a comprovar si hi ha connexio
			Handler handler = new Handler(); 
		    handler.postDelayed(new Runnable() { 
		         public void run() { 
		     		Log.v("GestorBanners","GestorBanners Finalitza espera de 30 segons");
		     		
		     		if(isNetworkAvailable()==false)
		     			waitForNetwork();
		     		else
		     			comprovarBanners();
		         } 
		    }, 30000); 
		    
		}
	}
	/*********************************************************************************************************************************************************/
	
	/*********************************************************************************************************************************************************/
	@SuppressLint("NewApi")
	private void waitForNetwork(){
		
		if(isAppRunning()){
			espera = new InitTaskEspera();
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				espera.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, c);
			else
				espera.execute(c);
		}
		else {
			Log.v("GestorBanners","stopSelf()");
			stopSelf();
		}
	}
	
	/*********************************************************************************************************************************************************/
	
	/*********************************************************************************************************************************************************/
	// 						GESTIO DEL BANNER
	/*********************************************************************************************************************************************************/		
	private void gestioModificacioBanner(Banner bannerDownload, Banner bannerDB){
		
		// State is rewritten when either the active or the eliminated flag differs.
		if((bannerDownload.isActive()!=bannerDB.isActive())||(bannerDownload.isEliminada()!=bannerDB.isEliminada())) d.updateBannerState(bannerDownload);
		if(bannerDownload.getLink().compareTo(bannerDB.getLink())!=0) 	d.updateBannerLink(bannerDownload);		
		//Hem de comprovar si la url de l'actualització coincideix amb la ruta de la base de dades per a veure si realment s'ha actualitzat la foto
		if(bannerDownload.getUrlImagen().compareTo(bannerDB.getUrlImagen())!=0) {
			d.updateBannerURLImage(bannerDownload);		
		}
	
	}
	
	private void downloadImg(Banner b){
		Log.v("GestorBanners","downloadImg(Banner b)");
		boolean errorDescarga;
		// For banner 12 this gives PATHIMG+"12/" and the file "12.png".
		String PATH = PATHIMG+b.getIdBanner()+"/";
		String fileName = b.getIdBanner()+".png";
		
		// The folder must exist before FileOutputStream can create the file inside it.
		crearDirectori(b);
		
		errorDescarga = downloadImage(b);
		
		// The database records the path only after a successful download, so failed banners keep
		// their previous state.
		if(!errorDescarga){
			Log.v("GestorBanners","updateBannerSetImageDownload(b.getIdBanner(), true);");
			b.setSourceImg(PATH+fileName);
			d.updateBannerSetImageDownload(b.getIdBanner(), true, PATH+fileName);
		}
		
	}
	

	private boolean downloadImage(Banner b){
		  String PATH = PATHIMG+b.getIdBanner()+"/";
		  String fileName = b.getIdBanner()+".png";
		  boolean errorDescarga = false;
		  
		  URL imagenURL = null;
		  try {
	    	 imagenURL = new URL(b.getUrlImagen());
		  }
		  catch (Exception ex) {
			  // A malformed URL counts as a failed download; true means error here.
			  return true;
		  }
		    
		  try{
	    	URLConnection conexion = imagenURL.openConnection();
	    	conexion.connect();
	    	// Descargar la imagen
	    	InputStream input = new BufferedInputStream(imagenURL.openStream());
	    	FileOutputStream output = new FileOutputStream(new File(PATH, fileName));
	    	byte data[] = new byte[1024];
	    	int count;
	    	// Copies in 1024-byte chunks until read returns -1 at end of stream.
	    	while ((count = input.read(data)) != -1) {
	    		output.write(data, 0, count);
	    	}
	    	output.flush();
	    	output.close();
	    	input.close();
	    	
	    	
	      }
	       catch (Exception ex) {
	    	   // Any exception reports failure; a partly written file may stay on disk.
	    	   errorDescarga = true;
	    	   
	      }
		  return errorDescarga;
	}
	
	private void crearDirectori(Banner b){
		
		String path=PATHIMG+b.getIdBanner()+"/";
		File desti=new File(path);
		//PER SEGURETAT, SI EL DIRECTORI EXISTEIX, EL BORREM I EL CREEM.
		if(desti.exists())desti.delete();
		desti.mkdirs();
		
	}
	
	/**
	 * Busca els banners disponibles al servidor
	 * @return boolean error
	 */
	private boolean checkBanners(){
		Log.v("GestorBanners","checkBanners");
		boolean error=false;
		 ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		 // Both fields are sent as a UTF-8 form body.
		 nameValuePairs.add(new BasicNameValuePair("idApp",""+app.getId()));
		 nameValuePairs.add(new BasicNameValuePair("resolucion",""+app.getResolution()));
         CubeBannersParser getBannersParser=null;
         try{
			 //Declaración de TimeOut
        	 final HttpParams httpParameters = new BasicHttpParams();
         	 // Connect and read timeouts are both 10 seconds.
         	 final int timeoutConnection = 10000;
         	 final int timeoutSocket = 10000;
         	 HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			 HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			 HttpClient httpclient=new DefaultHttpClient(httpParameters);
		     ResponseHandler<String> res=new BasicResponseHandler();
		     HttpPost httppost=new HttpPost(urlBanners);
		     httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
		     // BasicResponseHandler returns the body as a string and throws HttpResponseException,
		     // an IOException, for non-2xx codes, so those count as errors.
		     String response=httpclient.execute(httppost,res);
		     //Parser
		
		     XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		     getBannersParser = new CubeBannersParser();
		     xr.setContentHandler(getBannersParser);
		     InputSource inputSource = new InputSource();
		     inputSource.setEncoding("UTF-8");
		     inputSource.setCharacterStream(new StringReader(response));
		     xr.parse(inputSource);
             
		}catch(ConnectTimeoutException e) {
            error=true;
		}catch(IOException e){
            error=true;
		}catch(ParserConfigurationException e) {
			error=true;
		}catch(SAXException e) {
			error=true;
		}
		
		if(!error){
			// Reached only when no exception occurred, so the parser exists here.
			bannersDownload = getBannersParser.getListBanners();
			Log.v("GestorBanners","bannersDownload.size()= "+bannersDownload.size());
		}else{
			Log.v("GestorBanners","error parser banners");
		}
		return error;
	}
	
	private boolean isNetworkAvailable()
	{
		String phoneType=findDeviceType();
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if(connectivityManager!=null){
			NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
			if (netInfo != null) {
				for (int i = 0; i < netInfo.length; i++) {  					
					// Devices reported as "NONE" count only a connected wifi network; others
					// accept any connected network, e.g. a tablet with only mobile data connected
					// gets false.
					if (phoneType.compareTo("NONE")==0){ 
						// Dispositiu sense telefonia: nomes compta la connexio wifi
						if (netInfo[i].getTypeName().toLowerCase(Locale.ENGLISH).compareTo("wifi")==0){
							if (netInfo[i].getState()==NetworkInfo.State.CONNECTED){
								 Log.v("Enviador", "Network Available");
								return true;
							}
						}
					}
					else{
						if (netInfo[i].getState()==NetworkInfo.State.CONNECTED){ 
								return true;
						}
					}
				}
			}
		}
		
		return false;
	}
	
	public String findDeviceType() {

		TelephonyManager m_telephonyManager = (TelephonyManager) c
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Phone types not listed, such as SIP, also map to "NONE" through the default case.
		int deviceType = m_telephonyManager.getPhoneType();
		String s = "";
		switch (deviceType) {
		case TelephonyManager.PHONE_TYPE_CDMA:
			s = "CDMA";
			break;
		case TelephonyManager.PHONE_TYPE_GSM:
			s = "GSM";
			break;
		case TelephonyManager.PHONE_TYPE_NONE:
			s = "NONE";
			break;

		default:
			s = "NONE";
		}

		return s;
	}	
	
	private boolean isAppRunning(){
		
		boolean interior=false;
		
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Asks for just one task, the top one, and compares its top activity's package
        // case-insensitively with the app's package.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        
        if (taskInfo != null && taskInfo.size() > 0){
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            
            if(componentInfo.getPackageName().equalsIgnoreCase(app.getPackageName())) interior=true;
            else interior=false;
        }

        // Stays false when the task list is null or empty.
        return interior;
	}
	
}
