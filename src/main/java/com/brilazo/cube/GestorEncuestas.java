/*
 * Downloads the surveys assigned to this app's user from a web service, inserts them into the
 * database at the app's DB_PATH and keeps the returned header text in preferences. onStartCommand
 * needs the serialized App extra and stops the service without it. It checks connectivity through
 * UtilitatsCube, and while offline it polls again every 30 seconds on a Handler. Once online,
 * comprovarEncuestas runs InitTaskCheckEncuestas, but only while MyApplicationCube reports an
 * activity visible or created. The task fetches and parses on a pool thread, fills encuestasList
 * and heather, then inserts rows, sends "service"=4 to Cube.handler and stops the service on the
 * main thread.
 */
package com.brilazo.cube;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;

import com.brilazo.cubedatabase.DatabaseEncuestas;
import com.brilazo.cubepack.App;
import com.brilazo.cubepack.Encuesta;
import com.brilazo.cubeparsers.CubeEncuestasParser;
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
import org.apache.http.protocol.HTTP;
import org.xml.sax.SAXException;

public class GestorEncuestas extends Service{

	private App app;
	DatabaseEncuestas d;
	DatabaseEncuestas dBEncuestas;
	Context c;
	SharedPreferences prefs;

	/**
	 * Starts empty. A failed fetch leaves it as it was, so onPostExecute then inserts only what an
	 * earlier run in this instance had already loaded.
	 */
	List<Encuesta> encuestasList = new ArrayList<Encuesta>();
	String DB_PATH = "";
	String packageName = "";
	String urlEncuestas = "https://www.sample-host.example/v2/gestores/WS/get_encuestas.php";
	String heather = "";
	protected InitTaskCheckEncuestas checkEncuestas;
	UtilitatsCube utils = new UtilitatsCube();

	@Override
	public IBinder onBind(Intent intent) {
		// Nada
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getExtras() != null){
			app = (App) intent.getExtras().getSerializable("app");
			if(app != null){
				DB_PATH = app.getDB_PATH();
				prefs = c.getSharedPreferences("MisPreferenciasCube", Context.MODE_PRIVATE);
				if(utils.getConnexio(c)){
					// gestionar o disparar
					comprovarEncuestas();
				}else{
					waitForNetwork();
				}
			}else{
				stopSelf();
			}

		}

		return START_STICKY;
	}

	@Override
	public void onCreate() {
		c = this;
	}

	@SuppressLint("NewApi")
	private void comprovarEncuestas(){
		if (MyApplicationCube.isActivityVisible() || MyApplicationCube.isActivityCreated()){
			checkEncuestas = new InitTaskCheckEncuestas();
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) { 

				checkEncuestas.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, c); 
			} 
			else {
				checkEncuestas.execute(c); 
			} 
		}else{
			stopSelf();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The Handler binds to the calling thread's looper, the main thread when reached from
	 * onStartCommand. Each Runnable re-checks the connection and, if it is still down, calls this
	 * method again, which posts a new 30000 ms wait. Polling thus continues until a connection
	 * appears.
	 */
	private void waitForNetwork(){

		if(utils.getConnexio(c)){
			// Ya estamos conectados y gestionamos el bloqueo
			comprovarEncuestas();
		}else{
			// -> No hace falta comprovar si la app esta en visible si la espera es de 30 segundos
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Una vez hecha la espera preguntaos si tenemos conexion y si la app esta visible
					if(!utils.getConnexio(c)){
						// sino tenemos red, esperamos otros 30  segundos
						waitForNetwork();
					}else{
						// Ya estamos conectados y gestionamos el bloqueo
						comprovarEncuestas();
					}


				}
			}, 30000);
		}

	}

	/**
	 * Returns true on failure. Unlike the block check, the response body is streamed into
	 * Xml.parse without looking at the HTTP status.
	 */
	private boolean checkEncuestas(){
		boolean error = false;

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("id", app.getUID() + ""));
		nameValuePairs.add(new BasicNameValuePair("idApp", app.getId() + ""));

		// Create a new HttpClient and Post Header
		CubeEncuestasParser encuestasParser = null;
		try{

			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 10000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) 
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 10000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			HttpClient httpclient = new DefaultHttpClient(httpParameters);

			// Obtenim la resposta 
			HttpPost httppost = new HttpPost(urlEncuestas);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

			HttpResponse response = httpclient.execute(httppost);
			InputStream content = response.getEntity().getContent();

			if (content != null) {
				encuestasParser = new CubeEncuestasParser();
				Xml.parse(content, Xml.Encoding.UTF_8, encuestasParser);
			}

		} catch (ConnectTimeoutException e) {
			error  = true;
		}catch (SocketTimeoutException e){
			error = true;	
		} catch (IOException e) {
			error  = true;
		} catch (SAXException e) {
			error  = true;
		}

		if (!error){
			encuestasList = encuestasParser.getListEncuestas();
			heather = encuestasParser.getHeather();
			// An empty header leaves any earlier "HeatherEncuesta" value in place. The prefs null
			// branch only loads the preferences before doing the same write.
			if(!TextUtils.isEmpty(heather)){
				if(prefs != null){
					// Guardamos el heather
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("HeatherEncuesta", heather);
					editor.commit();
				}else{
					prefs = c.getSharedPreferences("MisPreferenciasCube", Context.MODE_PRIVATE);
					// Guardamos el heather
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("HeatherEncuesta", heather);
					editor.commit();
				}
			}
		}

		return error;

	}



	protected class InitTaskCheckEncuestas extends AsyncTask<Context, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Context... arg0) {
			checkEncuestas();
			return "completo";
		}

		@Override
		protected void onPostExecute(String num) {
			// Each parsed survey is handed to insertEncuesta one by one, through a database object
			// created only when there is something to insert.
			if(encuestasList != null && encuestasList.size() > 0){
				dBEncuestas = new DatabaseEncuestas(c, DB_PATH);

				for (Encuesta encuesta : encuestasList) {
					dBEncuestas.insertEncuesta(encuesta);
				}
			}
			// Sent after every run, whether or not the fetch failed or returned surveys.
			Message messageToThread = new Message();
			Bundle messageData = new Bundle();
			messageData.putInt("service", 4);
			messageToThread.setData(messageData);
			Cube.handler.sendMessage(messageToThread);
			stopSelf();
		}
	}
}
