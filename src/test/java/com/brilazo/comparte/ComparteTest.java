/*
 * Drives the share screen through Robolectric. Each test opens the app past its tutorial, reaches
 * the share screen from the side menu, taps one button and checks how it ends: by the message of
 * the latest alert dialog, by the intent that was started, or by what SocialAuthAdapter recorded
 * as posted. openShare must run first in every test because it sets the activity field that
 * screen() and tap() read.
 */
package com.brilazo.comparte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;
import com.brilazo.fragments.Fragment_Comparte;
import com.brilazo.fragments.Fragment_Home;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.brickred.socialauth.android.SocialAuthAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 11: the share screen, opened from the side menu, and how each of its buttons ends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComparteTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity activity;

	/** Starts the app after the tutorial, opens the side menu and taps its share entry. */
	private void openShare() {
		host.Device.prepare();
		// commit() writes synchronously, so the flag is stored before the activity is built on the
		// next line.
		app.getSharedPreferences("Desconecta", 0).edit().putBoolean("tutorialFinalizado", true).commit();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Eight seconds of main-looper time outlasts the splash's 3 s delay, so the menu is opened
		// on the screen the app goes to after it.
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		activity.openMenu();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		activity.findViewById(R.id.foto).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// This checks that the click really replaced the fragment in fragment_content, so a later
		// failure points at a button and not at the navigation.
		assertTrue(screen() instanceof Fragment_Comparte);
	}

	private Fragment screen() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
	}

	/**
	 * Clicks, runs every task posted to the main looper, then reads the latest alert dialog's
	 * message. A button that has never shown a dialog makes shadowOf receive null, and the test
	 * fails here.
	 */
	private String tap(int button) {
		activity.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void facebookAndTwitterPostThePictureAndBackGoesHome() {
		// posted is static and outlives a single test, so it is emptied before the app posts
		// anything; otherwise the list equality below would also see earlier posts.
		SocialAuthAdapter.posted.clear();
		openShare();
		assertEquals(activity.getString(R.string.compartir_ok), tap(R.id.btn_facebook));
		assertEquals(activity.getString(R.string.compartir_ok), tap(R.id.btn_twitter));
		String text = activity.getString(R.string.compartir_text_buttonmas);
		// Entries follow the order of the taps: the network, the share text and the picture's file
		// name.
		assertEquals(Arrays.asList("FACEBOOK " + text + " icon.png", "TWITTER " + text + " icon.png"),
				SocialAuthAdapter.posted);
		activity.findViewById(R.id.atras).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen() instanceof Fragment_Home);
	}

	@Test
	public void whatsAppNotInstalledShowsNoApp() {
		openShare();
		assertEquals(activity.getString(R.string.compartir_error_no_app), tap(R.id.btn_whatsapp));
	}

	@Test
	public void whatsAppGetsThePictureInTheListAMultipleSendTakes() {
		openShare();
		// The resolve info matches only a multiple-send intent of type image/png. The app's intent
		// must therefore have that action and type for the package to be found, and it is read
		// back from EXTRA_INTENT of the started activity.
		Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
		send.setType("image/png");
		ResolveInfo whatsApp = new ResolveInfo();
		whatsApp.activityInfo = new ActivityInfo();
		whatsApp.activityInfo.packageName = "com.whatsapp";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, whatsApp);
		activity.findViewById(R.id.btn_whatsapp).performClick();
		Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", shared.getPackage());
		ArrayList<Uri> pictures = shared.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(1, pictures.size());
	}

	@Test
	public void emailWithoutMailAppOpensChooserWithThePicture() throws Exception {
		openShare();
		// No app takes the mail itself, so the app falls back to the device's chooser.
		shadowOf(app).checkActivities(true);
		ResolveInfo chooser = new ResolveInfo();
		chooser.activityInfo = new ActivityInfo();
		chooser.activityInfo.packageName = "android";
		chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
		activity.findViewById(R.id.btn_email).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, started.getAction());
		Intent mail = started.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri picture = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		// The attachment is read back from its Uri path and decoded, proving the PNG was really
		// written to disk. The expected width is 200.
		try (FileInputStream png = new FileInputStream(picture.getPath())) {
			assertEquals(200, BitmapFactory.decodeStream(png).getWidth());
		}
	}

	@Test
	public void withoutConnectionFacebookShowsNoConnection() {
		openShare();
		// With the default network marked inactive, the tap must end in app_noconexion and not in
		// a post.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		assertEquals(activity.getString(R.string.app_noconexion), tap(R.id.btn_facebook));
	}
}
