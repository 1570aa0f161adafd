package com.brilazo.desconecta2;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.brilazo.cube.Cube;
import com.brilazo.cube.MyApplicationCube;
import com.brilazo.cube.ServiceConnectionCube;
import com.brilazo.db.Database;
import com.brilazo.fragments.Fragment_Comparte;
import com.brilazo.fragments.Fragment_Estadisticas3;
import com.brilazo.fragments.Fragment_Home;
import com.brilazo.fragments.Fragment_PhoneStack;
import com.brilazo.fragments.Fragment_PhoneStack_Competicion;
import com.brilazo.fragments.Fragment_PhoneStack_Pacto;
import com.brilazo.fragments.Fragment_Retos;
import com.brilazo.fragments.Fragment_RetosCumplidos;
import com.brilazo.fragments.Fragment_Retos_Reto;
import com.brilazo.fragments.Fragment_SabiasQue;
import com.brilazo.fragments.Fragment_Splash;
import com.brilazo.fragments.Fragment_Tabbar;
import com.brilazo.fragments.Fragment_Tutorial_4;
import com.brilazo.fragments.Fragment_Tutorial_5;
import com.brilazo.fragments.Fragment_Tutorial_Inici;
import com.brilazo.fragments.Fragment_Tutorial_Quiz;
import com.brilazo.fragments.Fragment_Tutorial_Result;
import com.brilazo.grafiques.ServiceDetect2;
import com.brilazo.pack.PListExtractor;
import com.brilazo.pack.Reto;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

/**
 * Hosts every fragment: the splash, the tutorial, home and the four sections under the tab bar,
 * with the side menu and the help overlay. The fragments tell it where they are with
 * setNumFragment, and the back key goes one level up from there.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * showTutorial(n) picks entry n, so the order must follow its list, and n outside 0 to 4
	 * throws.
	 */
	private static final int[] TUTORIALES = { R.drawable.tutorial_estadisticas, R.drawable.tutorial_general,
			R.drawable.tutorial_phonestack, R.drawable.tutorial_retos, R.drawable.tutorial_sabiasque };

	SharedPreferences prefs;
	Typeface tipoBold, tipoLight, tipoThin;
	List<Reto> listRetos;
	List<String> listSabiasQue;
	Reto retoToShow;
	/**
	 * -1 until a fragment reports itself through setNumFragment; onBackPressed and nextTutorial
	 * dispatch on it.
	 */
	int numFragment = -1;
	/**
	 * -1 while no tabbed section is shown; returnFragmentHome resets it.
	 */
	int numFragmentTabbar = -1;
	int maxPacto = 0;
	int phoneStackScreen = 0;
	boolean isldpi;
	boolean menuOpened = false;
	boolean menuAnimation = false;
	boolean analiticsBound = false;
	ServiceConnectionCube serviceConnectionCube = new ServiceConnectionCube();
	Fragment_Tabbar tabbar;
	View relMenu, relTutorial;
	ImageView imgTutorial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		MyApplicationCube.activityCreated();
		// This runs on every create, so each recreation stores the App again and starts the SDK
		// services again.
		new Cube(this).start();

		prefs = getSharedPreferences("Desconecta", MODE_PRIVATE);
		new Database(this).comprovarBasedeDades();
		startService(new Intent(this, ServiceDetect2.class));
		tipoBold = Typeface.create("sans-serif", Typeface.BOLD);
		tipoLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
		tipoThin = Typeface.create("sans-serif-thin", Typeface.NORMAL);
		// True on ldpi screens (120 dpi) and below.
		isldpi = getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_LOW;

		PListExtractor plistExtractor = new PListExtractor();
		listRetos = plistExtractor.loadRetosList(this, prefs);
		listSabiasQue = plistExtractor.loadSabiasQuePList(this);

		relMenu = findViewById(R.id.relmenu);
		findViewById(R.id.closemenu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveMenu(false);
			}
		});
		findViewById(R.id.foto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveMenu(false);
				showFragment(new Fragment_Comparte());
			}
		});

		relTutorial = findViewById(R.id.reltutorial);
		imgTutorial = (ImageView) findViewById(R.id.imgtutorial);
		findViewById(R.id.btn_cerrar_tutorial).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				relTutorial.setVisibility(View.GONE);
			}
		});

		// Only on a fresh start; after a recreation the fragment manager restores the fragment
		// that was showing.
		if (savedInstanceState == null) {
			showFragment(new Fragment_Splash());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApplicationCube.activityResumed();
	}

	/**
	 * The SDK ends the session when, some seconds after a pause, no activity of the app is
	 * visible.
	 */
	@Override
	protected void onPause() {
		MyApplicationCube.activityPaused();
		serviceConnectionCube.initCheckApplication();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		serviceConnectionCube.doUnbindService();
		super.onDestroy();
	}

	/**
	 * Puts a fragment in the content area. A state loss is allowed because initApp runs from a
	 * delayed post that may come after the activity has saved its state.
	 */
	private void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment)
				.commitAllowingStateLoss();
	}

	public void initApp() {
		// Until nextTutorial sets "tutorialFinalizado", every start shows the tutorial again.
		if (prefs.getBoolean("tutorialFinalizado", false)) {
			returnFragmentHome();
		} else {
			showFragment(new Fragment_Tutorial_Inici());
		}
	}

	public void setNumFragment(int numFragment) {
		this.numFragment = numFragment;
	}

	/**
	 * Goes one step on in the tutorial, in the order of the numbers its fragments give; going on
	 * from the result ends the tutorial for good.
	 */
	public void nextTutorial() {
		// numFragment is the number the shown tutorial fragment last reported; any other value, -1
		// included, ends the tutorial.
		switch (numFragment) {
		case 1:
			showFragment(new Fragment_Tutorial_4());
			break;
		case 4:
			showFragment(new Fragment_Tutorial_5());
			break;
		case 5:
			setFragmentTutorialQuiz();
			break;
		case 6:
			showFragment(new Fragment_Tutorial_Result());
			break;
		default:
			// commit is synchronous, so the flag is on disk before home shows.
			prefs.edit().putBoolean("tutorialFinalizado", true).commit();
			returnFragmentHome();
		}
	}

	public void setFragmentTutorialQuiz() {
		showFragment(new Fragment_Tutorial_Quiz());
	}

	public void returnFragmentHome() {
		// Reset so getNumFragmentTabbar reports no section while home is shown.
		numFragmentTabbar = -1;
		if (tabbar != null) {
			// The tab bar lives in its own container, which replacing the content leaves alone, so
			// it has to be removed here.
			getSupportFragmentManager().beginTransaction().remove(tabbar).commitAllowingStateLoss();
			tabbar = null;
		}
		showFragment(new Fragment_Home());
	}

	/**
	 * Opens section n (0 retos, 1 estadísticas, 2 phone stack, 3 sabías que) with the tab bar below.
	 */
	public void startApp(int n) {
		// Any n other than 0, 1 or 2 opens sabías que.
		if (n == 0) {
			setFragmentRetos();
		} else if (n == 1) {
			setFragmentEstadisticas();
		} else if (n == 2) {
			setFragmentPhoneStack();
		} else {
			setFragmentSabiasQue();
		}
		// A new tab bar on every call, replacing whatever fragment_tabbar held.
		tabbar = new Fragment_Tabbar();
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_tabbar, tabbar)
				.commitAllowingStateLoss();
	}

	public int getNumFragmentTabbar() {
		return numFragmentTabbar;
	}

	public void setFragmentRetos() {
		numFragmentTabbar = 0;
		showFragment(new Fragment_Retos());
	}

	public void setFragmentEstadisticas() {
		numFragmentTabbar = 1;
		showFragment(new Fragment_Estadisticas3());
	}

	public void setFragmentPhoneStack() {
		numFragmentTabbar = 2;
		// A direct visit always starts on screen 0; only returnPhoneStack chooses another screen.
		phoneStackScreen = 0;
		showFragment(new Fragment_PhoneStack());
	}

	public void setFragmentSabiasQue() {
		numFragmentTabbar = 3;
		showFragment(new Fragment_SabiasQue());
	}

	/**
	 * Shows help picture n (0 estadísticas, 1 general, 2 phone stack, 3 retos, 4 sabías que) over
	 * the screen until its close button is pressed.
	 */
	public void showTutorial(int n) {
		imgTutorial.setImageResource(TUTORIALES[n]);
		relTutorial.setVisibility(View.VISIBLE);
	}

	public void openMenu() {
		moveMenu(true);
	}

	/**
	 * Slides the side menu in from the left edge, or back out.
	 */
	private void moveMenu(final boolean open) {
		// Stays true until the slide ends, so isMenuAnimation reports the whole 300 ms.
		menuAnimation = true;
		// Made visible before sliding in so the menu is drawn; it is hidden again only when a
		// slide out ends.
		relMenu.setVisibility(View.VISIBLE);
		// Off-screen means shifted left by the menu's full width, e.g. -280 px for a 280 px menu.
		float out = -relMenu.getWidth();
		ObjectAnimator mover = ObjectAnimator.ofFloat(relMenu, "translationX",
				open ? new float[] { out, 0.0f } : new float[] { 0.0f, out });
		mover.setDuration(300);
		mover.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				menuAnimation = false;
				// menuOpened changes only when the slide ends, not when it starts.
				menuOpened = open;
				if (!open) {
					relMenu.setVisibility(View.GONE);
				}
			}
		});
		mover.start();
	}

	public boolean isMenuOpened() {
		return menuOpened;
	}

	public boolean isMenuAnimation() {
		return menuAnimation;
	}

	public List<Reto> getListRetos() {
		return listRetos;
	}

	public void showFragmentRetosReto(Reto reto) {
		retoToShow = reto;
		showFragment(new Fragment_Retos_Reto());
	}

	public Reto getRetoToShow() {
		return retoToShow;
	}

	/**
	 * Marks a reto done or pending in the list and in pref "Reto"+id (1 done, 0 pending).
	 */
	public void setRetoCompletado(Reto reto, boolean completado) {
		reto.setCompletado(completado);
		// commit is synchronous, so the pref is written before this returns.
		prefs.edit().putInt("Reto" + reto.getId(), completado ? 1 : 0).commit();
	}

	public void setFragmentRetosCompletados() {
		showFragment(new Fragment_RetosCumplidos());
	}

	public void returnRetosPrincipal() {
		showFragment(new Fragment_Retos());
	}

	/**
	 * The share of retos done, from 0 to 1.
	 */
	public float getPorcentageRetosCumplido() {
		int cumplidos = 0;
		for (Reto reto : listRetos) {
			if (reto.isCompletado()) {
				cumplidos++;
			}
		}
		// An empty list gives 0 instead of NaN; 3 of 12 done gives 0.25.
		return listRetos.isEmpty() ? 0 : (float) cumplidos / listRetos.size();
	}

	/**
	 * Starts a pact of the given hours and minutes, kept in seconds for the pact screen.
	 */
	public void iniciarPacto(int horas, int minutos) {
		// For example 1 h 30 min gives 5400 s.
		maxPacto = horas * 3600 + minutos * 60;
		// Needs the tab bar from startApp; after returnFragmentHome tabbar is null and this
		// throws.
		tabbar.hideTabbar();
		showFragment(new Fragment_PhoneStack_Pacto());
	}

	public int getMaxPacto() {
		return maxPacto;
	}

	public void iniciarCompeticion() {
		tabbar.hideTabbar();
		showFragment(new Fragment_PhoneStack_Competicion());
	}

	/**
	 * Reopens the phone stack on the given screen (1 the competition panel, 0 the pact).
	 */
	public void returnPhoneStack(int screen, boolean competicion, int panel) {
		phoneStackScreen = screen;
		tabbar.showTabbar();
		showFragment(new Fragment_PhoneStack());
	}

	public int getPhoneStackScreen() {
		return phoneStackScreen;
	}

	public void callAlert(String texto) {
		new AlertDialog.Builder(this).setMessage(texto)
				.setPositiveButton(getString(R.string.desconecta_aceptar), null).show();
	}

	public boolean isIsldpi() {
		return isldpi;
	}

	public List<String> getListSabiasQue() {
		return listSabiasQue;
	}

	public SharedPreferences getPrefs() {
		return prefs;
	}

	/**
	 * The first page binds the SDK's analytics service, which tracks it once connected; later
	 * pages go straight to the service.
	 */
	public void trackCubeAnaliticsEvent(String pagina, int categoria) {
		// The flag is set before binding, so a second page that comes before the connection is up
		// goes to trackPage.
		if (analiticsBound) {
			serviceConnectionCube.trackPage(pagina, categoria);
		} else {
			analiticsBound = true;
			serviceConnectionCube.init(this, this, pagina, categoria);
			serviceConnectionCube.doBindService();
		}
	}

	public Typeface getTipoBold() {
		return tipoBold;
	}

	public Typeface getTipoLight() {
		return tipoLight;
	}

	public Typeface getTipoThin() {
		return tipoThin;
	}

	@Override
	public void onBackPressed() {
		// Each cast relies on numFragment being the number reported by the fragment now in
		// fragment_content.
		Fragment actual = getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		switch (numFragment) {
		case 14:
			((Fragment_Retos_Reto) actual).backPressed();
			break;
		case 16:
			((Fragment_Comparte) actual).backPressed();
			break;
		case 20:
			returnRetosPrincipal();
			break;
		// 10 goes back to the phone stack on screen 0.
		case 10:
			returnPhoneStack(0, false, 0);
			break;
		case 11:
			((Fragment_PhoneStack_Competicion) actual).backPress();
			break;
		case 9:
		// 9, 12, 13 and 15 go straight home.
		case 12:
		case 13:
		case 15:
			returnFragmentHome();
			break;
		// Other numbers, -1 included, pop the fragment back stack or, if it is empty, finish the
		// activity.
		default:
			super.onBackPressed();
		}
	}
}
