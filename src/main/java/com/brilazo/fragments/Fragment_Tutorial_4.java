/*
 * Tutorial step that asks for the user's name, saves it in the activity's shared preferences and
 * moves on to the next step. Whenever the user tries to leave the field empty, through the
 * keyboard back key, the Done action or the start button, a blocking alert appears. Only the start
 * button saves the name and advances. The other two paths just hide the keyboard and warn.
 */
package com.brilazo.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;
import com.brilazo.extendedeviews.ExtendedEditText;

public class Fragment_Tutorial_4 extends Fragment {

	MainActivity activity;

	View view;
	TextView texto;
	ExtendedEditText typeName;

	/**
	 * Set while a back-key warning dialog is open, so repeated back events don't stack more
	 * dialogs. It is cleared when the dialog is accepted, or at once if the field is not empty.
	 */
	private boolean onKeyDown = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_tutorial_4, container, false);

		activity = (MainActivity) getActivity();

		activity.setNumFragment(4);

		texto = (TextView) view.findViewById(R.id.texto);
		texto.setTypeface(activity.getTipoLight());
		typeName = (ExtendedEditText) view.findViewById(R.id.editnombre);
		typeName.setTypeface(activity.getTipoLight());
		typeName.setKeyImeChangeListener(new ExtendedEditText.KeyImeChange() {

			@Override
			public void onKeyIme(int keyCode, KeyEvent event) {
				// Reacts to the back key reaching the keyboard. With an empty name it shows a
				// non-cancelable alert whose only button hides the keyboard and closes the alert,
				// which returns the user to the field.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !onKeyDown) {
					onKeyDown = true;
					if (TextUtils.isEmpty(typeName.getText().toString())) {
						AlertDialog.Builder adb = new AlertDialog.Builder(
								activity);
						adb.setCancelable(false);
						adb.setMessage(activity
								.getString(R.string.desconecta_tutorial_noname));
						adb.setPositiveButton(
								activity.getString(R.string.desconecta_aceptar),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										onKeyDown = false;
										InputMethodManager imm = (InputMethodManager) typeName
												.getContext()
												.getSystemService(
														Context.INPUT_METHOD_SERVICE);
										imm.hideSoftInputFromWindow(
												typeName.getWindowToken(), 0);
										dialog.dismiss();
									}
								});
						adb.show();
					} else {
						onKeyDown = false;
					}
				}
			}
		});

		typeName.setOnEditorActionListener(new DoneOnEditorActionListener());

		Button iniciar = (Button) view.findViewById(R.id.btniniciar);
		iniciar.setTypeface(activity.getTipoLight());
		iniciar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty name keeps the user on this step. Otherwise the name is saved under the
				// key nombre and the activity advances.
				if (TextUtils.isEmpty(typeName.getText().toString())) {
					AlertDialog.Builder adb = new AlertDialog.Builder(activity);
					adb.setCancelable(false);
					adb.setMessage(activity
							.getString(R.string.desconecta_tutorial_noname));
					adb.setPositiveButton(
							activity.getString(R.string.desconecta_aceptar),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					adb.show();
				} else {
					SharedPreferences.Editor editor = activity.getPrefs()
							.edit();
					editor.putString("nombre", typeName.getText().toString());
					// commit writes synchronously, so the name is stored before nextTutorial runs
					// and a later step that reads nombre sees it.
					editor.commit();
					activity.nextTutorial();
				}
			}
		});

		return view;
	}

	/**
	 * Handles the keyboard Done action: it hides the keyboard, warns if the name is empty and
	 * returns true to consume Done. Any other action returns false, so the default handling runs.
	 * It does not save the name.
	 */
	class DoneOnEditorActionListener implements OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handled = false;
			Log.v("Tuto", "actionId=" + actionId);
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				if (TextUtils.isEmpty(typeName.getText().toString())) {
					AlertDialog.Builder adb = new AlertDialog.Builder(activity);
					adb.setCancelable(false);
					adb.setMessage(activity
							.getString(R.string.desconecta_tutorial_noname));
					adb.setPositiveButton(
							activity.getString(R.string.desconecta_aceptar),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					adb.show();
				}
				handled = true;
			}
			return handled;
		}
	}
}
