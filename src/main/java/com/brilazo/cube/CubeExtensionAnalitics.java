/*
 * Records session and page events in a local event database and posts the unsynched ones, one
 * request per event, to a tracking web service. onStartCommand takes the App from the intent, sets
 * "AnaliticsRunning" in preferences and, when "cubeIniciated" is set, opens the database, starts
 * the polling loop and records a session start. The loop cycles through waitForNetwork,
 * comprovarTracks and an InitTaskSendTrack upload, with Handler delays of tempsEspera between
 * rounds. The flags isSending and sendingTrack limit this to one loop and one upload at a time.
 * Bound clients reach the instance through CubeExtensionAnaliticsBinder.
 */
package com.brilazo.cube;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.brilazo.cubedatabase.DatabaseEventos;
import com.brilazo.cubepack.App;
import com.brilazo.cubepack.TrackEvent;
import com.brilazo.cubeutils.UtilitatsCube;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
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

public class CubeExtensionAnalitics extends Service {

	/**
	 * Set to the service itself in onCreate and used as the context for preferences, the database
	 * and connectivity checks.
	 */
	Context c;

	/**
	 * Comes from the start intent or, failing that, from the JSON in the "App" preference; it
	 * supplies the database path and the ids sent with each event.
	 */
	private App app;

	private boolean checkingState = false;

	UtilitatsCube utils = new UtilitatsCube();

	/**
	 * Batch the running upload iterates; comprovarTracks replaces it only while no upload runs.
	 */
	List<TrackEvent> tracksToSend = new ArrayList<TrackEvent>();
	/**
	 * True while an upload task runs, so waitForNetwork only reschedules and comprovarTracks does
	 * not start a second upload.
	 */
	private boolean sendingTrack = false;
	protected InitTaskSendTrack sendTrack;
	DatabaseEventos d;

	/**
	 * Static, so all instances share it; onCreate assigns it before any other method reads it.
	 */
	static SharedPreferences prefs;
	
	/**
	 * Set once the polling loop starts and never cleared here, so onStartCommand and
	 * trackStartSession start the loop at most once per service instance.
	 */
	private boolean isSending=false;

	/**
	 * Delay in ms between loop rounds: 30 s normally, 90 s after initCheckApplication ends an idle
	 * session, reset to 30 s by trackStartSession.
	 */
	int tempsEspera = 30000;

	// Binder given to clients
	private final IBinder mBinder = new CubeExtensionAnaliticsBinder();

	/**
	 * Class used for the client Binder.
	 */
	public class CubeExtensionAnaliticsBinder extends Binder {
		CubeExtensionAnalitics getService() {
			// Return this instance so clients can call public methods
			return CubeExtensionAnalitics.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v("Track", "CubeExtensionAnalitics onStartCommand");
		Log.v("Track", "CubeExtensionAnalitics onStartCommand= ");

		// With START_STICKY the system may restart the service with a null intent; nothing is done
		// then.
		if (intent != null && intent.getExtras() != null) {
			Bundle extras = intent.getExtras();
			app = (App) extras.getSerializable("app");
			if (app != null) {
				Log.v("Track", "app!=null");

				// GET SHARED

				prefs = c.getSharedPreferences("MisPreferenciasCube", Context.MODE_PRIVATE);
				// Set on each start that carries an App; onDestroy clears it.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("AnaliticsRunning", true);
				editor.commit();

				if (prefs.getBoolean("cubeIniciated", false)) {
					// RUN
					d = new DatabaseEventos(c, app.getDB_PATH());
					// A new database object is built on each such start; isSending keeps a second
					// loop from starting.
					if (!isSending)
						waitForNetwork();
					// waitForNetwork has just set isSending, so this call only records the session
					// start.
					trackStartSession();
				}

			}
		}

		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	/**
	 * Every branch uploads now, reschedules itself or leaves the loop to the running upload, whose
	 * onPostExecute goes on with it, so once started the loop keeps running while "cubeIniciated"
	 * is true.
	 */
	private void waitForNetwork() {
		if (prefs.getBoolean("cubeIniciated", false)) {
			isSending=true;
			Log.v("Track", "waitForNetwork");
			if (!sendingTrack) {
				// No upload running: send now if connected, otherwise check again after
				// tempsEspera.
				if (utils.getConnexio(c)) {
					comprovarTracks();
				} else {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							// This method will be executed once the timer is
							// over
							Log.v("Track",
									"GestorActualizacion Finalitza espera de 30 segons");
							if (!utils.getConnexio(c)) {
								waitForNetwork();
							} else {
								comprovarTracks();
							}

						}
					}, tempsEspera);
				}
			} else {
				// An upload is running, so only wait and check again; the upload's onPostExecute
				// also calls waitForNetwork.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// This method will be executed once the timer is over
						Log.v("Track",
								"GestorActualizacion Finalitza espera de 30 segons");
						if (!utils.getConnexio(c)) {
							waitForNetwork();
						} else {
							comprovarTracks();
						}

					}
				}, tempsEspera);
			}
		}
	}

	public void comprovarTracks() {
		if (prefs.getBoolean("cubeIniciated", false) && !sendingTrack) {

			Log.v("Track", "comprovarTracks");

			// Reads every stored event not yet marked synched.
			List<TrackEvent> tracks = d.getEventsNotSynched();

			if (tracks != null && tracks.size() > 0) {
				Log.v("Track", "tracks!=null&&tracks.size()");
				tracksToSend.clear();
				tracksToSend = tracks;
				// Set before execute so waitForNetwork calls made during the upload only
				// reschedule.
				sendingTrack = true;
				sendTrack = new InitTaskSendTrack();
				sendTrack.execute(c);
			} else {
				Log.v("Track", "No events to send");
				sendingTrack = false;
				// Nothing to send: start another round after tempsEspera.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// This method will be executed once the timer is over
						waitForNetwork();
						Log.v("GestorActualizacion",
								"GestorActualizacion Finalitza espera de 30 segons");

					}
				}, tempsEspera);
			}
		}
	}

	/**
	 * After 20 s, if the activity is neither visible nor created, records a session end and slows
	 * polling to 90 s; checkingState allows one pending check at a time.
	 */
	public void initCheckApplication() {
		if (prefs.getBoolean("cubeIniciated", false) && !checkingState) {
			checkingState = true;
			Log.v("Track", "initCheckApplication");
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// This method will be executed once the timer is over
					Log.v("Track", "Finalitza espera de 30 segons");
					Log.v("Track", "Estat visibilitat= "
							+ MyApplicationCube.isActivityVisible()
							+ " Estat Created= "
							+ MyApplicationCube.isActivityCreated());
					if (!MyApplicationCube.isActivityVisible()
							&& !MyApplicationCube.isActivityCreated()) {
						tractEndSession(true);
						checkingState = false;
						// Example: with an idle app the next rounds run every 90000 ms instead of
						// 30000 until trackStartSession resets it.
						tempsEspera = 90000;
					} else {
						checkingState = false;
					}

				}
			}, 20000);
		}
	}

	@Override
	public void onCreate() {
		Log.v("Track", "CubeExtensionAnalitics onCreate");
		c = this;
		// Assigns the static prefs before onStartCommand or a bound client uses it.
		prefs = c.getSharedPreferences("MisPreferenciasCube", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("AnaliticsRunning", true);
		editor.commit();
	}

	@Override
	public void onDestroy() {
		Log.v("Track", "onDestroy CubeExtensionAnalitics");
		// Marks the service as no longer running for readers of the shared preferences.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("AnaliticsRunning", false);
		editor.commit();
		super.onDestroy();
	}

	/**
	 * Records a type 0 event only when there is no last event or it is not type 0, so repeated
	 * starts add just one; starts the loop if it is not running.
	 */
	public void trackStartSession() {
		if (prefs.getBoolean("cubeIniciated", false)) {
			tempsEspera = 30000;
			// checkDB can leave d null, for example when no App is stored; then nothing is
			// recorded.
			if (d == null)
				checkDB();
			if (d == null)
				return;
			Log.v("Track", "trackStartSession");
			TrackEvent last = d.getLastEvent();
			if (last == null) {
				TrackEvent event = new TrackEvent();
				event.setTipo(0);
				// Fecha is seconds, a dot and the millisecond remainder: 12345 ms gives "12.345".
				event.setFecha((System.currentTimeMillis() / 1000)
						+ "."
						+ (System.currentTimeMillis() % 1000));
				event.setPagina("");
				event.setCategoria(0);
				d.trackNewEvent(event);
			} else if (last.getTipo() != 0) {
				TrackEvent event = new TrackEvent();
				event.setTipo(0);
				event.setFecha((System.currentTimeMillis() / 1000)
						+ "."
						+ (System.currentTimeMillis() % 1000));
				event.setPagina("");
				event.setCategoria(0);
				d.trackNewEvent(event);
			}

			if (!isSending) {
				Log.v("Track", "no is sending comencem bucle de nou");
				waitForNetwork();
			}
		}
	}

	/**
	 * Appends a type 1 event without looking at the last stored event.
	 */
	public void tractEndSession(boolean restar) {
		if (prefs.getBoolean("cubeIniciated", false)) {
			if (d == null)
				checkDB();
			if (d == null)
				return;
			long segons = System.currentTimeMillis() / 1000;
			Log.v("Track", "tractEndSession");
			TrackEvent event = new TrackEvent();
			event.setTipo(1);
			event.setFecha(segons
					+ "."
					+ (System.currentTimeMillis() % 1000));
			event.setPagina("");
			event.setCategoria(0);
			d.trackNewEvent(event);
		}
	}

	/**
	 * Starts a session first when there is no event or the last one is type 1, then records a type
	 * 2 event unless the last event has the same page and categoria.
	 */
	public void trackPage(String page, int categoria) {
		if (prefs.getBoolean("cubeIniciated", false)) {
			if (d == null)
				checkDB();
			if (d == null)
				return;
			Log.v("Track", "trackPage call");
			// last is read before any session start, so the duplicate check below compares with
			// the event stored before it.
			TrackEvent last = d.getLastEvent();
			if (last == null) {
				trackStartSession();
			} else if (last.getTipo() == 1) {
				trackStartSession();
			}
			if (last == null || last.getCategoria() != categoria
					|| last.getPagina().compareTo(page) != 0) {
				Log.v("Track", "trackPage page= " + page + "  categoria="
						+ categoria);
				TrackEvent event = new TrackEvent();
				event.setTipo(2);
				event.setFecha((System.currentTimeMillis() / 1000)
						+ "."
						+ (System.currentTimeMillis() % 1000));
				event.setPagina(page);
				event.setCategoria(categoria);
				d.trackNewEvent(event);
			}
		}
	}

	/**
	 * Posts tracksToSend in order on a background thread and marks each event synched after it
	 * succeeds.
	 */
	protected class InitTaskSendTrack extends AsyncTask<Context, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Context... params) {
			for (TrackEvent track : tracksToSend) {
				Log.v("Track", "Bucle nou track");
				boolean correcte = enviarTrack(track);
				if (!correcte) {
					Log.v("Track", "Bucle tanquem bucle");
					// Stops at the first failure so that event and later ones stay unsynched for
					// the next round.
					break;
				} else {
					d.setEventSynched(track.getId());
				}
			}
			return "completo";
		}

		@Override
		protected void onPostExecute(String num) {
			// Runs on the main thread once the batch ends; clears the flag so the loop can pick up
			// new events.
			sendingTrack = false;
			waitForNetwork();
		}
	}

	/**
	 * The App object is rebuilt from the JSON in the "App" preference. If that is empty the
	 * service stops and d stays null, so the callers record nothing.
	 */
	public void checkDB() {
		if (prefs.getBoolean("cubeIniciated", false)) {
			Log.v("Track", "CheckDB");
			if (app == null) {
				Log.v("Track", "app==null");
				Gson gson = new Gson();
				String json = prefs.getString("App", "");
				if (!TextUtils.isEmpty(json))
					app = gson.fromJson(json, App.class);
				else {
					stopSelf();
					return;
				}
			}
			if (d == null)
				d = new DatabaseEventos(c, app.getDB_PATH());
		}
	}

	/**
	 * Builds the form fields for one event and posts them; returns true only when no exception is
	 * thrown and the response body is not empty.
	 */
	private boolean enviarTrack(TrackEvent event) {
		if (app == null) {
			Gson gson = new Gson();
			String json = prefs.getString("App", "");
			if (!TextUtils.isEmpty(json))
				app = gson.fromJson(json, App.class);
			else
				stopSelf();
		}
		Log.v("Track", "enviarTrack = " + event.getTipo() + " pagina= "
				+ event.getPagina());
		boolean correcte = true;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		// "now" is the send time in the same seconds.milliseconds form as fecha.
		nameValuePairs.add(new BasicNameValuePair("now", ""
				+ (System.currentTimeMillis() / 1000)
				+ "."
				+ (System.currentTimeMillis() % 1000)));
		nameValuePairs.add(new BasicNameValuePair("id", "" + app.getUID()));
		nameValuePairs.add(new BasicNameValuePair("idApp", "" + app.getId()));
		nameValuePairs.add(new BasicNameValuePair("fecha", "" + event.getFecha()));
		nameValuePairs.add(new BasicNameValuePair("id_evento", ""
				+ event.getId()));
		nameValuePairs.add(new BasicNameValuePair("tipo", "" + event.getTipo()));
		nameValuePairs
				.add(new BasicNameValuePair("pagina", "" + event.getPagina()));
		nameValuePairs.add(new BasicNameValuePair("categoria", ""
				+ event.getCategoria()));
		nameValuePairs.add(new BasicNameValuePair("version_app", "1.0"));

		String response = "";
		try {
			HttpParams httpParameters = new BasicHttpParams();

			// Connection attempts give up after 20 s and reads after 10 s; both end up in the
			// catch blocks below.
			int timeoutConnection = 20000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			int timeoutSocket = 10000;
			HttpConnectionParams
					.setSoTimeout(httpParameters, timeoutSocket);

			HttpClient httpclient = new DefaultHttpClient(httpParameters);
		
			// BasicResponseHandler throws a ClientProtocolException for status codes of 300 and
			// above, so those count as failures.
			ResponseHandler<String> res = new BasicResponseHandler();
			HttpPost httppost = new HttpPost(
					"http://www.cube-tracking.example/cube/v2/gestores/WS/track_events.php");
			// Fields are sent form-encoded as UTF-8.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			response = httpclient.execute(httppost, res);

			Log.v("Track", "Response= " + response);
		} catch (MalformedURLException e) {
			Log.v("Track", "MalformedURLException= " + e.getMessage());
			correcte = false;
		} catch (SocketTimeoutException e) {
			correcte = false;
			Log.v("Track", "SocketTimeoutException= " + e.getMessage());
			e.printStackTrace();

		} catch (ConnectTimeoutException e) {
			Log.v("Track", "ConnectTimeoutException= " + e.getMessage());
			correcte = false;
		} catch (UnsupportedEncodingException e) {
			correcte = false;
			Log.v("Track", "UnsupportedEncodingException= " + e.getMessage());
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			correcte = false;
			Log.v("Track", "ClientProtocolException= " + e.getMessage());
			e.printStackTrace();
		} catch (IllegalStateException e) {
			correcte = false;
			Log.v("Track", "IllegalStateException= " + e.getMessage());
			e.printStackTrace();

		} catch (IOException e) {
			correcte = false;
			Log.v("Track", "IOException= " + e.getMessage());
			e.printStackTrace();

		}

		// An empty body counts as a failure even with a successful status.
		if (TextUtils.isEmpty(response)) {
			Log.v("Track", "Resposta track buida");
			correcte = false;
		}
		if (correcte) {
			Log.v("Track", "Resposta track aplicacio=" + response);
		} else {
			Log.v("Track", "Resposta install aplicacio=" + response);
		}
		return correcte;
	}
}
