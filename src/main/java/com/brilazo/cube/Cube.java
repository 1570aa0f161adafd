/*
 * Gathers the host app's identity, locale, screen size, version and database path into an App,
 * saves it and starts the SDK's first services, each handed that App. A main-thread handler turns
 * the services' messages into the next step: a lock notification, an update dialog, or more
 * services to start. The handler is static, so a second Cube replaces the first one's handler and
 * activity.
 */
package com.brilazo.cube;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.DisplayMetrics;

import com.brilazo.cubeGCM.GCMRegister;
import com.brilazo.cubepack.Actualizacion;
import com.brilazo.cubepack.App;
import com.brilazo.cubepack.Bloqueo;
import com.brilazo.cubeutils.UtilitatsCube;
import com.google.gson.Gson;

import java.util.Locale;

/**
 * Starts the SDK for the activity that creates it: builds the App, stores it under "App" in the
 * "MisPreferenciasCube" preferences with "cubeIniciated", and starts the analytics, the push
 * registration and the update check. The services report to handler, which goes on with the chain:
 * no update, then the lock check; no lock, then banners, surveys and promotions; banners, then the
 * start images.
 */
public class Cube {

	static final String ID_APP = "1";
	static final String SENDER_ID = "372190427506";

	/**
	 * Reassigned by each constructor; whoever reads it after a new Cube is built reaches the
	 * newest one and its activity.
	 */
	static Handler handler;

	Activity activity;
	App app;

	public Cube(Activity activity) {
		this.activity = activity;
		app = buildApp();
		// Bound to the main looper, so handleMessage runs on the UI thread, where dialogs and
		// activity starts are allowed, whatever thread a message is sent from.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				// Keys are checked in this order: a lock beats an update, and both beat a service
				// code; getInt defaults to -1, so a message without "service" matches no branch
				// and is ignored.
				if (data.getBoolean("bloqueo")) {
					showBloqueo();
				} else if (data.getBoolean("actualizacion")) {
					showActualizacion();
				} else if (data.getInt("service", -1) == 0) {
					startGestor(GestorBloqueo.class);
				} else if (data.getInt("service", -1) == 2) {
					// Code 2 starts three services one after another, with no ordering among them
					// beyond these calls.
					startGestor(GestorBanners.class);
					startGestor(GestorEncuestas.class);
					startGestor(GestorPromociones.class);
				} else if (data.getInt("service", -1) == 3) {
					startGestor(GestorImagenInicio.class);
				}
			}
		};
	}

	public void start() {
		SharedPreferences.Editor editor = prefs().edit();
		editor.putString("App", new Gson().toJson(app));
		editor.putBoolean("cubeIniciated", true);
		// commit writes synchronously, so the App JSON and the started flag are stored before any
		// service below is started.
		editor.commit();
		startGestor(CubeExtensionAnalitics.class);
		startGestor(GCMRegister.class);
		startGestor(GestorActualizacion.class);
	}

	private App buildApp() {
		App app = new App();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		app.setId(ID_APP);
		app.setSENDER_ID(SENDER_ID);
		app.setUID(new UtilitatsCube().getDeviceUid(activity));
		app.setPackageName(activity.getPackageName());
		app.setIdiomaSO(Locale.getDefault().getLanguage());
		app.setPais(Locale.getDefault().getCountry());
		// Width by height in pixels as the display reports it now, for example "1080x1920".
		app.setResolution(metrics.widthPixels + "x" + metrics.heightPixels);
		app.setAppName(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
		// Full path of cube.db in this app's databases directory.
		app.setDB_PATH(activity.getDatabasePath("cube.db").getPath());
		// If the lookup throws, the version name and code are never set.
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			app.setVersionApp(info.versionName);
			app.setCodeApp(info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always found.
		}
		return app;
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences("MisPreferenciasCube", Context.MODE_PRIVATE);
	}

	private void startGestor(Class<?> gestor) {
		Intent intent = new Intent(activity, gestor);
		// Every service gets the same App built in the constructor.
		intent.putExtra("app", app);
		activity.startService(intent);
	}

	private void showBloqueo() {
		// The lock comes from the SDK's preferences as JSON under "Bloqueo".
		Bloqueo bloqueo = new Gson().fromJson(prefs().getString("Bloqueo", ""), Bloqueo.class);
		Intent intent = new Intent(activity, BloqueoNotification.class);
		intent.putExtra("missatge", bloqueo.getTexto());
		intent.putExtra("packageName", app.getPackageName());
		// The notification also gets this process's pid.
		intent.putExtra("Pid", Process.myPid());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	private void showActualizacion() {
		final Actualizacion actualizacion = new Gson().fromJson(prefs().getString("Actualizacion", ""),
				Actualizacion.class);
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		// With no cancel and only a positive button, Back and outside taps leave the dialog open.
		// The only way out is the update button, which opens the update's url with ACTION_VIEW.
		adb.setCancelable(false);
		adb.setMessage(actualizacion.getTexto());
		adb.setPositiveButton(activity.getString(R.string.actualizar), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(actualizacion.getUrl())));
			}
		});
		adb.show();
	}
}
