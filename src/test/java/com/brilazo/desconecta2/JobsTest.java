/*
 * Runs MainActivity through jobs 1 to 10 as a user does: splash, tutorial and quiz, home, tab bar,
 * help overlay and side menu, retos, statistics bars, the phone pact and competition, and the
 * facts pager. The AppBase helpers launch the app, move the main looper on by fixed milliseconds
 * and press only views that are shown and enabled. Where the app's timers run on real time, tests
 * Thread.sleep and then idle so that the posted results are handled. State is seeded before launch
 * and checked afterwards through the "Desconecta" preferences.
 */
package com.brilazo.desconecta2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.brilazo.fragments.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Jobs 1 to 10, one test each and cases of their faults, through the app as it starts. */
public class JobsTest extends AppBase {

	@Test
	public void job1_splashFor3sThenHome() {
		launch(true);
		on(Fragment_Splash.class);
		// The splash is still up at 2.9 s and gone by 3.1 s, bracketing its 3 s.
		idle(2900);
		on(Fragment_Splash.class);
		idle(200);
		on(Fragment_Home.class);
	}

	@Test
	public void job1_aPauseDuringTheSplashHoldsItsThreeSeconds() {
		launch(true);
		idle(1000);
		app.pause();
		// Paused for 3 s, the splash stays even past its original 3 s mark; after resume, another
		// 3.1 s brings home.
		idle(3000);
		on(Fragment_Splash.class);
		app.resume();
		idle(3100);
		on(Fragment_Home.class);
	}

	@Test
	public void job2_tutorialFromIntroThroughQuizToHome() {
		start(false);
		on(Fragment_Tutorial_Inici.class);
		idle(5000);
		click(R.id.next);
		turned(R.id.pager_principal, 1);
		idle(5000);
		click(R.id.next2);
		turned(R.id.pager_principal, 2);
		click(R.id.next3);
		on(Fragment_Tutorial_4.class);
		((EditText) find(R.id.editnombre)).setText("Ana");
		click(R.id.btniniciar);
		// Pressing start stores the typed name.
		assertEquals("Ana", prefs().getString("nombre", null));
		on(Fragment_Tutorial_5.class);
		idle(3000);
		// The page shows the stored name followed by the text5 string.
		assertEquals("Ana" + a.getString(R.string.desconecta_tutorial_text5), text(R.id.texto));
		click(R.id.btniniciar);
		on(Fragment_Tutorial_Quiz.class);
		for (int q = 1; q <= 12; q++) {
			answer(q, true);
		}
		assertEquals(1, prefs().getInt("qttOk", -1));
		// Answering yes to all 12 questions gives 1 right and 11 wrong, so yes is the right answer
		// to only one question.
		assertEquals(11, prefs().getInt("qttKo", -1));
		on(Fragment_Tutorial_Result.class);
		idle(3000);
		// 11 * 100 / 12 is 1100 / 12, which is 91 in integer division.
		assertEquals(11 * 100 / 12, ((SeekBar) find(R.id.seekBarDistance)).getProgress());
		click(R.id.btnempezar);
		on(Fragment_Home.class);
		assertTrue(prefs().getBoolean("tutorialFinalizado", false));
	}

	@Test
	public void job2_theSecondPagesPictureKeepsItsPaceAfterSwipingBackToIt() throws Exception {
		start(false);
		idle(5000);
		click(R.id.next);
		ViewPager pager = find(R.id.pager_principal);
		// Swiping back to page 0 and forward to page 1 must not leave a second picture timer
		// running, which would step more than 2 frames in 100 ms.
		pager.setCurrentItem(0);
		idle(600);
		pager.setCurrentItem(1);
		idle(600);
		Fragment_Tutorial_Inici tutorial = on(Fragment_Tutorial_Inici.class);
		int frame = field(tutorial, "indexImage");
		idle(100);
		// a frame each 50 ms, wrapping after the 29th
		assertEquals(2, (field(tutorial, "indexImage") - frame + 29) % 29);
	}

	@Test
	public void job3_homePopsInWithNameAndHelpAndOpensASection() {
		prefs().edit().putString("nombre", "Ana").commit();
		start(true);
		assertTrue(a.findViewById(R.id.reltutorial).isShown());
		// The help overlay covers home on arrival, so it is closed before anything beneath it is
		// pressed.
		click(a.findViewById(R.id.btn_cerrar_tutorial));
		idle(2000);
		assertTrue(find(R.id.editnombre).isShown());
		assertEquals("Ana", text(R.id.editnombre));
		click(R.id.btnphone);
		on(Fragment_PhoneStack.class);
		assertNotNull(a.getSupportFragmentManager().findFragmentById(R.id.fragment_tabbar));
	}

	@Test
	public void job4_tabBarSwitchesSectionAndHighlightsIt() {
		show(0);
		View tabs = a.findViewById(R.id.fragment_tabbar);
		// 0xFF8AD89E marks the selected section; 0xFF6ED18B is an unselected one.
		assertEquals(0xFF8AD89E, color(tabs.findViewById(R.id.relRetos)));
		click(tabs.findViewById(R.id.btnestadisticas));
		on(Fragment_Estadisticas3.class);
		assertEquals(0xFF8AD89E, color(tabs.findViewById(R.id.relEstadisticas)));
		assertEquals(0xFF6ED18B, color(tabs.findViewById(R.id.relRetos)));
	}

	private static int color(View v) {
		// This throws ClassCastException unless the background is a plain color drawable.
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	@Test
	public void job5_helpOverlayAndSideMenu() {
		show(3);
		View help = a.findViewById(R.id.reltutorial);
		click(a.findViewById(R.id.btn_cerrar_tutorial));
		assertFalse(help.isShown());
		click(R.id.info);
		assertTrue(help.isShown());
		// The overlay shows the picture of the current section, here the facts section.
		assertEquals(R.drawable.tutorial_sabiasque, picture(a.findViewById(R.id.imgtutorial)));
		click(a.findViewById(R.id.btn_cerrar_tutorial));
		View menu = a.findViewById(R.id.relmenu);
		press(find(R.id.menu));
		// the first opening slides in from off the screen, as later ones do
		assertTrue(menu.getWidth() > 0 && menu.getTranslationX() == -menu.getWidth());
		idle(600);
		assertTrue(a.isMenuOpened() && menu.isShown());
		click(a.findViewById(R.id.closemenu));
		assertFalse(a.isMenuOpened() || menu.isShown());
	}

	@Test
	public void job6_retoMarkedDoneShowsInTheList() {
		show(0);
		LinearLayout rows = find(R.id.relinflate);
		// The list has one row per reto, 15 in all.
		assertEquals(15, rows.getChildCount());
		click(rows.getChildAt(0));
		on(Fragment_Retos_Reto.class);
		assertEquals("1", text(R.id.numbola));
		click(R.id.checkbox);
		// Checking reto 1 stores Reto1 = 1.
		assertEquals(1, prefs().getInt("Reto1", 0));
		assertEquals(a.getString(R.string.desconecta_retos_logrado), text(R.id.textcheck));
		click(R.id.atras);
		rows = on(Fragment_Retos.class).getView().findViewById(R.id.relinflate);
		// Back in the list, the first row shows the done icon.
		assertEquals(R.drawable.icono_retos2, picture(rows.getChildAt(0).findViewById(R.id.retook)));
	}

	@Test
	public void job7_statisticsBarAnimatesToItsValueWhenScrolledIntoView() throws Exception {
		prefs().edit().putInt("qttKo", 6).putInt("Reto1", 1).commit();
		show(1);
		// Waits up to 500 rounds for the loading dialog to close; the sleep lets background
		// loading run, and idle handles what it posts.
		for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(10);
			idle(10);
		}
		find(R.id.scroll).scrollTo(0, find(R.id.relbarra7).getTop());
		idle(3000);
		// 0.71 x level 6/12 x (1 - 1/15 retos done); reto 1 is not one of bar 7's
		assertEquals(33, ((SeekBar) find(R.id.seekbarAnalisis7)).getProgress());
		assertEquals("33%", text(R.id.level7));
	}

	@Test
	public void job7_aScrollBeforeTheValuesLoadWaitsAndBarSevenInViewAnimates() throws Exception {
		prefs().edit().putInt("qttKo", 6).putInt("Reto1", 1).commit();
		start(true);
		idle(2000);
		List<Runnable> load = new ArrayList<>();
		// AsyncTasks are queued here instead of run, so the scroll below happens before the values
		// load.
		ShadowPausedAsyncTask.overrideExecutor(load::add);
		click(R.id.btnestadisticas);
		find(R.id.scroll).scrollTo(0, find(R.id.relbarra7).getTop());
		// The first queued task is the statistics load, run only after the scroll.
		load.get(0).run();
		idle(3000);
		assertEquals(33, ((SeekBar) find(R.id.seekbarAnalisis7)).getProgress());
	}

	@Test
	public void job8_pactFillsTheArcThenShowsSuccessAndReturns() throws Exception {
		show(2);
		// One press of the minutes arrow sets a 1 minute pact, shown as 00:01.
		click(R.id.flechaDownMinutos);
		click(R.id.btniniciarpacto);
		Fragment_PhoneStack_Pacto pacto = on(Fragment_PhoneStack_Pacto.class);
		assertEquals("00", text(R.id.textohoras));
		assertEquals("01", text(R.id.textominutos));
		View arc = find(R.id.seekArc);
		// 60 s at 100 ticks per second gives a max of 6000.
		assertEquals(60 * 100, field(arc, "max"));
		// The pact timer uses real time, so the test sleeps, and idle then handles the ticks it
		// posted.
		Thread.sleep(300);
		idle(10);
		assertTrue(field(arc, "progress") > 0);
		pacto.callFinish();
		idle(10);
		assertTrue(find(R.id.relfinpacto).isShown());
		assertEquals(R.drawable.phonestack_superado, picture(find(R.id.imagefinphone)));
		assertEquals(R.raw.sfx_fin_phonestack, sound());
		click(R.id.finish2);
		on(Fragment_PhoneStack.class);
	}

	@Test
	public void job8_aPauseKeepsThePactsPaceAndAfterItsEndResumesIt() throws Exception {
		show(2);
		click(R.id.flechaDownMinutos);
		long start = System.nanoTime();
		click(R.id.btniniciarpacto);
		Fragment_PhoneStack_Pacto pacto = on(Fragment_PhoneStack_Pacto.class);
		app.pause().resume();
		Thread.sleep(300);
		// one tick each 10 ms at most
		assertTrue(field(pacto, "progress") <= (System.nanoTime() - start) / 10000000 + 2);
		pacto.callFinish();
		// A pause after the end must not bring the running pact back: the end screen still shows.
		app.pause().resume();
		idle(10);
		assertTrue(find(R.id.relfinpacto).isShown());
	}

	@Test
	public void job9_competitionTimeBecomesTheBestMark() throws Exception {
		show(2);
		assertFalse(find(R.id.mejormarca).isShown());
		click(R.id.relcompeticion);
		click(R.id.btniniciarcompeticion);
		on(Fragment_PhoneStack_Competicion.class);
		View arc = find(R.id.seekArc);
		// Waits until the arc reaches 100, which is recorded as one second, giving up after 500
		// rounds.
		for (int i = 0; i < 500 && field(arc, "progress") < 100; i++) {
			Thread.sleep(5);
			idle(1);
		}
		click(R.id.finish);
		assertEquals("00:00:01", prefs().getString("competitime", null));
		on(Fragment_PhoneStack.class);
		assertTrue(find(R.id.relmodocomp).isShown());
		assertEquals(a.getString(R.string.desconecta_phone_competicion_mejor) + " 00:00:01", text(R.id.mejormarca));
	}

	@Test
	public void job10_sabiasQueShowsFourFactsAndTheClosingOne() {
		show(3);
		// Opening the facts section stores indexSabias = 4.
		assertEquals(4, prefs().getInt("indexSabias", -1));
		ViewPager pager = find(R.id.pager_practica);
		// The pager has 5 pages: four facts and the closing page.
		assertEquals(5, pager.getAdapter().getCount());
		turned(R.id.pager_practica, 0);
		// While page 0 is current, the fact at list index 4 is already among the laid-out pages.
		assertNotNull(page(R.id.pager_practica, a.getListSabiasQue().get(4)));
		// Jumps to the last page without a smooth scroll; that page holds the closing sentence.
		pager.setCurrentItem(4, false);
		idle(100);
		assertNotNull(page(R.id.pager_practica, a.getString(R.string.desconecta_sabias_frase5)));
	}
}
