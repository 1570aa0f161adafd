/*
 * Host part, not project code: what a device gives the app and Robolectric gives only when told.
 * Robolectric creates no service for bindService, so the SDK's analytics service is created here
 * and its binder handed to whoever binds it, as the device's service manager does.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.brilazo.cube.CubeExtensionAnalitics;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class Device {

	private Device() {
	}

	public static void prepare() {
		Application application = RuntimeEnvironment.getApplication();
		CubeExtensionAnalitics analitics = Robolectric.setupService(CubeExtensionAnalitics.class);
		shadowOf(application).setComponentNameAndServiceForBindService(
				new ComponentName(application, CubeExtensionAnalitics.class), analitics.onBind(null));
	}
}
