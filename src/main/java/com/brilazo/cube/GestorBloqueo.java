/*
 * Asks a web service whether the host app is currently blocked, saves the answer in the
 * "MisPreferenciasCube" preferences and tells the rest of the app through Cube.handler.
 * onStartCommand reads the serialized App from the intent and loads the preferences. If a network
 * is up and the app's package owns the top task, it starts InitTaskCheckBloqueo. The task runs
 * checkBloqueo on a pool thread, which fills the shared bloqueo field. Its onPostExecute then
 * reads bloqueo on the main thread, writes the "Bloqueo" JSON and the "isBloqueo" flag, sends the
 * messages and stops the service.
 */
package com.brilazo.cube;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brilazo.cubedatabase.Database;
import com.brilazo.cubepack.App;
import com.brilazo.cubepack.Bloqueo;
import com.brilazo.cubeparsers.CubeBloqueoParser;

import java.io.IOException;
import java.io.StringReader;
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
import org.apache.http.protocol.HTTP;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class GestorBloqueo extends Service{

	private App app;
	Database d;
	Bloqueo bloqueo;
	Context c;
	SharedPreferences prefs;

	String PATHIMG = "";
	String packageName = "";
	String urlBloqueo = "http://www.sample-host.example/gestores/WS/getBloqueo.php";
	protected InitTaskCheckBloqueo checkBloqueo;
	protected InitTaskEspera espera;
	String phoneType = "";

	@Override
	public IBinder onBind(Intent intent) {
		// Nada
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getExtras() != null){
			// A missing "app" extra gives null here, and packageName then stays "", which is the
			// value isAppRunning compares the top task's package against.
			app = (App) intent.getExtras().getSerializable("app");
			if(app != null){
				packageName = app.getPackageName();
			}
			// c is set in onCreate, which the Service lifecycle runs before any onStartCommand, so
			// it is non-null here.
			prefs = c.getSharedPreferences("MisPreferenciasCube", Context.MODE_PRIVATE);
			if(isNetworkAvailable()){
				comprovarBloqueo();
			}else{
				// comprovam que la nostra app esta activa
				waitForNetwork();
			}
		}

		// With START_STICKY the system may restart a killed service with a null intent; the null
		// check above then skips all work for that start.
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		c = this;
	}

	@SuppressLint("NewApi")
	private void comprovarBloqueo(){
		if (isAppRunning()){
			checkBloqueo = new InitTaskCheckBloqueo();
			// From API 11 a plain execute() goes to a serial executor shared by all AsyncTasks, so
			// executeOnExecutor with the thread pool keeps this check from queuing behind other
			// tasks.
			if (android.os.Build.VERSION.SDK_INT >= 11) { 

				checkBloqueo.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, c); 
			} 
			else {
				checkBloqueo.execute(c); 
			} 
		}else{
			stopSelf();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	private void waitForNetwork(){
		// Same foreground check as comprovarBloqueo, so the service stops at once when another
		// package's activity is on top.
		if (isAppRunning()){
			espera = new InitTaskEspera();
			if (android.os.Build.VERSION.SDK_INT >= 11) { 

				espera.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, c); 
			} 
			else {
				espera.execute(c); 
			} 
		}else{
			stopSelf();
		}
	}

	/**
	 * Returns true on failure, not on a found block. On any caught exception bloqueo keeps its
	 * earlier value, which is null in a fresh instance, and onPostExecute then leaves the
	 * preferences untouched.
	 */
	private boolean checkBloqueo(){
		boolean error = false;

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		// Each value is concatenated with "" so numeric or null getters are sent as their string
		// form; all four are posted as UTF-8 form fields.
		nameValuePairs.add(new BasicNameValuePair("idApp", app.getId() + ""));
		nameValuePairs.add(new BasicNameValuePair("so", app.getSO() + ""));
		nameValuePairs.add(new BasicNameValuePair("idioma", app.getIdiomaSO() + ""));
		nameValuePairs.add(new BasicNameValuePair("version", app.getVersionApp() + ""));

		// Create a new HttpClient and Post Header
		CubeBloqueoParser getBloqueoParser = null;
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
			ResponseHandler<String> res = new BasicResponseHandler();
			HttpPost httppost = new HttpPost(urlBloqueo);

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			String response = httpclient.execute(httppost, res);

			XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			getBloqueoParser = new CubeBloqueoParser();
			xr.setContentHandler(getBloqueoParser);
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(response));
			xr.parse(inputSource);

		} catch (ConnectTimeoutException e) {
			error  = true;
		} catch (IOException e) {
			error  = true;
		} catch (ParserConfigurationException e) {
			error  = true;
		} catch (SAXException e) {
			error = true;
		}

		// Reached without error only after the parser was created and the parse finished, so
		// getBloqueoParser is non-null here.
		if (!error){

			bloqueo = getBloqueoParser.getBloqueo();
		}

		return error;
	}

	/**
	 * A device reporting no telephony ("NONE") only counts a connected network whose type name is
	 * "wifi". Any other device counts the first connected network of any type. Setting i to
	 * info.length ends the loop after the first match.
	 */
	private boolean isNetworkAvailable() {

		boolean networkAvailable = false;

		// This local shadows the phoneType field, which stays "".
		String phoneType = findDeviceType();

		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();

			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if(phoneType.compareTo("NONE") == 0 ){
						// No tenim sim -> no tenim cobertura movil, per aixo nomes ens podem connectar amb el wifi
						if (info[i].getTypeName().toLowerCase(Locale.ENGLISH).compareTo("wifi") ==0) {
							if (info[i].getState() == NetworkInfo.State.CONNECTED) {
								networkAvailable = true;
								// Sortim del bucle
								i = info.length;
							}
						}
					}else{
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							networkAvailable = true;
							// Sortim del bucle
							i = info.length;
						}
					}
				}
			}

		}

		return networkAvailable;
	}

	public String findDeviceType() {
		// Phone types not listed in the switch keep the default "NONE", so isNetworkAvailable
		// treats them as wifi-only.
		String s = "NONE";
		TelephonyManager m_telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
		int deviceType = (m_telephonyManager.getPhoneType());
		switch (deviceType) {
		case (TelephonyManager.PHONE_TYPE_GSM): {
			s = "GSM";
			break;
		}
		case (TelephonyManager.PHONE_TYPE_CDMA): {
			s = "CDMA";
			break;
		}
		case (TelephonyManager.PHONE_TYPE_NONE): {
			s = "NONE";
			break;
		}
		}
		return s;
	}

	@SuppressWarnings("deprecation")
	private boolean isAppRunning(){
		boolean res = false;

		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		// Only the most recent task is requested; the service counts as wanted only when that
		// task's top activity belongs to packageName (case-insensitive).
		List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
		if (taskInfo != null && taskInfo.size() > 0){

			ComponentName componentInfo = taskInfo.get(0).topActivity;

			if (componentInfo.getPackageName().equalsIgnoreCase(packageName)){

				res = true;
			}
		}
		return res;
	}

	protected class InitTaskCheckBloqueo extends AsyncTask<Context, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Context... arg0) {
			checkBloqueo();
			return "completo";
		}

		/**
		 * Runs on the main thread after checkBloqueo. A null bloqueo, such as after a failed
		 * request, changes no preference. An id of -1 or empty text clears the block. An inactive
		 * block also clears it. An active one is stored as JSON with isBloqueo true, and a message
		 * carrying "bloqueo"=true is sent.
		 */
		@Override
		protected void onPostExecute(String num) {
			if(bloqueo != null){
				if(bloqueo.getId() == -1 || TextUtils.isEmpty(bloqueo.getTexto())){
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("Bloqueo", "");
					editor.putBoolean("isBloqueo", false);
					editor.commit();
				}else{
					if (bloqueo.isActive()){
						Gson gson = new Gson();
						String json = prefs.getString("Bloqueo", "");
						// -> Si es un renovacion o uno nuevo
						if (!TextUtils.isEmpty(json)) {
							Bloqueo bloqueoAntic =  gson.fromJson(json, Bloqueo.class);
							if(bloqueoAntic != null){
								// A new id and a renewal of the same id run identical writes and
								// send the same message; only the branch differs.
								if(bloqueoAntic.getId() != bloqueo.getId()){
									// si es nuevo:
									// Bloqueo nuevo
									SharedPreferences.Editor editor = prefs.edit();
									Gson gson2 = new Gson();
									json = gson2.toJson(bloqueo);
									editor.putString("Bloqueo", json);
									editor.putBoolean("isBloqueo", true);
									editor.commit();
									Message messageToThread = new Message();
									Bundle messageData = new Bundle();
									messageData.putBoolean("bloqueo", true);
									messageToThread.setData(messageData);
									Cube.handler.sendMessage(messageToThread);
								}else{
									// si es renovacion:
									// Bloqueo existente, pero actualizamos
									SharedPreferences.Editor editor = prefs.edit();
									Gson gson2 = new Gson();
									json = gson2.toJson(bloqueo);
									editor.putString("Bloqueo", json);
									editor.putBoolean("isBloqueo", true);
									editor.commit();
									Message messageToThread = new Message();
									Bundle messageData = new Bundle();
									messageData.putBoolean("bloqueo", true);
									messageToThread.setData(messageData);
									Cube.handler.sendMessage(messageToThread);
								}
							}
						}else{
							// si es nuevo:
							// Bloqueo nuevo
							SharedPreferences.Editor editor = prefs.edit();
							Gson gson2 = new Gson();
							json = gson2.toJson(bloqueo);
							editor.putString("Bloqueo", json);
							editor.putBoolean("isBloqueo", true);
							editor.commit();
							Message messageToThread = new Message();
							Bundle messageData = new Bundle();
							messageData.putBoolean("bloqueo", true);
							messageToThread.setData(messageData);
							Cube.handler.sendMessage(messageToThread);
						}
					}else{
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("Bloqueo", "");
						editor.putBoolean("isBloqueo", false);
						editor.commit();
					}
				}
			}
			// The default true means a missing key blocks the next step. Example: a failed first
			// request leaves bloqueo null and nothing stored, getBoolean returns true, and the
			// "service"=2 message is not sent.
			if (!prefs.getBoolean("isBloqueo", true)){
				// Si no existe bloqueo empiezan a funcionar el resto de gestores
				Message messageToThread = new Message();
				Bundle messageData = new Bundle();
				messageData.putInt("service", 2);
				messageToThread.setData(messageData);
				Cube.handler.sendMessage(messageToThread);
			}
			stopSelf();
		}
	}

	/**
	 * Started instead of the check when no network was found. Its doInBackground returns
	 * "completo" without other work, and its onPostExecute takes no action.
	 */
	protected class InitTaskEspera extends AsyncTask<Context, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Context... arg0) {
			return "completo";
		}

		@Override
		protected void onPostExecute(String num) {
		}
	}

}
