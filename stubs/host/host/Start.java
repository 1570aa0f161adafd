/*
 * Host runner, not project code: Robolectric is this app's host. This starts the real
 * MainActivity the way a launcher does, prints the screen it shows (splash, then what comes 3 s
 * later) with its texts, and saves a picture of it in target/start.png.
 * Run: mvn test -Dtest=Start   (add -Dstart.tutorialDone=true for a start after the tutorial)
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Device.prepare();
		if (Boolean.getBoolean("start.tutorialDone")) {
			RuntimeEnvironment.getApplication().getSharedPreferences("Desconecta", 0).edit()
					.putBoolean("tutorialFinalizado", true).commit();
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		print(activity);
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		print(activity);
		View root = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/start.png");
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
