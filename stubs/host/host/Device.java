/*
 * Host part, not project code: what a device gives the app and Robolectric gives only when told.
 * Robolectric creates no service for bindService, so the SDK's analytics service is created here
 * and its binder handed to whoever binds it, as the device's service manager does; the phone has
 * a device id, and the app's own task is the one in front. The SDK's web services are the
 * stand-in CubeServer.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.brilazo.cube.CubeExtensionAnalitics;
import com.brilazo.desconecta2.MainActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class Device {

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
		shadowOf(application).setComponentNameAndServiceForBindService(
				new ComponentName(application, CubeExtensionAnalitics.class), analitics.onBind(null));
		shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("356938035643809");
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = task.topActivity = new ComponentName(application, MainActivity.class);
		shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}
}
