/*
 * Drives the app through its screens with helpers inherited from AppBase, then checks stored
 * preferences, shown texts, alerts, sounds and which fragment is on screen. Each test builds its
 * own starting state, either through start or show or by writing preferences before the screen
 * opens.
 */
package com.brilazo.desconecta2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.brilazo.db.Database;
import com.brilazo.fragments.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The rules, branches and error paths that jobs 1 to 10 rest on. */
public class RulesTest extends AppBase {

	@Test
	public void emptyNameInTutorial4GetsTheNoNameAlert() {
		start(false);
		a.nextTutorial();
		idle(100);
		// Pressing start with no name typed must raise the no-name alert, keep tutorial page 4 on
		// screen and store no nombre preference.
		click(R.id.btniniciar);
		assertEquals(a.getString(R.string.desconecta_tutorial_noname), alert());
		on(Fragment_Tutorial_4.class);
		assertNull(prefs().getString("nombre", null));
	}

	@Test
	public void resultRepeatsTheQuizAndAPerfectRetakeScores0PercentAndGoesOn() {
		start(false);
		a.setFragmentTutorialQuiz();
		idle(100);
		// Answering yes to all twelve questions gets only question 5 right, so the first pass ends
		// with one right and eleven wrong before the result screen shows.
		for (int q = 1; q <= 12; q++) {
			answer(q, true);
		}
		idle(3000);
		click(R.id.btnrepetir);
		on(Fragment_Tutorial_Quiz.class);
		for (int q = 1; q <= 12; q++) {
			answer(q, q == 5); // question 5 is the one where "yes" is right
		}
		// The counters hold only the retake's answers, twelve right and none wrong, so the first
		// pass's counts are not added in.
		assertEquals(12, prefs().getInt("qttOk", -1));
		assertEquals(0, prefs().getInt("qttKo", -1));
		idle(1000);
		// With no wrong answers the level text reads 0%.
		assertEquals("0%", text(R.id.level));
		click(R.id.btnempezar);
		on(Fragment_Home.class);
	}

	@Test
	public void homeExportCopiesTheDatabaseToExternalStorage() throws Exception {
		start(true);
		// Opening and closing the database first puts the database file in place, so the export
		// has a source to compare against.
		new Database(a).open().close();
		click(R.id.button1);
		File copy = new File(Environment.getExternalStorageDirectory(), "Desconecta/desconecta.sqlite");
		// The export must be a byte-for-byte copy of the app's database, written as
		// Desconecta/desconecta.sqlite under external storage.
		assertArrayEquals(Files.readAllBytes(a.getDatabasePath("desconecta.db").toPath()), Files.readAllBytes(copy.toPath()));
	}

	@Test
	public void lastRetoDoneOpensRetosCumplidosAndADoneRetoCanGoBackToPending() {
		// Retos 1 to 14 are stored as done (value 1), leaving Reto15 as the only pending one.
		SharedPreferences.Editor done = prefs().edit();
		for (int id = 1; id <= 14; id++) {
			done.putInt("Reto" + id, 1);
		}
		// commit writes synchronously, so the values are saved before show opens the list that
		// reads them.
		done.commit();
		show(0);
		// Child 14 is the fifteenth reto; checking it completes the set and must open the
		// completed-retos screen.
		click(((LinearLayout) find(R.id.relinflate)).getChildAt(14));
		click(R.id.checkbox);
		on(Fragment_RetosCumplidos.class);
		back();
		// Unchecking the same reto afterwards stays on the reto screen, sets Reto15 back to 0 and
		// shows the pending text.
		click(((LinearLayout) find(R.id.relinflate)).getChildAt(14));
		click(R.id.checkbox);
		on(Fragment_Retos_Reto.class);
		assertEquals(0, prefs().getInt("Reto15", -1));
		assertEquals(a.getString(R.string.desconecta_retos_pendiente), text(R.id.textcheck));
	}

	@Test
	public void backGoesFromRetoToListToHomeThenLeaves() {
		show(0);
		click(((LinearLayout) find(R.id.relinflate)).getChildAt(0));
		back();
		on(Fragment_Retos.class);
		back();
		on(Fragment_Home.class);
		// On home the tab bar slot holds no fragment.
		assertNull(a.getSupportFragmentManager().findFragmentById(R.id.fragment_tabbar));
		assertFalse(a.isFinishing());
		// Only the back press from home finishes the activity.
		back();
		assertTrue(a.isFinishing());
	}

	@Test
	public void backFromPactOrCompetitionReturnsToItsPhoneStackPanelThenHome() {
		show(2);
		// One press of the minutes arrow gives the pact a nonzero time, since a pact at 0h00 is
		// refused.
		click(R.id.flechaDownMinutos);
		click(R.id.btniniciarpacto);
		back();
		on(Fragment_PhoneStack.class);
		// Back from a running pact lands on the pact panel, and back from a competition on the
		// competition panel.
		assertTrue(find(R.id.relmodopacto).isShown());
		click(R.id.relcompeticion);
		click(R.id.btniniciarcompeticion);
		back();
		on(Fragment_PhoneStack.class);
		assertTrue(find(R.id.relmodocomp).isShown());
		back();
		on(Fragment_Home.class);
	}

	@Test
	public void pactIsRefusedAt0h00() {
		show(2);
		click(R.id.btniniciarpacto);
		assertEquals(a.getString(R.string.desconecta_phone_pacto_notime), alert());
		on(Fragment_PhoneStack.class);
	}

	@Test
	public void hourPickerStopsAt24WithItsArrowsFollowing() {
		show(2);
		// At 0 hours the up arrow is hidden; 24 presses of the down arrow raise the hours to 24,
		// where the down arrow hides in turn.
		assertFalse(find(R.id.flechaUpHoras).isShown());
		for (int h = 0; h < 24; h++) {
			click(R.id.flechaDownHoras);
		}
		assertFalse(find(R.id.flechaDownHoras).isShown());
		click(R.id.btniniciarpacto);
		assertEquals("24", text(R.id.textohoras));
		assertEquals("00", text(R.id.textominutos));
	}

	@Test
	public void pactStoppedEarlyShowsTheFailPanelWithItsSound() {
		show(2);
		// One hour is picked so the pact can start; finishing it at once counts as not reaching
		// that time.
		click(R.id.flechaDownHoras);
		click(R.id.btniniciarpacto);
		click(R.id.finish);
		assertTrue(find(R.id.relfinpacto).isShown());
		assertEquals(R.drawable.phonestack_nosuperado, picture(find(R.id.imagefinphone)));
		assertEquals(R.raw.error_juegos, sound());
	}

	@Test
	public void competitionKeepsTheBestMarkWhenTheNewTimeIsShorter() {
		// A best mark of five minutes is stored first; a competition stopped at once is shorter,
		// so the stored mark and its label must stay unchanged.
		prefs().edit().putString("competitime", "00:05:00").commit();
		show(2);
		click(R.id.relcompeticion);
		click(R.id.btniniciarcompeticion);
		click(R.id.finish);
		assertEquals("00:05:00", prefs().getString("competitime", null));
		assertEquals(a.getString(R.string.desconecta_phone_competicion_mejor) + " 00:05:00", text(R.id.mejormarca));
	}

	@Test
	public void sabiasQueWrapsToTheFirstFactsAndKeepsThemTheSameDay() {
		// 16 facts ship: 12 is the last full block, so the next day wraps
		prefs().edit().putInt("indexSabias", 12).putString("dataSabias", "20000101").commit();
		// The stored date is long past, so opening the facts counts as a new day and moves the
		// index from 12 back to 0, with the first fact on the pager.
		show(3);
		assertEquals(0, prefs().getInt("indexSabias", -1));
		assertNotNull(page(R.id.pager_practica, a.getListSabiasQue().get(0)));
		back();
		idle(2000);
		// Coming back the same day through the facts button keeps index 0 rather than moving to
		// the next block.
		click(R.id.btnsabias);
		assertEquals(0, prefs().getInt("indexSabias", -1));
		assertNotNull(page(R.id.pager_practica, a.getListSabiasQue().get(0)));
	}
}
