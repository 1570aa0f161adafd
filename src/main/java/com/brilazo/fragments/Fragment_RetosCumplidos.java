/*
 * Shows a fixed screen of two texts in the activity's light typeface, registered with the activity
 * as fragment 20; the back arrow returns through activity.returnRetosPrincipal.
 */
package com.brilazo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;

public class Fragment_RetosCumplidos extends Fragment{

	MainActivity activity;
	View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_retos_cumplidos,
				container, false);
		
		activity = (MainActivity) getActivity();
		activity.setNumFragment(20);
		
		TextView titulo = (TextView) view.findViewById(R.id.textenora);
		titulo.setTypeface(activity.getTipoLight());
		
		// Neither text is set here, so both keep the content given in fragment_retos_cumplidos.
		final TextView texto = (TextView) view.findViewById(R.id.textfinal);
		texto.setTypeface(activity.getTipoLight());
		
		ImageView atras = (ImageView) view.findViewById(R.id.atras);		
		atras.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backPressed();
				
			}
		});
		
		return view;
	}

	private void backPressed() {

		activity.returnRetosPrincipal();
	}	
}
