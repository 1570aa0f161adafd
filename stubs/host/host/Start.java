/*
 * Host runner, not project code: Robolectric is this app's host. This starts the real
 * MainActivity the way a launcher does, prints the screen it shows (splash, then what comes 3 s
 * later) with its texts, and saves a picture of it in target/start.png. It then prints what the
 * SDK synced from the web services' stand-in, and delivers a push registration and, after a
 * second start, a push message as Google's push server would, printing the message shown.
 * Run: mvn test -Dtest=Start   (add -Dstart.tutorialDone=true for a start after the tutorial)
 */
package host;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilazo.cubeGCM.CubeNotificationMessage;
import com.brilazo.cubedatabase.Database;
import com.brilazo.cubedatabase.DatabaseEncuestas;
import com.brilazo.cubedatabase.DatabasePromociones;
import com.brilazo.cubepack.Banner;
import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;

import java.io.FileOutputStream;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Device.prepare();
		if (Boolean.getBoolean("start.tutorialDone")) {
			RuntimeEnvironment.getApplication().getSharedPreferences("Desconecta", Context.MODE_PRIVATE).edit()
					.putBoolean("tutorialFinalizado", true).commit();
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		print(activity);
		Device.idle(8000);
		print(activity);
		View root = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/start.png");

		String db = activity.getDatabasePath("cube.db").getPath();
		for (Banner banner : new Database(activity, db).getActiveBanners()) {
			System.out.println("Banner " + banner.getIdBanner() + ": " + banner.getSourceImg());
		}
		System.out.println("Start images: " + new Database(activity, db).getActiveImagensIniciales().size()
				+ ", surveys: " + new DatabaseEncuestas(activity, db).getEncuestasToShow().size()
				+ ", promotions: " + new DatabasePromociones(activity, db).getPromocionesToShow().size());

		Application application = RuntimeEnvironment.getApplication();
		application.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION")
				.putExtra("registration_id", "start-registration-id"));
		Device.idle(1000);
		Robolectric.buildActivity(MainActivity.class).setup();
		Device.idle(3000);
		System.out.println("Push tokens registered: " + CubeServer.start().pushTokens().size());
		application.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("message", "Hoy es un buen día para desconectar un rato."));
		Device.idle(1000);
		Intent shown;
		while ((shown = shadowOf(application).getNextStartedActivity()) != null) {
			if (CubeNotificationMessage.class.getName().equals(shown.getComponent().getClassName())) {
				Robolectric.buildActivity(CubeNotificationMessage.class, shown).setup();
				System.out.println("Push message shown: "
						+ shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			}
		}
		Device.idle(30000); // the analytics service posts what it stored at its next poll, every 30 s
		for (Map<String, String> event : CubeServer.start().trackEvents()) {
			System.out.println("Posted to track_events: tipo " + event.get("tipo") + " " + event.get("pagina"));
		}
	}

	private static void print(MainActivity activity) {
		Object screen = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		System.out.println("Screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
		texts(activity.findViewById(R.id.fragment_content));
	}

	private static void texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
