package com.brilazo.desconecta2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the real MainActivity on a prepared device and drives it through its own views. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppBase {

	/**
	 * show(n) indexes this array: 0 retos, 1 statistics, 2 phone, 3 sabias.
	 */
	static final int[] HOME_BUTTONS = { R.id.btnretos, R.id.btnestadisticas, R.id.btnphone, R.id.btnsabias };

	ActivityController<MainActivity> app;
	MainActivity a;
	final List<ShadowMediaPlayer> sounds = new ArrayList<>();

	/** A new process has no running animations (the sandbox keeps earlier tests'); sounds play. */
	@Before
	public void device() {
		ValueAnimator.clearAllAnimations();
		// Each source reports a 60 s length, so the shadow players can prepare and start what the
		// app opens.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Players are recorded in creation order; sound() reads the last one.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
	}

	/** Closing the app stops its timers, which would otherwise outlive the test. */
	@After
	public void close() {
		if (app != null) {
			// The app is taken down in lifecycle order, pause then stop then destroy.
			app.pause().stop().destroy();
		}
	}

	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE, the same file the app reads.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Desconecta", 0);
	}

	/** Launches the app as a launcher does. */
	void launch(boolean tutorialDone) {
		host.Device.prepare();
		// commit, not apply, so the flag is written before the activity reads it during setup.
		prefs().edit().putBoolean("tutorialFinalizado", tutorialDone).commit();
		app = Robolectric.buildActivity(MainActivity.class).setup();
		a = app.get();
	}

	/** Launches the app and lets the 3 s splash go by. */
	void start(boolean tutorialDone) {
		launch(tutorialDone);
		idle(3100);
	}

	/** From home, once its entries have popped in, opens section n with its home button. */
	void show(int n) {
		start(true);
		// 2000 ms lets home's entries finish popping in before a button is pressed.
		idle(2000);
		click(HOME_BUTTONS[n]);
	}

	static void idle(long ms) {
		// Runs only the main-looper tasks due within ms of fake time. Real-time timers need a
		// Thread.sleep as well.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	Fragment cur() {
		return a.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
	}

	<T> T on(Class<T> screen) {
		assertTrue("showing " + cur(), screen.isInstance(cur()));
		return screen.cast(cur());
	}

	<T extends View> T find(int id) {
		return cur().getView().findViewById(id);
	}

	String text(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	static int picture(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	/** A user can only press what is shown and enabled. */
	void press(View v) {
		assertTrue("pressable " + v, v.isShown() && v.isEnabled());
		v.performClick();
	}

	void click(View v) {
		press(v);
		// 600 ms lets fragment transitions and short animations finish.
		idle(600);
	}

	void click(int id) {
		click(find(id));
	}

	void back() {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(600);
	}

	/** The page of a pager whose text is s, or null. */
	View page(int pagerId, String s) {
		ViewGroup pager = find(pagerId);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// A pager holds only the pages it has created as children, so a page not yet built
			// gives null.
			if (s.contentEquals(((TextView) pager.getChildAt(i).findViewById(R.id.texto)).getText())) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/** A pager shows page item: what a user presses is on it. */
	void turned(int pagerId, int item) {
		assertEquals(item, ((ViewPager) find(pagerId)).getCurrentItem());
	}

	/** Answers quiz question q (1 to 12) with the yes or no button of its page, once it is in view. */
	void answer(int q, boolean yes) {
		turned(R.id.pager_principal, q - 1);
		// Question strings are named desconecta_tutorial_quiz_1 to desconecta_tutorial_quiz_12.
		int question = a.getResources().getIdentifier("desconecta_tutorial_quiz_" + q, "string", a.getPackageName());
		click(page(R.id.pager_principal, a.getString(question)).findViewById(yes ? R.id.btnsi : R.id.btnno));
	}

	/** SeekArc keeps its max and progress private: read them. */
	static int field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.getInt(o);
	}

	/** The raw resource of the sound playing last. */
	int sound() {
		// Fails if nothing has played, or if the last player has not started.
		ShadowMediaPlayer last = sounds.get(sounds.size() - 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
		return last.getSourceResId();
	}

	static String alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert has been made or the latest one was dismissed.
		return d != null && d.isShowing() ? shadowOf(d).getMessage().toString() : null;
	}
}
