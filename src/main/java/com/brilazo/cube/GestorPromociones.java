/*
 * Downloads the promotions the web service has pending for this user and app, and stores them in
 * the local database. onStartCommand reads the App from the intent and starts the check if
 * UtilitatsCube reports a connection, otherwise it polls every 30 seconds. comprovarPromos runs
 * InitTaskCheckPromociones only while MyApplicationCube reports an activity as visible or created.
 * That task fetches and parses the list in the background, then inserts each promotion and stops
 * the service.
 */
package com.brilazo.cube;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Xml;

import com.brilazo.cubedatabase.DatabaseEncuestas;
import com.brilazo.cubedatabase.DatabasePromociones;
import com.brilazo.cubepack.App;
import com.brilazo.cubepack.Promocion;
import com.brilazo.cubeparsers.CubePromocionesParser;
import com.brilazo.cubeutils.UtilitatsCube;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xml.sax.SAXException;

public class GestorPromociones extends Service {
	Context c;
	private App app;
	String DB_PATH = "";
	DatabaseEncuestas d;
	DatabasePromociones dBPromociones;
	String packageName = "";
	String urlPromociones = "http://www.webservice.example/cube/v2/gestores/WS/get_promociones.php";
	protected InitTaskCheckPromociones checkPromociones;
	SharedPreferences prefs;
	UtilitatsCube utils=new UtilitatsCube();

	/**
	 * Starts empty, and a failed fetch leaves it unchanged, so onPostExecute then inserts nothing
	 * new.
	 */
	List<Promocion> promocionesList=new ArrayList<Promocion>();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent != null)
			if (intent.getExtras() != null) {
				app = (App) intent.getExtras().getSerializable("app");
				if(app!=null){
					DB_PATH = app.getDB_PATH();
					// Uses c, which onCreate has already set, since onCreate always runs before
					// onStartCommand.
					prefs= c.getSharedPreferences("MisPreferenciasCube",Context.MODE_PRIVATE);
					if(utils.getConnexio(c))
						comprovarPromos();//Si tenim connexio comprovem les promos de forma assincrona
					else
						waitForNetwork();
				}
				else{
					stopSelf();
				}
			}	
		// After a kill the system restarts the service with a null intent, which the guard above
		// turns into a no-op.
		return START_STICKY;
	}

	public void onCreate() {
		c = this;
	}

	@SuppressLint("NewApi")
	private void comprovarPromos() {
        // Stops only when both flags are false, that is, after an activity pause with no later
        // resume or create.
        if(!MyApplicationCube.isActivityVisible()&&!MyApplicationCube.isActivityCreated())
        	stopSelf();
        else{
			checkPromociones = new InitTaskCheckPromociones();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				checkPromociones.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, c);
			else
				checkPromociones.execute(c);
        }
	}


	public void onDestroy() {
		super.onDestroy();
	}

	protected class InitTaskCheckPromociones extends AsyncTask<Context, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String doInBackground(Context... params) {
			// The returned error flag is ignored; on failure promocionesList simply keeps its
			// earlier contents.
			checkPromociones();
			return "completo";
		}

		/**
		 * Runs on the main thread, so the database inserts happen there; the service stops in
		 * every case.
		 */
		protected void onPostExecute(String num) {
			if(promocionesList!=null&&promocionesList.size()>0){
				dBPromociones=new DatabasePromociones(c, DB_PATH);
				for(Promocion promocion:promocionesList){
					dBPromociones.insertPromocion(promocion);
				}
			}
			stopSelf();
		}
	}


	/**
	 * Returns true on failure. It posts the user id and app id with 10-second timeouts and parses
	 * the raw response body with CubePromocionesParser through Android's Xml.parse, without
	 * checking the HTTP status.
	 */
	private boolean checkPromociones() {// Comprovem a traves del webservice quines promos tenim pendents de fer
		boolean error = false;

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		int TimeOut = 10000;
		nameValuePairs.add(new BasicNameValuePair("id", app.getUID() + ""));
		nameValuePairs.add(new BasicNameValuePair("idApp", app.getId() + ""));
		
		CubePromocionesParser promocionesParser=null;
		InputStream is=null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, TimeOut);
			HttpConnectionParams.setSoTimeout(httpParameters, TimeOut);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);

			HttpPost httppost = new HttpPost(urlPromociones); // make POST request
																// to the given URL
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpResponse response = httpclient.execute(httppost);
			is = response.getEntity().getContent();
			if (is != null)
			{
				promocionesParser=new CubePromocionesParser();
				Xml.parse(is, Xml.Encoding.UTF_8, promocionesParser);
			}
		}catch (ConnectTimeoutException e) {
			error = true;
		} catch (SocketTimeoutException e) {
			error = true;
		} catch (IOException e) {
			error = true;
		} catch (SAXException e) {
			error = true;
		} 
		if(!error){
			promocionesList=promocionesParser.getListPromociones();
		}
		return error;
	}




	/* Funcions per a la gestio de la connexio */
	private void waitForNetwork() {//Definim que el servei aturi l'execusio fins que demanem un altre cop o arribi una connexio
		if(!utils.getConnexio(c)){
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() { 
				public void run() { 
					if(!utils.getConnexio(c))
						waitForNetwork();
					else
						comprovarPromos();
				} 
			}, 30000);
		}
		else
			comprovarPromos();
	}


}
