/*
 * Starts the app the way a launcher does and checks, against CubeServer, what its SDK stores,
 * uploads and shows. The checks cover tracked events and their upload, the update and lock
 * dialogs, synced banners, start images, surveys and promotions, and push registration. device()
 * clears the image folders, prepares the device and resets the server before each test. close()
 * tears the activity down, so every test must call start() or the app field stays null. Time
 * passes only through Device.idle and the main looper, and idleUntil polls a condition instead of
 * waiting a fixed span.
 */
package com.brilazo.cube;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.brilazo.cubeGCM.*;
import com.brilazo.cubedatabase.*;
import com.brilazo.cubepack.TrackEvent;
import com.brilazo.desconecta2.MainActivity;
import com.google.android.gcm.GCMRegistrar;

import host.CubeServer;
import host.Device;

import java.io.File;
import java.nio.file.*;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 14 to 21: the SDK as the app starts it, against the web services' stand-in (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class CubeTest {

	/** Where GestorBanners and GestorImagenInicio write images (their own absolute paths, kept across runs). */
	static final File FILES = new File("/data/data/com.brilazo.desconecta2");

	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	final Application ctx = RuntimeEnvironment.getApplication();
	/**
	 * The path of the same cube.db the app opens, so the Database helpers below read the app's own
	 * tables.
	 */
	final String db = ctx.getDatabasePath("cube.db").getPath();
	CubeServer server;
	ActivityController<MainActivity> app;

	@Before
	public void device() throws Exception {
		// FILES lies outside Robolectric's per-test folders, so images from an earlier run are
		// deleted first; otherwise assertSameFile could pass on stale files.
		FileUtils.deleteDirectory(new File(FILES, "banners"));
		FileUtils.deleteDirectory(new File(FILES, "imagenesInicio"));
		Device.prepare();
		server = CubeServer.start();
		// The server is reset both here and in close(), so recorded events and tokens from another
		// test never reach these assertions.
		server.reset();
		ctx.getSharedPreferences("Desconecta", 0).edit().putBoolean("tutorialFinalizado", true).commit();
	}

	@After
	public void close() {
		// The activity is paused, stopped and destroyed in lifecycle order, so services and loops
		// it started get their normal shutdown.
		app.pause().stop().destroy();
		server.reset();
	}

	/** Starts the app as a launcher does (its splash goes to Home after 3 s). */
	void start() {
		app = Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Lets device time pass, at most 10 s, until done. */
	static void idleUntil(BooleanSupplier done) {
		// 100 steps of 100 ms give at most 10 s. When done never turns true the loop simply ends,
		// and the assertion that follows reports the failure.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Device.idle(100);
		}
	}

	/** The server answers file of app "1" with xml, nothing for the other services. */
	void serve(String file, String xml) throws Exception {
		// Files go under a folder named after app "1", and setDataFolder runs after the write, so
		// the server never sees a missing file. Services with no file in that folder get nothing
		// back.
		Path dir = Files.createDirectories(data.getRoot().toPath().resolve("1"));
		Files.writeString(dir.resolve(file), xml);
		server.setDataFolder(data.getRoot().toPath());
	}

	SharedPreferences cube() {
		return ctx.getSharedPreferences("MisPreferenciasCube", 0);
	}

	/** The events not yet posted (the database gives null for none). */
	int unsynched() {
		List<TrackEvent> events = new DatabaseEventos(ctx, db).getEventsNotSynched();
		return events == null ? 0 : events.size();
	}

	boolean started() {
		// peek does not consume the intent, so started() can be polled and the test can still take
		// the same intent with getNextStartedActivity.
		return shadowOf(ctx).peekNextStartedActivity() != null;
	}

	/** The analytics service, as the app binds it. */
	CubeExtensionAnalitics analitics() {
		// The binder is held in an array because the anonymous connection can only write into an
		// effectively final variable. idleMainLooper delivers onServiceConnected before the cast.
		IBinder[] binder = new IBinder[1];
		ctx.bindService(new Intent(ctx, CubeExtensionAnalitics.class), new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				binder[0] = service;
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, 0);
		ShadowLooper.idleMainLooper();
		return ((CubeExtensionAnalitics.CubeExtensionAnaliticsBinder) binder[0]).getService();
	}

	@Test
	public void job14_sessionStartAndPageAreTrackedAndPosted() {
		start();
		// Startup stores two events; 30 s of looper time lets the periodic check run and post
		// them. The expected list pairs each recorded event's tipo and pagina, and the first event
		// has an empty page.
		idleUntil(() -> unsynched() == 2);
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		idleUntil(() -> unsynched() == 0);
		assertEquals(List.of("0 ", "2 Home"), server.trackEvents().stream()
				.map(e -> e.get("tipo") + " " + e.get("pagina")).collect(Collectors.toList()));
	}

	@Test
	public void job14_eventsStayUnsynchedWhileTheServerFailsAndAreRetried() {
		server.setFailing(true);
		start();
		idleUntil(() -> unsynched() == 2);
		// With the server failing, one poll and a second more of device time must leave both
		// events unsynched and nothing recorded. After the server recovers, the next 30 s poll
		// posts them.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		Device.idle(1000);
		assertEquals(2, unsynched());
		assertEquals(0, server.trackEvents().size());
		server.setFailing(false);
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		idleUntil(() -> unsynched() == 0);
		assertEquals(2, server.trackEvents().size());
	}

	@Test
	public void job14_aSecondStartAddsNoSecondPollingLoop() {
		start();
		Robolectric.buildActivity(MainActivity.class).setup();
		Device.idle(1000);
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		idleUntil(() -> unsynched() == 0);
		Device.idle(1000);
		ShadowLog.clear();
		// After the sync, the log is cleared and 90 s pass. One loop logs waitForNetwork once per
		// 30 s, giving 3; a second loop from the second launch would double that.
		ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS);
		assertEquals("one poll each 30 s", 3, ShadowLog.getLogsForTag("Track").stream().filter(l -> l.msg.equals("waitForNetwork")).count());
	}

	@Test
	public void job14_aCheckDuringAnUploadStartsNoSecondOne() {
		start();
		idleUntil(() -> unsynched() == 2);
		List<Runnable> uploads = new ArrayList<>();
		// AsyncTask work is captured instead of run, so both checks happen while the first upload
		// is still pending. Running the captured work must post the two events once, giving 2 and
		// not 4.
		ShadowPausedAsyncTask.overrideExecutor(uploads::add);
		CubeExtensionAnalitics service = analitics();
		service.comprovarTracks();
		service.comprovarTracks();
		uploads.forEach(Runnable::run);
		assertEquals(2, server.trackEvents().size());
	}

	@Test
	public void job14_aStickyRestartWithNoStoredAppStopsWithoutACrash() {
		start();
		cube().edit().putString("App", "").commit();
		// The service is created fresh and given a null intent, as after a sticky restart, while
		// the stored App value is blank. trackPage must then not crash, and the service must stop
		// itself.
		CubeExtensionAnalitics restarted = Robolectric.buildService(CubeExtensionAnalitics.class).create().get();
		restarted.onStartCommand(null, 0, 1);
		restarted.trackPage("Home", 2);
		assertTrue(shadowOf(restarted).isStoppedBySelf());
	}

	@Test
	public void job15_updateIsFoundOnWifiWithoutAPhoneRadioInTurkish() throws Exception {
		serve("actualizacion.xml", "<actualizacion><id>3</id><texto>Hay una nueva versión disponible.</texto><link>http://u/a.apk</link></actualizacion>");
		// Without a phone radio, and with mobile disconnected and wifi connected, the update check
		// can only find wifi. mTypeName is set by reflection so getTypeName returns "MOBILE" or
		// "WIFI".
		shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (String type : new String[] {"MOBILE", "WIFI"}) {
			boolean isWifi = type.equals("WIFI");
			NetworkInfo info = ShadowNetworkInfo.newInstance(isWifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
					isWifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, isWifi);
			ReflectionHelpers.setField(info, "mTypeName", type);
			shadowOf(connectivity).setNetworkInfo(info.getType(), info);
		}
		Locale locale = Locale.getDefault();
		Locale.setDefault(new Locale("tr", "TR"));
		try {
			start();
			idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		} finally {
			// The default locale is restored in finally so a failure here cannot leave later tests
			// running in Turkish.
			Locale.setDefault(locale);
		}
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void job15_updateIsShownAndItsButtonOpensTheLink() throws Exception {
		serve("actualizacion.xml", "<actualizacion><id>3</id><texto>Hay una nueva versión disponible.</texto>"
				+ "<link>http://updates.example/app.apk</link></actualizacion>");
		start();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Hay una nueva versión disponible.", shadowOf(d).getMessage().toString());
		assertEquals(ctx.getString(R.string.actualizar), d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// The positive button must start an ACTION_VIEW intent whose data is the link from the
		// served xml.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent view = shadowOf(ctx).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://updates.example/app.apk", view.getDataString());
	}

	@Test
	public void job16_lockOpensBloqueoNotificationWithItsText() throws Exception {
		serve("bloqueo.xml", "<bloqueo><id>7</id><texto>Esta aplicación ha sido bloqueada.</texto></bloqueo>");
		start();
		idleUntil(this::started);
		Intent shown = shadowOf(ctx).getNextStartedActivity();
		assertEquals(BloqueoNotification.class.getName(), shown.getComponent().getClassName());
		// The lock text travels in the "missatge" extra. Building BloqueoNotification from that
		// same intent must show it in a dialog.
		assertEquals("Esta aplicación ha sido bloqueada.", shown.getStringExtra("missatge"));
		assertTrue(cube().getBoolean("isBloqueo", false));
		Robolectric.buildActivity(BloqueoNotification.class, shown).setup();
		assertEquals("Esta aplicación ha sido bloqueada.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void job16_noLockReplyClearsTheStoredLockAndTheChainGoesOn() {
		// A lock and its flag are stored before start while the server serves no bloqueo.xml, so
		// the empty reply must clear both. Banner 12 appearing shows the later sync steps still
		// ran.
		cube().edit().putString("Bloqueo", "{\"id\":7,\"texto\":\"Bloqueada\",\"active\":true}").putBoolean("isBloqueo", true).commit();
		start();
		idleUntil(() -> new Database(ctx, db).getBannerById(12) != null);
		assertEquals("", cube().getString("Bloqueo", null));
		assertFalse(cube().getBoolean("isBloqueo", true));
		assertNotNull(new Database(ctx, db).getBannerById(12));
	}

	@Test
	public void jobs17to20_withNoUpdateOrLockBannersStartImagesSurveysAndPromotionsAreSynced() throws Exception {
		start();
		Database d = new Database(ctx, db);
		// The survey and promotion lists are null until their sync has written something, so
		// waiting for all three non-null means jobs 17 to 20 have run. The ids are those the test
		// expects from the server's default data.
		idleUntil(() -> d.getActiveImagensIniciales() != null && new DatabaseEncuestas(ctx, db).getEncuestasToShow() != null
				&& new DatabasePromociones(ctx, db).getPromocionesToShow() != null);
		assertEquals("17 banner", 12, d.getActiveBanners().get(0).getIdBanner());
		assertSameFile("banner12.png", new File(FILES, "banners/12/12.png"));
		assertEquals("18 start image", 4, d.getActiveImagensIniciales().get(0).getId());
		assertSameFile("inicio4.png", new File(FILES, "imagenesInicio/4/4.png"));
		assertEquals("19 survey", 5, new DatabaseEncuestas(ctx, db).getEncuestasToShow().get(0).getId());
		assertEquals("19 header", "Ayúdanos a mejorar", cube().getString("HeatherEncuesta", null));
		assertEquals("20 promotion", 9, new DatabasePromociones(ctx, db).getPromocionesToShow().get(0).getId());
	}

	static void assertSameFile(String served, File written) throws Exception {
		// Files.mismatch returns -1 only when both files have identical bytes, so the written
		// image must be an exact copy of the one served.
		assertEquals(-1, Files.mismatch(CubeServer.DEFAULT_DATA.resolve("img").resolve(served), written.toPath()));
	}

	@Test
	public void job21_tokenIsRegisteredOnTheServerAndAPushShowsItsMessage() {
		start();
		Device.idle(100);
		// This registration broadcast stores the token. A second launch then sends it to the
		// server, after which isRegisteredOnServer turns true and the server holds the token.
		ctx.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "tok-21"));
		idleUntil(() -> !GCMRegistrar.getRegistrationId(ctx).isEmpty());
		Robolectric.buildActivity(MainActivity.class).setup();
		idleUntil(() -> GCMRegistrar.isRegisteredOnServer(ctx));
		assertTrue(GCMRegistrar.isRegisteredOnServer(ctx));
		assertEquals("tok-21", server.pushTokens().get(0).get("token"));
		ctx.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Desconecta un rato."));
		idleUntil(this::started);
		Intent shown = shadowOf(ctx).getNextStartedActivity();
		assertEquals(CubeNotificationMessage.class.getName(), shown.getComponent().getClassName());
		Robolectric.buildActivity(CubeNotificationMessage.class, shown).setup();
		assertEquals("Desconecta un rato.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// After a boot broadcast, the receiver must start GCMRegister.
		new BootReceiverCube().onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(GCMRegister.class.getName(), shadowOf(ctx).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void job21_aBareDisplayBroadcastAndAPushWithNoSavedAppCrashNothing() {
		start();
		Device.idle(100);
		// A display broadcast with no extras must be ignored. The push is then sent with the app
		// already marked as registered and the stored App removed, and it must still open an
		// activity carrying the message in its "Message" extra.
		ctx.sendBroadcast(new Intent("com.brilazo.cubeGCM.DISPLAY_MESSAGE"));
		GCMRegistrar.setRegisteredOnServer(ctx, true);
		cube().edit().remove("App").commit();
		ctx.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Desconecta un rato."));
		idleUntil(this::started);
		assertEquals("Desconecta un rato.", shadowOf(ctx).getNextStartedActivity().getStringExtra("Message"));
	}
}
