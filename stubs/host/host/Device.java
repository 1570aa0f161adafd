/*
 * Host part, not project code: what a device gives the app and Robolectric gives only when told.
 * Robolectric creates no service for bindService, so the SDK's analytics service is created here
 * and its binder handed to whoever binds it, as the device's service manager does; the phone has
 * a device id, and the app's own task is the one in front. Robolectric only records the services
 * the app starts: runServices runs them, one instance per class as a device does. The SDK's web
 * services are the stand-in CubeServer.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.brilazo.cube.CubeExtensionAnalitics;
import com.brilazo.desconecta2.MainActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public final class Device {

	private static final Map<ComponentName, Service> running = new HashMap<ComponentName, Service>();
	private static int startId;

	private Device() {
	}

	public static void prepare() {
		try {
			CubeServer.start();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Application application = RuntimeEnvironment.getApplication();
		CubeExtensionAnalitics analitics = Robolectric.setupService(CubeExtensionAnalitics.class);
		ComponentName analiticsName = new ComponentName(application, CubeExtensionAnalitics.class);
		running.clear();
		running.put(analiticsName, analitics);
		// onBind gets null here, where a device passes it the binding Intent.
		shadowOf(application).setComponentNameAndServiceForBindService(analiticsName, analitics.onBind(null));
		shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("356938035643809");
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = task.topActivity = new ComponentName(application, MainActivity.class);
		shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/**
	 * Runs the services the app has started since the last call: a service class has one
	 * instance, created on its first start or after it stopped itself, and each start reaches its
	 * onStartCommand. Starts for other packages (Google's GCM) reach no service here.
	 */
	public static void runServices() {
		Application application = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(application).getNextStartedService()) != null) {
			ComponentName name = intent.getComponent();
			if (name == null || !name.getPackageName().equals(application.getPackageName())) {
				continue;
			}
			Service service = running.get(name);
			if (service == null || shadowOf(service).isStoppedBySelf()) {
				if (service != null) {
					service.onDestroy();
				}
				try {
					service = Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class), intent)
							.create().get();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				running.put(name, service);
			}
			// startId is one count shared by all service classes, while a device numbers each
			// service's starts separately.
			service.onStartCommand(intent, 0, ++startId);
		}
	}

	/**
	 * Lets ms of the device's time pass in steps of 100 ms: the started services run, the main
	 * looper runs, and background threads (the SDK's HTTP calls) get real time to answer.
	 */
	public static void idle(long ms) {
		for (long t = 0; t < ms; t += 100) {
			runServices();
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		runServices();
	}
}
