/*
 * Runs as a started service that, given an App in the start intent's extras, checks its
 * configuration and the device, listens for local display-message broadcasts, and makes sure the
 * device holds a GCM registration id that the backend knows about. When no id is stored it asks
 * GCMRegistrar to register, and the result arrives later through the GCM callbacks. When an id
 * exists but the server flag is unset, a background AsyncTask posts the id with fields of the App
 * saved in shared preferences, and sets the flag only on success. onCreate must run first because
 * it fills the context field that every later step uses.
 */
package com.brilazo.cubeGCM;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.brilazo.cube.R;
import com.brilazo.cubepack.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class GCMRegister extends Service {



	/**
	 * Holds the server-registration task while it runs; onPostExecute clears it and onDestroy
	 * cancels it if it is still running.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
	/**
	 * Set to this service in onCreate; null before that.
	 */
	Context context;
	/**
	 * Taken from the start intent's "app" extra; when a later intent has no extras, the value from
	 * an earlier start stays.
	 */
	App app;
	/**
	 * Endpoint that registrarTokenInServer posts the form to.
	 */
	String urlPush="https://www.pushserver.example/cube/gestores/WS/registerPush.php";
	
	@Override
	public IBinder onBind(Intent arg0) {
		// The service is only started, never bound, so no binder is returned.
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		Log.v("GCM", "On start command");

		// A START_STICKY restart can deliver a null intent; then nothing is checked or registered
		// and the service just stays alive.
		if(intent!=null){
			if(intent.getExtras()!=null)
				app=(App)intent.getExtras().getSerializable("app");

			if(app!=null){
				Log.v("GCM", "app!=null");
				// Stays true only if both config values are set and both GCMRegistrar checks pass;
				// any exception, including the NullPointerException from checkNotNull, turns it
				// false and skips registration.
				boolean correcte=true;
				try {
					checkNotNull(app.getSERVER_URL(), "SERVER_URL");
					checkNotNull(app.getSENDER_ID(), "SENDER_ID");
					// Copies the sender id and app name into CommonUtilities before any
					// registration starts.
					CommonUtilities.setSenderId(app.getSENDER_ID());
					CommonUtilities.setAppName(app.getAppName());

					// Make sure the device has the proper dependencies.
					GCMRegistrar.checkDevice(context);
					// Make sure the manifest was properly set.
					GCMRegistrar.checkManifest(context);
				} catch (Exception e) {
					Log.v("GCM", "Exception= "+e.getMessage());
					correcte=false;
				}

				if(correcte){
					// Registered only after every check passes, for senders holding the app's own
					// signature permission; onDestroy still unregisters unconditionally and swallows
					// the IllegalArgumentException thrown when it was never registered.
					registerReceiver(mHandleMessageReceiver, new IntentFilter(
							"com.brilazo.cubeGCM.DISPLAY_MESSAGE"), getPackageName() + ".permission.C2D_MESSAGE", null);
					final String regId = GCMRegistrar.getRegistrationId(context);
					// An empty id means the device has no GCM registration yet; register() only
					// starts it asynchronously, so no server post happens on this path.
					if (regId.equals("")) {
						// Automatically registers application on startup.
						Log.v("GCM","Automatically registers application on startup.");

						GCMRegistrar.register(context, app.getSENDER_ID());
					} else {
						// Device is already registered on GCM, check server.
						if (GCMRegistrar.isRegisteredOnServer(context)) {
							// Skips registration.
							Log.v("GCM",getString(R.string.already_registered) + "\n");

						} else {

							// Try to register again, but not on the UI thread.
							// The task is cancelled in onDestroy().
							mRegisterTask = new AsyncTask<Void, Void, Void>() {

								@Override
								protected Void doInBackground(Void... params) {

									Log.v("GCM","Registrem id al servidor= "+regId );
									// Runs off the UI thread because registrarTokenInServer does
									// blocking network I/O; the server flag is set only on
									// success, so a failed post is tried again on a later start.
									boolean correcte=registrarTokenInServer(regId);
									Log.v("GCM","correcte= "+correcte );
									if(correcte)
										GCMRegistrar.setRegisteredOnServer(context, true);
									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									// Clearing the field lets onDestroy skip a finished task.
									mRegisterTask = null;
								}

							};

							mRegisterTask.execute(null, null, null);

						}
					}
				}
			}
		}

		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}
	/**
	 * Saves the token, then posts it as a UTF-8 form with the saved App's uid, id, version,
	 * language and country. It returns true when the status is below 300 and the body lacks
	 * "FAIL", or when the body has "OK" but not "FAIL" even with a failing status.
	 */
	private boolean registrarTokenInServer(String key) {
		Log.v("GCM","registrarTokenInServer token= "+key);
		SharedPreferences prefs = context.getSharedPreferences("MisPreferenciasCube",Context.MODE_PRIVATE);
		Gson gson=new Gson();
		String appGson = prefs.getString("App", "");
		// Uses the App saved as JSON under "App" in the private preferences, not the one from the
		// start intent.
		App app=gson.fromJson(appGson, App.class);

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("uid", "" + app.getUID()));
		nameValuePairs.add(new BasicNameValuePair("token", key+""));
		nameValuePairs.add(new BasicNameValuePair("idApp", "" + app.getId()));
		nameValuePairs.add(new BasicNameValuePair("version", ""+app.getVersionApp()));
		nameValuePairs.add(new BasicNameValuePair("idioma", ""+app.getIdiomaSO()));
		nameValuePairs.add(new BasicNameValuePair("pais", ""+app.getPais()));

		nameValuePairs.add(new BasicNameValuePair("so", "android"));
		//Almacenamos el Key
		SharedPreferences.Editor editor = prefs.edit();
		// The token is stored before the post, so it is kept even when the server call fails.
		editor.putString("tokenGCMCube", key);
		editor.commit();

		boolean correcte=true;
		String page="";
		// http post
		try
		{

			HttpParams httpParameters = new BasicHttpParams();
			// Connect and read timeouts are both 10000 ms, so a stalled server ends the attempt
			// with an exception that marks failure.
			int timeoutConnection=10000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
			int timeoutSocket = 10000;
			HttpConnectionParams.setSoTimeout(httpParameters,timeoutSocket);


			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(urlPush);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
			HttpResponse response = httpclient.execute(httppost);
			// Any status below 300 counts as success here; for example 200 gives true and 404
			// gives false, but the body check below can still override it.
			correcte = response.getStatusLine().getStatusCode() < 300;


			// read response
			BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			// Collects the whole body, line by line, into page for the OK/FAIL check.
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();
			page = sb.toString();


		} 

		catch (MalformedURLException e) {
			Log.v("Cube","MalformedURLException= "+e.getMessage());
			correcte=false;
		}
		catch(SocketTimeoutException e) {
			correcte=false;
			Log.v("Cube","SocketTimeoutException= "+e.getMessage());
			e.printStackTrace();

		} 
		catch(ConnectTimeoutException e){
			Log.v("Cube","ConnectTimeoutException= "+e.getMessage());
			correcte=false;
		}
		catch (UnsupportedEncodingException e) {
			correcte=false;
			Log.v("Cube","UnsupportedEncodingException= "+e.getMessage());
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			correcte=false;
			Log.v("Cube","ClientProtocolException= "+e.getMessage());
			e.printStackTrace();
		} catch (IllegalStateException e) {
			correcte=false;
			Log.v("Cube","IllegalStateException= "+e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			correcte=false;
			Log.v("Cube","IOException= "+e.getMessage());
			e.printStackTrace();
		}

		// A body containing "FAIL" wins over "OK" because it is checked second; a body with
		// neither keeps the result from the try block, so an empty reply with a success status
		// still counts as success.
		if(page!=null){
			if(page.contains("OK"))
				correcte=true;
			if(page.contains("FAIL"))
				correcte=false;
		}
		Log.v("GCM","Register in server response= "+page);
		return correcte;
	}

	@Override
	public void onCreate() {
		Log.v("GestorActualizacion", "GestorActualizacion onCreate");
		context=this;
	}


	@Override
	public void onDestroy() {
		try {
			// Only a running task is cancelled; cancel(true) also interrupts its thread.
			if (mRegisterTask != null && mRegisterTask.getStatus() == AsyncTask.Status.RUNNING) {
				mRegisterTask.cancel(true);
			}
			if(mHandleMessageReceiver!=null)
				unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(context);
		} catch (IllegalArgumentException e) {
		}
		super.onDestroy();
	}


	/**
	 * Throws a NullPointerException whose message is the error_config string filled with the
	 * setting's name, so the catch in onStartCommand logs which value is missing.
	 */
	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			Log.v("GCM", "reference==NULL");
			throw new NullPointerException(getString(R.string.error_config, name));
		}
	}

	/**
	 * Registered in onStartCommand for the display-message action; it only logs the "message"
	 * extra.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getStringExtra("message");
			Log.v("GCM","mHandleMessageReceiver "+newMessage );

			Log.v("GCM",newMessage + "\n");
		}
	};
}
