/*
 * Checks a remote endpoint for an app update while that app's package is in the foreground, and
 * keeps the result in shared preferences. onStartCommand reads the App extra and either starts the
 * check at once or, when no suitable network is connected, polls again every 30 seconds. The check
 * posts the app's details, parses the XML reply into the actualizacion field, and onPostExecute
 * stores or clears it and posts messages to Cube.handler. The fields app, packageName, prefs and
 * actualizacion are shared between the start call and both tasks. Each path ends in stopSelf,
 * either when the app is no longer on top or when a check finishes.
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
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brilazo.cubedatabase.Database;
import com.brilazo.cubepack.Actualizacion;
import com.brilazo.cubepack.App;
import com.brilazo.cubeparsers.CubeActualizacionParser;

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
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class GestorActualizacion extends Service  {
	Database d;
	Context c;	
	private App app;
	/**
	 * Set in onStartCommand and read in onPostExecute, so it exists before any task runs.
	 */
	SharedPreferences prefs;
	String PATHIMG = "";
	/**
	 * Compared case-insensitively with the package of the top running task to decide whether
	 * checks may run.
	 */
	String packageName = "";	
	/**
	 * Written by the worker thread and read on the main thread in onPostExecute. It is only
	 * replaced after a successful parse, so a failed request leaves any value from an earlier run
	 * of this instance.
	 */
	Actualizacion actualizacion;
	protected InitTaskEspera espera;
	protected InitTaskCheckActualizacion checkActualizacion;
	String urlActualizacion = "https://updates.example/cube/gestores/WS/getActualizacion.php";
	String phoneType = "";
	
	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means clients can only start this service, not bind to it.
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {		
		// A sticky restart can deliver a null intent, and then nothing is done.
		if (intent != null) {
			if (intent.getExtras() != null) {				
				// The App extra supplies both the foreground package check and the request
				// parameters used by checkActualizacion.
				app = (App) intent.getExtras().getSerializable("app");		
				if (app != null) {
					packageName = app.getPackageName();
				}
				// c is assigned in onCreate, which runs before onStartCommand.
				prefs = c.getSharedPreferences("MisPreferenciasCube", MODE_PRIVATE);
				if (isNetworkAvailable()) {
					comprovarActualizacion();
				} else {					
					waitForNetwork();
				}				
			}
		}
		return START_STICKY;
	}
	
	@Override
	public void onCreate() {		
		this.c = this;		
	}
	
	@SuppressLint("NewApi")
	private void comprovarActualizacion() {
		// The check only runs while the app is on top; otherwise the service stops at once.
		if (isAppRunning()) {
			checkActualizacion = new InitTaskCheckActualizacion();
			// From Honeycomb on, plain execute runs tasks one at a time, so the thread pool
			// executor is requested explicitly.
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
				checkActualizacion.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, c);
			} else {
				checkActualizacion.execute(c);
			}
		} else {
			stopSelf();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();	
	}
	
	protected class InitTaskCheckActualizacion extends AsyncTask<Context, String, String>
	{	
				
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Context... params) {	
			// The error flag returned by checkActualizacion is discarded. onPostExecute relies only
			// on actualizacion and the stored preferences.
			checkActualizacion();
			return "completo";
		}		
		
		@Override
		protected void onPostExecute(String result) {	
			// Still null if no request has succeeded yet; control then falls through to the flag
			// check below.
			if (actualizacion != null) {
				// An update counts only with an id other than -1 and a non-empty text and url;
				// anything else clears the stored entry.
				if (actualizacion.getId() != -1 && !TextUtils.isEmpty(actualizacion.getTexto()) && !TextUtils.isEmpty(actualizacion.getUrl())) {
					if (actualizacion.isActive()) {
						Gson gson = new Gson();
						String json = prefs.getString("Actualizacion", "");
						// Every branch that stores the update writes the same JSON and
						// isActualizacion true, then sends a boolean "actualizacion" message. The
						// comparison of the previous id against the new one does not change what
						// is saved.
						if (!TextUtils.isEmpty(json)) {
							Actualizacion actAntic = gson.fromJson(json, Actualizacion.class);
							if (actAntic != null) {
								if (actAntic.getId() != actualizacion.getId()) {
									SharedPreferences.Editor editor = prefs.edit();
									Gson gson1 = new Gson();
									json = gson1.toJson(actualizacion);
									editor.putString("Actualizacion", json);
									editor.putBoolean("isActualizacion", true);
									editor.commit();		
									Message messageToThread = new Message();						
									Bundle messageData2 = new Bundle();	
									messageData2.putBoolean("actualizacion", true);
									messageToThread.setData(messageData2);							
									Cube.handler.sendMessage(messageToThread);
								} else {
									SharedPreferences.Editor editor = prefs.edit();									
									Gson gson1 = new Gson();
									json = gson1.toJson(actualizacion);
									editor.putString("Actualizacion", json);
									editor.putBoolean("isActualizacion", true);
									editor.commit();		
									Message messageToThread = new Message();						
									Bundle messageData2 = new Bundle();	
									messageData2.putBoolean("actualizacion", true);
									messageToThread.setData(messageData2);							
									Cube.handler.sendMessage(messageToThread);
								}
							}							
						} else {
							SharedPreferences.Editor editor = prefs.edit();								
							Gson gson1 = new Gson();
							json = gson1.toJson(actualizacion);
							editor.putString("Actualizacion", json);
							editor.putBoolean("isActualizacion", true);
							editor.commit();		
							Message messageToThread = new Message();						
							Bundle messageData2 = new Bundle();	
							messageData2.putBoolean("actualizacion", true);
							messageToThread.setData(messageData2);							
							Cube.handler.sendMessage(messageToThread);
						}						
					} else {
						// An inactive update removes the stored entry and sets the flag to false.
						SharedPreferences.Editor editor = prefs.edit();	
						editor.putString("Actualizacion", "");
						editor.putBoolean("isActualizacion", false);
						editor.commit();		
					}
				} else {					
					SharedPreferences.Editor editor = prefs.edit();	
					editor.putString("Actualizacion", "");
					editor.putBoolean("isActualizacion", false);
					editor.commit();					
				}
			}						
			// The default of true means the "service" 0 message is sent only when the flag was
			// explicitly stored as false. For example, if the first request fails and nothing has
			// ever been stored, no message is sent.
			if (!prefs.getBoolean("isActualizacion", true)){	
				Message messageToThread = new Message();						
				Bundle messageData2 = new Bundle();	
				messageData2.putInt("service", 0);
				messageToThread.setData(messageData2);							
				Cube.handler.sendMessage(messageToThread);
			}		
			// The service stops after every check, whatever the outcome, so a new start is needed
			// for the next check.
			stopSelf();			
		}
	}	
	
	/**
	 * Its background step does nothing. onPostExecute then schedules a recheck 30000 ms later on
	 * the main thread, so the cycle of waiting, checking the network and checking again repeats
	 * until a network appears or the app leaves the foreground.
	 */
	protected class InitTaskEspera extends AsyncTask<Context, String, String>
	{											
		@Override
		protected void onPreExecute() {			
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Context... params) {	
			return "completo";
		}
		
		@Override
		protected void onPostExecute(String result){			
			// Created on the main thread inside onPostExecute, so the delayed Runnable runs there
			// too.
			Handler handler = new Handler(); 
		    handler.postDelayed(new Runnable() { 
		         public void run() { 
		        	 if (!isNetworkAvailable()) {
		 				waitForNetwork();
		 			} else {
		 				comprovarActualizacion();
		 			}
		         } 
		    }, 30000); 		   
		}
	}	
	
	@SuppressLint("NewApi")
	private void waitForNetwork() {		
		if (isAppRunning()) {
			espera = new InitTaskEspera();
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
				espera.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, c);
			} else {
				espera.execute(c);	
			}
		} else {
			stopSelf();
		}
	}	
	
	/**
	 * Posts idApp, so, idioma and version as UTF-8 form fields, with 10-second connect and read
	 * timeouts, then parses the reply as XML with CubeActualizacionParser. It returns true on any
	 * network or parse failure. It reads app, so the App extra must have been supplied.
	 */
	private boolean checkActualizacion() {		
		boolean error = false;
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();		
		nameValuePairs.add(new BasicNameValuePair("idApp", ""+app.getId()));
		nameValuePairs.add(new BasicNameValuePair("so", ""+app.getSO()));
		nameValuePairs.add(new BasicNameValuePair("idioma", ""+app.getIdiomaSO()));
		nameValuePairs.add(new BasicNameValuePair("version", ""+app.getVersionApp()));
		CubeActualizacionParser getActualizacionParser = null;
		try {		
	        HttpParams httpParameters = new BasicHttpParams();
	        int timeoutConnection = 10000;
	        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	        int timeoutSocket = 10000;
	        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);  	
			HttpClient httpclient = new DefaultHttpClient(httpParameters);		    
		    ResponseHandler<String> res = new BasicResponseHandler();		    
		    HttpPost httppost = new HttpPost(urlActualizacion);
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
		    // BasicResponseHandler returns the body as a string and throws HttpResponseException,
		    // an IOException, for status codes of 300 and above, which the handler below catches.
		    String response = httpclient.execute(httppost,res);	  
			XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			// External entities in the server response are never fetched
			xr.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			getActualizacionParser = new CubeActualizacionParser();
			xr.setContentHandler(getActualizacionParser);
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			// Because the response is supplied as a character stream, the reader takes the text as
			// already decoded.
			inputSource.setCharacterStream(new StringReader(response));
			xr.parse(inputSource);		    	
		} catch (ConnectTimeoutException e) {		
			error = true;			
		} catch (IOException e) {			
			error = true;			
		} catch (ParserConfigurationException e) {			
			error = true;			
		} catch (SAXException e) {			
			error = true;			
		}	
		// The parser is read only when no exception occurred, so a failure leaves actualizacion
		// unchanged.
		if (!error) {
			actualizacion = getActualizacionParser.getActualizacion();
		}
		return error;
	}
	
	/**
	 * On a device whose phone type maps to "NONE", only a connected wifi network counts; any other
	 * device accepts any connected network. For example, a GSM phone with only mobile data returns
	 * true, while a device reporting "NONE" with only mobile data returns false.
	 */
	private boolean isNetworkAvailable() {
		String phoneType = findDeviceType();
	    boolean res = false;
	    ConnectivityManager connectivity = (ConnectivityManager) 
	    getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivity != null) {
	        NetworkInfo[] info = connectivity.getAllNetworkInfo();
	        if (info != null) {
	            for (int i = 0; i < info.length; i++) {
	            	if (phoneType.compareTo("NONE") == 0) {
		            	// The ENGLISH locale keeps the lowercasing the same on every device; under
		            	// a Turkish locale, for instance, "WIFI" would not lowercase to "wifi".
		            	if (info[i].getTypeName().toLowerCase(
		            			Locale.ENGLISH).compareTo("wifi") == 0) {		                
		            		if (info[i].getState()== NetworkInfo.State.CONNECTED) {
		            			res = true;
		                    	return res;
		                    }
		                }
	            	} else {
	            		if (info[i].getState() == NetworkInfo.State.CONNECTED) {
	                        res = true;
	                        return res;
	                    } 
	            	}
	            }
	        }
	    }
	    return false;
	}
	
	public String findDeviceType() {
        TelephonyManager m_telephonyManager = ((TelephonyManager)c.getSystemService(Context.TELEPHONY_SERVICE));
        // Any other type also reports "NONE", which limits network checks to wifi.
        int deviceType = m_telephonyManager.getPhoneType();
        String s = "NONE";
        switch (deviceType) {          
        case TelephonyManager.PHONE_TYPE_GSM:
            s = "GSM";
            break;
        case TelephonyManager.PHONE_TYPE_CDMA:
            s = "CDMA";
            break;
        case TelephonyManager.PHONE_TYPE_NONE:
            s = "NONE";
            break;
        }
        return s;
    }
	
	private boolean isAppRunning() {
		boolean isRunning = false;
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		// Only the most recent task is requested, and its top activity alone decides the result.
		List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
		if (taskInfo != null) { 
			if (taskInfo.size() > 0) {   
				ComponentName componentInfo = taskInfo.get(0).topActivity;
				if (componentInfo.getPackageName().equalsIgnoreCase(packageName)) {
					isRunning = true;
				} 				
			}
		}	
		return isRunning;
	}	
}
