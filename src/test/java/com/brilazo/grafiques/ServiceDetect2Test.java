/*
 * Drives ServiceDetect2 as a device would: a receiver gets a screen or boot broadcast, the service
 * start it issues is handed to one ServiceController kept across calls, and the main looper runs 4
 * s so the service can poll. The front helper sets which package the ActivityManager reports on
 * top. After the screen goes off, the tests read back through Database the app rows and the timed
 * sessions stored.
 */
package com.brilazo.grafiques;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.brilazo.db.Database;
import com.brilazo.desconecta2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ServiceDetect2Test {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Database db = new Database(app);
	/**
	 * Built on the first receive and reused afterwards, so every start reaches the same service
	 * instance.
	 */
	private ServiceController<ServiceDetect2> service;

	@Test
	public void screenOnWithAnAppThenOffGivesRowsTheDayQueryReturns() throws Exception {
		front(app.getPackageName());
		receive(new ScreenOnOffReceiver(), Intent.ACTION_SCREEN_ON);
		// Screen broadcasts reach only receivers registered at run time: the service's one.
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size());
		Thread.sleep(10); // the service's clock is the real one
		receive(new ScreenOnOffReceiver(), Intent.ACTION_SCREEN_OFF);

		List<AppGeneral> apps = db.getAllGeneralApps();
		assertEquals(1, apps.size());
		assertEquals(app.getPackageName(), apps.get(0).getPaquet());
		assertEquals(app.getString(R.string.app_name), apps.get(0).getNomApp());
		Calendar hoy = Calendar.getInstance();
		// Months are passed 1-based, so Calendar's 0-based month gets +1; the day, week and month
		// queries must each find the one session.
		List<AppData> dia = db.getAppForDiaMesYear(hoy.get(Calendar.DAY_OF_MONTH), hoy.get(Calendar.MONTH) + 1, hoy.get(Calendar.YEAR));
		assertEquals(1, dia.size());
		AppData fila = dia.get(0);
		assertEquals(apps.get(0).getId(), fila.getIdApp());
		// A session's total time is its end minus start in milliseconds divided by 1000, in
		// seconds; for example, 10 ms gives 0.01.
		assertEquals((fila.getEndTime() - fila.getStartTime()) / 1000f, fila.getTotalTime(), 0f);
		assertTrue(fila.getTotalTime() > 0);
		assertEquals(1, db.getAppForSemanaYear(hoy.get(Calendar.WEEK_OF_YEAR), hoy.get(Calendar.YEAR)).size());
		assertEquals(1, db.getAppForMesYear(hoy.get(Calendar.MONTH) + 1, hoy.get(Calendar.YEAR)).size());
	}

	@Test
	public void aSecondSessionOfAnAppReusesItsAppsId() {
		// With the screen on, com.a, then com.b, then com.a again are each held in front for 4 s,
		// which must give three sessions for two apps.
		front("com.a");
		receive(new ScreenOnOffReceiver(), Intent.ACTION_SCREEN_ON);
		front("com.b");
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		front("com.a");
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		receive(new ScreenOnOffReceiver(), Intent.ACTION_SCREEN_OFF);

		assertEquals(2, db.getAllGeneralApps().size());
		List<AppData> time = db.getAllApps();
		assertEquals(3, time.size());
		// The first and third sessions share com.a's app id; the second has com.b's.
		assertEquals(time.get(0).getIdApp(), time.get(2).getIdApp());
		assertTrue(time.get(0).getIdApp() != time.get(1).getIdApp());
	}

	@Test
	public void screenOffWithNothingOpenRecordsNothing() {
		// Nothing is in front when the device boots and the screen goes off, so no session starts.
		front(null);
		receive(new BootReceiverDesconecta(), Intent.ACTION_BOOT_COMPLETED);
		receive(new ScreenOnOffReceiver(), Intent.ACTION_SCREEN_OFF);
		// While the screen is off nothing is polled, so this app is never noted.
		front("com.a");
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		receive(new ScreenOnOffReceiver(), Intent.ACTION_SCREEN_OFF);

		assertTrue(db.getAllGeneralApps().isEmpty());
		assertTrue(db.getAllApps().isEmpty());
	}

	/** Puts the package in front, or nothing for null. */
	private void front(String paquet) {
		// An empty task list means no app is in front.
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
		if (paquet != null) {
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			// The component's class name is only the package plus .Main, enough for a package to
			// be read from it.
			task.topActivity = task.baseActivity = new ComponentName(paquet, paquet + ".Main");
			tasks.add(task);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
	}

	/** The receiver gets the broadcast; the service gets the start it makes; 4 s pass. */
	private void receive(BroadcastReceiver receiver, String action) {
		receiver.onReceive(app, new Intent(action));
		// The start the receiver issued is taken from the application's recorded service starts.
		Intent start = shadowOf(app).getNextStartedService();
		// The service is created only once; later starts only replace its intent, so it keeps its
		// state between broadcasts.
		service = service == null ? Robolectric.buildService(ServiceDetect2.class, start).create() : service.withIntent(start);
		// Runs onStartCommand with the intent just set, flags 0 and start id 1.
		service.startCommand(0, 1);
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
	}
}
