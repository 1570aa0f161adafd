/*
 * Tutorial step that greets the user by the stored name with a typewriter effect and then enables
 * the button that advances the tutorial. A Handler reposts characterAdder until the whole text is
 * shown, and the start button stays disabled until then.
 */
package com.brilazo.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;

import java.util.Random;

public class Fragment_Tutorial_5 extends Fragment {

	MainActivity activity;

	View view;
	TextView texto;

	Button iniciar;

	String nom = "";

	public long mDelay = 70;
	public int mIndex = 0;
	CharSequence mText;

	private Handler mHandler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_tutorial_5, container, false);

		activity = (MainActivity) getActivity();

		activity.setNumFragment(5);

		mDelay = getRandom(50, 80);
		mDelay = 10;

		nom = activity.getPrefs().getString("nombre", "");

		texto = (TextView) view.findViewById(R.id.texto);
		texto.setTypeface(activity.getTipoLight());

		iniciar = (Button) view.findViewById(R.id.btniniciar);
		iniciar.setTypeface(activity.getTipoLight());
		iniciar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.nextTutorial();
			}
		});
		iniciar.setEnabled(false);
		return view;
	}

	/**
	 * The range includes both ends: getRandom(50, 80) calls nextInt(31), which gives 0 to 30, then
	 * adds 50 for 50 to 80.
	 */
	public int getRandom(int min, int max) {
		Random rand = new Random();
		int c = rand.nextInt((max - min) + 1) + min;
		return c;
	}

	private Runnable characterAdder = new Runnable() {
		public void run() {
			// Shows the first mIndex characters and then increments mIndex. For a 3-character text
			// the shown lengths are 0, 1, 2 and 3. After the last one mIndex is 4, beyond the
			// length, so posting stops and the button is enabled.
			texto.setText(mText.subSequence(0, mIndex++));
			if (mIndex <= mText.length()) {
				mHandler.postDelayed(characterAdder, mDelay);
			} else {
				mHandler.removeCallbacks(characterAdder);

				iniciar.setVisibility(View.VISIBLE);
				iniciar.setEnabled(true);
			}
		}
	};

	@Override
	public void onResume() {

		animateText(nom
				+ activity.getString(R.string.desconecta_tutorial_text5));

		super.onResume();
	}

	public void animateText(CharSequence text) {

		mText = text;
		mIndex = 0;

		texto.setText("");
		// Removing pending callbacks first prevents a second chain from running when onResume
		// restarts the animation.
		mHandler.removeCallbacks(characterAdder);
		mHandler.postDelayed(characterAdder, mDelay);

	}

	public void setCharacterDelay(long millis) {
		mDelay = millis;
	}
}
