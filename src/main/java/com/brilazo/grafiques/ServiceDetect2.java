package com.brilazo.grafiques;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.brilazo.db.Database;

import java.util.List;

/**
 * Records the use of each app while the screen is on: every 2 s it looks at the app in front,
 * and when that app changes or the screen goes off it writes the session through db.Database (an
 * Apps row for the package, a Time row with start, end and total in seconds). The screen on and
 * off broadcasts reach it through ScreenOnOffReceiver, registered here, as the extra
 * "screen_state" (true = off); a start without it (boot, the app) means the screen is on.
 */
public class ServiceDetect2 extends Service {

	/**
	 * Poll period in ms: a switch of app is noticed at most about 2 s late, and that delay is
	 * counted in the session of the app before.
	 */
	static final long INTERVAL = 2000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable comprovar = new Runnable() {
		@Override
		public void run() {
			comprovarApp();
			handler.postDelayed(this, INTERVAL);
		}
	};
	private ScreenOnOffReceiver receiver;
	private String paquetActual;
	private String nomActual;
	private long startActual;

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new ScreenOnOffReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(receiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Cleared before every start so a repeated start, such as a screen-on while polling, never
		// leaves two polling loops on the handler.
		handler.removeCallbacks(comprovar);
		// A null intent, as on a sticky restart, counts as screen on. On screen off the session is
		// written and polling stays stopped until the next start.
		if (intent != null && intent.getBooleanExtra("screen_state", false)) {
			tancarRegistre();
		} else {
			comprovar.run();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(comprovar);
		// The open session is written here, or it would be lost when the service ends.
		tancarRegistre();
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** Closes the current session when another app (or none) is in front and notes the new one. */
	private void comprovarApp() {
		String paquet = appDavant();
		// Null-safe match. The same app, or still no app, keeps the session open and writes
		// nothing.
		if (paquet == null ? paquetActual == null : paquet.equals(paquetActual)) {
			return;
		}
		// Must run before paquetActual is overwritten, or the previous app's session is never
		// written.
		tancarRegistre();
		if (paquet != null) {
			paquetActual = paquet;
			nomActual = etiqueta(paquet);
			startActual = System.currentTimeMillis();
		}
	}

	@SuppressWarnings("deprecation")
	private String appDavant() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return null;
		}
		return tasks.get(0).topActivity.getPackageName();
	}

	private String etiqueta(String paquet) {
		PackageManager pm = getPackageManager();
		try {
			return pm.getApplicationLabel(pm.getApplicationInfo(paquet, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			// A package with no label found is stored under its package name.
			return paquet;
		}
	}

	/** Writes the open session, if any: the app's Apps row (reused or new) and a Time row. */
	private void tancarRegistre() {
		if (paquetActual == null) {
			return;
		}
		long end = System.currentTimeMillis();
		AppData dato = new AppData();
		dato.setPaquet(paquetActual);
		dato.setNomApp(nomActual);
		Database db = new Database(this);
		int idApp = db.existeixApp(paquetActual);
		if (idApp == -1) {
			idApp = db.insertNuevaApp(dato);
		}
		dato.setIdApp(idApp);
		dato.setStartTime(startActual, true);
		dato.setEndTime(end);
		// Seconds with fractions: 7500 ms gives 7.5.
		dato.setTotalTime((end - startActual) / 1000f);
		db.insertNuevoDato(dato);
		// Marks no open session, so a later call, such as onDestroy after a screen-off, writes
		// nothing twice.
		paquetActual = null;
	}
}
