/*
 * Keeps the app's start images in step with a web service and downloads their image files.
 * onStartCommand reads the App from the intent, makes sure the image folder exists, then either
 * runs the check at once or waits for a network connection, re-testing every 30 seconds.
 * InitTaskCheckImagenesInicio fetches the server list and syncs the database with it. Its
 * onPostExecute then starts InitTaskDownloadImgs, which fetches the images still missing, notifies
 * Cube.handler and stops the service. The two tasks share the fields d, app and the image lists,
 * and both the check and the wait stop the service instead when the app's package is not the top
 * task.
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
import com.brilazo.cubepack.ImagenInicio;
import com.brilazo.cubeparsers.CubeImagenInicioParser;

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
import javax.xml.parsers.SAXParser;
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

/**
 * Started service, not bound: work is a chain of AsyncTasks, and the service ends itself with
 * stopSelf once the chain finishes or the app is no longer in front.
 */
public class GestorImagenInicio extends Service {
	/**
	 * Set to the service itself in onCreate, which runs before onStartCommand, so the tasks and
	 * findDeviceType can rely on it.
	 */
	Context c;
	protected InitTaskCheckImagenesInicio checkImagenesInicio;
	protected InitTaskEspera espera;
	protected InitTaskDownloadImgs downloadsImgs;
	Database d;
	private App app;
	/**
	 * Empty until onStartCommand sets it; every image path below is built from it, so nothing may
	 * run before that.
	 */
	String PATHIMG = "";
	String phoneType = "";
	String urlImagenes = "http://www.webservice.example/cube/gestores/WS/getImagenInicio.php";
	/**
	 * Server list; replaced by the parser's list only when checkImagenesInicio succeeds, so after
	 * a failed fetch it keeps its earlier value.
	 */
	List<ImagenInicio> imagenesInicioDownload = new ArrayList<ImagenInicio>();
	/**
	 * Ids of the records already in the database, loaded at the start of each check.
	 */
	List<Integer> imagenesInicioLocalIds = new ArrayList<Integer>();
	/**
	 * Active records whose image the database reports as not yet downloaded; filled by the
	 * download task.
	 */
	List<ImagenInicio> imagenesInicioDownloadImg = new ArrayList<ImagenInicio>();

	/**
	 * Returning null means clients cannot bind; the service is only started with an intent.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Expects the App under the extras key "app"; for package "x.y" the image folder becomes
	 * "/data/data/x.y/imagenesInicio/". A null intent or missing extras skips all work.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {

		Log.v("GestorImagene", "onStartCommand");
		if (intent != null)
			if (intent.getExtras() != null) {
				app = (App) intent.getExtras().getSerializable("app");
				PATHIMG = "/data/data/" + app.getPackageName()
						+ "/imagenesInicio/";

				existeixPath(); // Comprovem si la carpeta del path existeix

				if (isNetworkAvailable())
					// Si tenim connexió comprovem si hi ha nous banners
					// disponibles
					comprovarImagenesInicio();
				else
					waitForNetwork();
				// Esperem a tenir una conexió per poder fer la comprovació de
				// banners
			}

		// START_STICKY lets the system recreate the service after a kill, but it then delivers a
		// null intent, which the guard above turns into a no-op.
		return START_STICKY;
	}

	public void onCreate() {
		Log.v("GestorImagene", "GestorBanners onCreate");
		c = this;
	}

	/**
	 * On Honeycomb and later the task goes to the thread pool so it does not queue behind other
	 * AsyncTasks on the default serial executor.
	 */
	@SuppressLint("NewApi")
	private void comprovarImagenesInicio() {
		if (isAppRunning()) {
			checkImagenesInicio = new InitTaskCheckImagenesInicio();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				checkImagenesInicio.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, c);
			else
				checkImagenesInicio.execute(c);
		} else {
			Log.v("GestorImagene", "stopSelf()");
			stopSelf();
		}
	}

	/**
	 * mkdirs also creates missing parent folders.
	 */
	private void existeixPath() {
		// Comprova si el path per als banners existeix. Si no el crea
		File path = new File(this.PATHIMG);
		if (!path.exists()) // Si el path no existeix el creem
			path.mkdirs();
		
	}

	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Worker task that asks the server for the current list and brings the local database into
	 * line with it.
	 */
	protected class InitTaskCheckImagenesInicio extends AsyncTask<Context, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Runs off the main thread. It deletes local records missing from the reply, updates
		 * records whose stored copy differs, and inserts new ones. For example, local ids 1, 2 and
		 * 3 against server ids 2, 3 and 4 delete 1, compare 2 and 3, and insert 4.
		 */
		protected String doInBackground(Context... params) {
			boolean error = checkImagenesInicio();
			// A failed fetch skips the whole sync, so the database is left as it was.
			if ((imagenesInicioDownload != null) && (!error)) {
				// Opens a new Database each run and stores it in the shared field d, which the
				// helper methods below also use.
				d = new Database(c, app.getDB_PATH());
				Log.v("GestorImagene", "Hem obtingut resposta positiva");
				imagenesInicioLocalIds = d.getAllImagenesInicioIds();
				if ((imagenesInicioLocalIds != null)
						&& (imagenesInicioLocalIds.size() > 0)) {
					// For each local id, scans the whole server list; any id not found there is
					// deleted from the database.
					for (Integer id : imagenesInicioLocalIds) {
						boolean trobat = false;
						for (ImagenInicio b : imagenesInicioDownload) {
							if (b.getId() == id)
								trobat = true;
						}
						if (!trobat) {
							d.deleteImagenInicio(id);
						}
					}
				}
				for (ImagenInicio imagenInicio : imagenesInicioDownload) {
					Log.v("GestorImagene", "Comprovem nou imagenes inicio id="
							+ imagenInicio.getId());
					if (d.existeixImagenInicio(imagenInicio)) {
						Log.v("GestorImagene",
								"Existeix imagenes inicio a la base de dades");
						ImagenInicio b = d.getImagenInicioById(imagenInicio
								.getId());
						// Relies on ImagenInicio.equals to decide whether anything changed;
						// gestioModificacioImagenInicio then writes only the active flag and the
						// image URL.
						if (!b.equals(imagenInicio)) // Comprovem si els
														// banners son identics
						{
							Log.v("GestorImagene",
									"No son iguals, modifiquem el imagenes inicio a DB");
							gestioModificacioImagenInicio(imagenInicio, b); // Si
																			// no
																			// ho
																			// son
																			// modifiquem
																			// el
																			// imagenes
																			// inicio
																			// de
																			// la
																			// base
																			// de
																			// dades
						} else
							Log.v("GestorImagene", "Les dues imagenes inicio son iguals");
					} else {
						Log.v("GestorImagene",
								"No existeix afegim nou imagenes inicio");
						d.insertNouImagenInicio(imagenInicio); // Insertem el
																// nou imagenes
																// inicio a la
																// base de dades
					}
				}
			} else {
				Log.v("GestorImagene", "No hi ha imagenes inicio o error de conexio");
			}
			// The result string is fixed; onPostExecute does not look at it.
			return "completo";
		}

		@SuppressLint("NewApi")
		protected void onPostExecute(String num) {
			downloadsImgs = new InitTaskDownloadImgs();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				downloadsImgs.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, c);
			else
				downloadsImgs.execute(c);
		}
	}

	/**
	 * The two checks are independent: a record can get its state and its URL updated in the same
	 * call, or neither if equals saw some other difference.
	 */
	private void gestioModificacioImagenInicio(ImagenInicio imagenInicioDownload,
			ImagenInicio imagenInicioDB) {

		/* Comprovem si el imagen inicio de la base de dades esta activo */
		if (imagenInicioDownload.isActive() != imagenInicioDB.isActive()) {
			Log.v("GestorImagene",
					"imagenInicioDownload.isActive()!=imagenInicioDB.isActive()");
			d.updateImagenInicioState(imagenInicioDownload);
		}
		/* Comprovem si la imagen ha estat modificada */
		if (imagenInicioDownload.getUrlImagen().compareTo(
				imagenInicioDB.getUrlImagen()) != 0) {
			Log.v("GestorImagene",
					"imagenInicioDownload.getUrlImagen().compareTo(imagenInicioDB.getUrlImagen())!=0");
			d.updateImagenInicioURLImage(imagenInicioDownload);
		}
	}

	/**
	 * For id 7 the file goes to PATHIMG + "7/7.png". The database is marked as downloaded, with
	 * that path, only when downloadImage reports no error; otherwise the record is left unchanged.
	 */
	private void downloadImg(ImagenInicio b) {
		// definim el path
		Log.v("GestorImagene", "downloadImg(Banner b)");
		String path = PATHIMG + b.getId() + "/";
		String file = b.getId() + ".png";
		boolean errorDescarga;

		crearDirectori(b); // Creem el directori
		// downloadImage returns true on failure, not on success.
		errorDescarga = downloadImage(b);
		if (!errorDescarga) {
			Log.v("GestorImagene", "updateBannerSetImageDownload(b.getIdBanner(), true);");
			b.setSourceImg(path + file);
			d.updateImagenInicioSetImageDownload(b.getId(), true, path + file);
		}
	}

	/**
	 * Returns true on failure. A URL that cannot be parsed fails before any connection is made.
	 * Otherwise it copies the stream 1024 bytes at a time into the file, and any exception during
	 * the copy also yields true.
	 */
	private boolean downloadImage(ImagenInicio b) {
		boolean errorDescarga = false;
		String path = PATHIMG + b.getId() + "/";
		String file = b.getId() + ".png";
		URL img;
		try {
			img = new URL(b.getUrlImagen());
		} catch (Exception e) {
			errorDescarga = true;
			return errorDescarga;
		}
		try {
			URLConnection conexion = img.openConnection();
			conexion.connect();
			// downlod the file
			InputStream input = new BufferedInputStream(img.openStream());
			FileOutputStream output = new FileOutputStream(new File(path, file));

			byte data[] = new byte[1024];

			int count;
			while ((count = input.read(data)) != -1) {
				output.write(data, 0, count);
			}

			output.flush();
			output.close();
			input.close();
		} catch (Exception e) {
			errorDescarga = true;
		}
		return errorDescarga;
	}

	/**
	 * Rebuilds the folder for the record's id. File.delete removes a folder only when it is empty;
	 * mkdirs then makes sure the folder exists before the file is written.
	 */
	private void crearDirectori(ImagenInicio b) {
		String path = PATHIMG + b.getId() + "/";
		File desti = new File(path);
		if (desti.exists()) {
			desti.delete();
		}
		desti.mkdirs();
	}

	/**
	 * Second stage of the chain: downloads the missing images, then ends the service.
	 */
	protected class InitTaskDownloadImgs extends AsyncTask<Context, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			Log.v("GestorImagene", "Download Nova Img onPreExecute");
		}

		protected String doInBackground(Context... params) {
			// Reassigns the shared d, because downloadImg writes through it.
			d = new Database(c, app.getDB_PATH());

			imagenesInicioDownloadImg = d
					.getActiveImagenesInicioToDownloadImage(); // Obtenim els
																// banners on
																// encara no
																// hem descarregat
																// la imatge
			if (imagenesInicioDownloadImg != null) { // Descarreguem les
															// imatges que
															// faltin per
															// descarregar i
															// actualitzem la
															// base de dades
				Log.v("GestorImagene", "imagenesInicioDownloadImg!=null");
				for (ImagenInicio imagenInicio : imagenesInicioDownloadImg) {
					Log.v("GestorImagene", "downloadImg(imagenInicio)");
					downloadImg(imagenInicio);
				}
			}
			return "completo";
		}

		/**
		 * On the main thread, sends Cube.handler a message whose bundle holds key "service" with
		 * value 4, then stops the service. This happens even if every download failed.
		 */
		protected void onPostExecute(String num) {
			Log.v("GestorImagene", "stopSelf()");
			Message messageToThread = new Message();
			Bundle messageData = new Bundle();
			messageData.putInt("service", 4);
			messageToThread.setData(messageData);
			Cube.handler.sendMessage(messageToThread);

			stopSelf();
		}
	}

	/**
	 * Returns true on failure. It posts idApp and resolution as a UTF-8 form with 10-second
	 * connect and read timeouts. BasicResponseHandler returns the body as a string and throws an
	 * IOException for HTTP status codes of 300 and up, so these count as errors too. The reply is
	 * then parsed as XML by CubeImagenInicioParser.
	 */
	private boolean checkImagenesInicio() {// Comprova si hi ha banners disponibles per a
									// aquesta app
		boolean error = false;
		CubeImagenInicioParser getImagenesInicioParser=null;
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		// Indiquem el parametre de busqueda dels banners
		int TimeOut = 10000;
		nameValuePairs.add(new BasicNameValuePair("idApp", app.getId() + ""));
		nameValuePairs.add(new BasicNameValuePair("resolucion", app
				.getResolution() + ""));

		Log.v("GestorImagene", "Appid= " + app.getId());
		Log.v("GestorImagene", "resolucion= " + app.getResolution());

		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, TimeOut);
			HttpConnectionParams.setSoTimeout(httpParameters, TimeOut);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			ResponseHandler<String> res = new BasicResponseHandler();

			HttpPost httppost = new HttpPost(urlImagenes); // make POST request
															// to the given URL
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			// Obtenim la resposta del servidor
			String response = httpclient.execute(httppost, res);
			// Procedim a parsejar el resultat
			SAXParserFactory spf1 = SAXParserFactory.newInstance();
			SAXParser sp = spf1.newSAXParser();

			XMLReader xr = sp.getXMLReader();
			/* Create a new ContentHandler and apply it to the XML-Reader */
			
			getImagenesInicioParser = new CubeImagenInicioParser();
			xr.setContentHandler(getImagenesInicioParser);

			/* Parse the xml-data from our URL. */
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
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
		// The parser is only read when no exception occurred, which means it was created and parse
		// completed.
		if (error != true) {
			imagenesInicioDownload = getImagenesInicioParser.getListImagenesInicio();
		}
		return error;
	}

	/**
	 * Devices reported as "NONE" accept only a connected Wi-Fi network; GSM and CDMA devices
	 * accept any connected network. The loop stops at the first match.
	 */
	private boolean isNetworkAvailable() {
		boolean networkFound = false;
		String phoneType = findDeviceType();
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// findDeviceType maps every type other than GSM and CDMA to "NONE", so a SIP
					// phone is also limited to Wi-Fi here.
					if (phoneType.compareTo("NONE") == 0) {
						// Si es tablet només comprovem si esta disponible la
						// wifi
						if (info[i].getTypeName().toLowerCase(Locale.ENGLISH).compareTo("wifi") == 0
								&& info[i].getState() == NetworkInfo.State.CONNECTED) {
							networkFound = true;
							Log.v("Enviador", "Network Available");
							break;
						}
					} else if (info[i].getState() == NetworkInfo.State.CONNECTED) // Si
																					// es
																					// un
																					// telefon
																					// comprovem
																					// si
																					// tenim
																					// xarxa
																					// mobil
																					// o
																					// wifi
																					// activada
					{
						networkFound = true;
						break;
					}
				}
			}
		}
		return networkFound;
	}

	/**
	 * Delay task: its background step does nothing, and its onPostExecute, on the main thread,
	 * schedules the next network check 30 seconds later.
	 */
	protected class InitTaskEspera extends AsyncTask<Context, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String doInBackground(Context... params) {

			return "completo";
		}

		protected void onPostExecute(String num) {
			// A Handler created here is tied to the main looper, so the delayed check also runs on
			// the main thread.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					Log.v("GestorImagene","GestorImagenes Finalitza espera de 30 segons");
					// Keeps re-scheduling through waitForNetwork until a connection appears. The
					// loop ends there if the app is no longer the top task.
					if (!isNetworkAvailable())// Esperem a tenir conexio per
												// tornar a fer la comprovacio
												// de actualitozacions
						waitForNetwork();
					else
						comprovarImagenesInicio();
				}
			}, 30000); // Esperem 30 segons
		}
	}

	/**
	 * Stops the service instead of waiting once the app is no longer in front, so polling does not
	 * outlive the app.
	 */
	private void waitForNetwork() {
		if (isAppRunning()) {
			espera = new InitTaskEspera();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				espera.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, c);
			else
				espera.execute(c);
		} else {
			Log.v("GestorImagene", "stopSelf()");
			stopSelf();
		}
		// espera durant 30 segons a que es torni a establir la connexio
	}

	/**
	 * Needs c, so it must not run before onCreate; any phone type other than GSM or CDMA returns
	 * "NONE".
	 */
	public String findDeviceType() {
		String s;
		TelephonyManager m_telephonyManager = (TelephonyManager) c
				.getSystemService(Context.TELEPHONY_SERVICE);
		int deviceType = m_telephonyManager.getPhoneType();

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
		default:
			s = "NONE";
		}

		return s;
	}

	/**
	 * Looks only at the single top task and compares its top activity's package with the app's
	 * package, ignoring case; an empty or null task list counts as not running.
	 */
	private boolean isAppRunning() {
		ComponentName componentInfo;
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		if (taskInfo != null && taskInfo.size() > 0) {
			componentInfo = taskInfo.get(0).topActivity;
			if (componentInfo.getPackageName().equalsIgnoreCase(
					app.getPackageName())) {
				Log.v("GestorBloqueo", "Is app Running");
				return true;
			} else {
				Log.v("GestorBloqueo", "App is not Running");
				return false;
			}
		}
		Log.v("GestorBloqueo", "App is not Running");
		return false;
	}
}
