/*
 * Builds a four-tab bottom bar whose tabs each switch the host MainActivity to a different screen.
 * onCreateView inflates the layout, gives the buttons the activity's bold typeface, reads the
 * activity's current tab index to highlight one tab, and attaches click handlers to both the
 * container and the button of each tab. All eight handlers share the index in numFragmentTabbar,
 * and a tap on the tab already selected does nothing. onResume slides the bar up into place, and
 * hideTabbar slides it back down.
 */
package com.brilazo.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;
import com.nineoldandroids.animation.ObjectAnimator;

public class Fragment_Tabbar extends Fragment {

	/**
	 * Host activity. The fragment must be attached to a MainActivity, or the cast in onCreateView
	 * throws ClassCastException.
	 */
	MainActivity activity;

	RelativeLayout relEstadisticas, relRetos, relPhone, relSabias;
	Button btnEstadisticas, btnRetos, btnPhone, btnSabias;
	View view;
	int position;
	/**
	 * Index of the selected tab: 0 is Retos, 1 Estadisticas, 2 Phone and 3 Sabias. Any other value
	 * leaves no tab highlighted when the view is created.
	 */
	int numFragmentTabbar = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_tabbar, container, false);

		activity = (MainActivity) getActivity();

		relEstadisticas = (RelativeLayout) view
				.findViewById(R.id.relEstadisticas);
		relRetos = (RelativeLayout) view.findViewById(R.id.relRetos);
		relPhone = (RelativeLayout) view.findViewById(R.id.relPhone);
		relSabias = (RelativeLayout) view.findViewById(R.id.relSabias);

		btnEstadisticas = (Button) view.findViewById(R.id.btnestadisticas);
		btnEstadisticas.setTypeface(activity.getTipoBold());
		btnRetos = (Button) view.findViewById(R.id.btnretos);
		btnRetos.setTypeface(activity.getTipoBold());
		btnPhone = (Button) view.findViewById(R.id.btnphone);
		btnPhone.setTypeface(activity.getTipoBold());
		btnSabias = (Button) view.findViewById(R.id.btnsabias);
		btnSabias.setTypeface(activity.getTipoBold());

		Log.v("Tabbar", "Tabbar oncreate");

		// The starting selection comes from the activity, so a recreated view highlights the tab
		// the activity reports instead of resetting to 0.
		numFragmentTabbar = activity.getNumFragmentTabbar();

		if (numFragmentTabbar == 1) {
			relEstadisticas.setBackgroundColor(Color.argb(255, 138, 216, 158));
		} else if (numFragmentTabbar == 0) {
			relRetos.setBackgroundColor(Color.argb(255, 138, 216, 158));
		} else if (numFragmentTabbar == 2) {
			relPhone.setBackgroundColor(Color.argb(255, 138, 216, 158));
		} else if (numFragmentTabbar == 3) {
			relSabias.setBackgroundColor(Color.argb(255, 138, 216, 158));
		}

		// Each tab gives its container and its button identical listeners, so a tap on either
		// region switches tabs. A handler first updates the local index, clears all highlights,
		// paints its own tab and then asks the activity to show the matching screen. The index
		// guard stops a repeat tap from reloading the current screen.
		relEstadisticas.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (numFragmentTabbar != 1) {
					numFragmentTabbar = 1;
					setAllBackgroundNormal();
					relEstadisticas.setBackgroundColor(Color.argb(255, 138, 216,
							158));
					activity.setFragmentEstadisticas();
				}
			}
		});
		btnEstadisticas.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (numFragmentTabbar != 1) {
					numFragmentTabbar = 1;
					setAllBackgroundNormal();
					relEstadisticas.setBackgroundColor(Color.argb(255, 138, 216,
							158));
					activity.setFragmentEstadisticas();
				}
			}
		});
		relRetos.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (numFragmentTabbar != 0) {
					numFragmentTabbar = 0;
					setAllBackgroundNormal();
					relRetos.setBackgroundColor(Color.argb(255, 138, 216, 158));
					activity.setFragmentRetos();
				}
			}
		});
		btnRetos.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (numFragmentTabbar != 0) {
					numFragmentTabbar = 0;
					setAllBackgroundNormal();
					relRetos.setBackgroundColor(Color.argb(255, 138, 216, 158));
					activity.setFragmentRetos();
				}
			}
		});
		relPhone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (numFragmentTabbar != 2) {
					numFragmentTabbar = 2;
					setAllBackgroundNormal();
					relPhone.setBackgroundColor(Color.argb(255, 138, 216, 158));
					activity.setFragmentPhoneStack();
				}
			}
		});
		btnPhone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (numFragmentTabbar != 2) {
					numFragmentTabbar = 2;
					setAllBackgroundNormal();
					relPhone.setBackgroundColor(Color.argb(255, 138, 216, 158));
					activity.setFragmentPhoneStack();
				}
			}
		});
		relSabias.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (numFragmentTabbar != 3) {
					numFragmentTabbar = 3;
					setAllBackgroundNormal();
					relSabias.setBackgroundColor(Color.argb(255, 138, 216, 158));
					activity.setFragmentSabiasQue();
				}
			}
		});
		btnSabias.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (numFragmentTabbar != 3) {
					numFragmentTabbar = 3;
					setAllBackgroundNormal();
					relSabias.setBackgroundColor(Color.argb(255, 138, 216, 158));
					activity.setFragmentSabiasQue();
				}
			}
		});

		return view;
	}

	/**
	 * Resets all four tabs to the unselected colour. The handlers call it before painting the
	 * chosen tab, so only that tab stays highlighted.
	 */
	private void setAllBackgroundNormal() {
		relEstadisticas.setBackgroundColor(Color.argb(255, 110, 209, 139));
		relRetos.setBackgroundColor(Color.argb(255, 110, 209, 139));
		relPhone.setBackgroundColor(Color.argb(255, 110, 209, 139));
		relSabias.setBackgroundColor(Color.argb(255, 110, 209, 139));
	}

	@Override
	public void onResume() {
		// Runs on every resume, so the bar slides in again each time the fragment comes back to
		// the foreground. view is already set, because onCreateView runs before onResume.
		showTabbar();
		super.onResume();
	}

	/**
	 * MUESTRA LA TABBAR CON UNA ANIMACION
	 */
	public void showTabbar() {

		// Animates translationY from 200 px to 0 over 500 ms, moving the bar up from below into
		// its resting place.
		ObjectAnimator mover = ObjectAnimator.ofFloat(view, "translationY",
				200.0f, 0.0f);
		mover.setDuration(500);
		mover.start();
	}

	/**
	 * OCULTA LA TABBAR CON UNA ANIMACION
	 */
	public void hideTabbar() {

		// The reverse of showTabbar: 0 to 200 px over 500 ms, leaving the bar 200 px lower until
		// showTabbar runs again.
		ObjectAnimator mover = ObjectAnimator.ofFloat(view, "translationY",
				0.0f, 200.0f);
		mover.setDuration(500);
		mover.start();
	}

}
