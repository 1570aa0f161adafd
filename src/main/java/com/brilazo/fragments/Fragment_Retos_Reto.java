/*
 * Shows the one challenge picked by MainActivity.getRetoToShow: its id, title, description, and a
 * checkbox image with a label. Tapping the checkbox flips the challenge between completed and
 * pending through activity.setRetoCompletado and redraws both. Marking it completed also checks
 * the activity's whole list and, when nothing is pending, calls
 * activity.setFragmentRetosCompletados. A null challenge sends the user straight back through
 * returnRetosPrincipal.
 */
package com.brilazo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;
import com.brilazo.pack.Reto;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Retos_Reto extends Fragment{

	MainActivity activity;
	View view;
	Reto reto;
	/**
	 * Local mirror of the shown challenge's completion, set when the view is built and flipped on
	 * each tap so the next tap knows which way to go.
	 */
	boolean estado=false;
	/**
	 * Overwritten by each checkAllRetosCompletados call; the initial empty list is never read.
	 */
	List<Reto> listRetos=new ArrayList<Reto>();
	TextView textCheckbox;
	ImageView imageCheckbox;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_retos_reto,
				container, false);

		activity = (MainActivity) getActivity();
		activity.setNumFragment(14);

		reto=activity.getRetoToShow();

		try{
			Tracker easyTracker = EasyTracker.getInstance(activity);
			easyTracker.set("&cd","Reto");
			easyTracker.send(MapBuilder.createAppView().build());
		}catch(Exception e){
			//Ignoramos
		}

		activity.trackCubeAnaliticsEvent("Reto",3);

		ImageView atras = (ImageView) view.findViewById(R.id.atras);		
		atras.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				backPressed();
			}
		});

		// Without a challenge there is nothing to fill, so the fragment asks to go back at once
		// and still returns its inflated view.
		if(reto!=null){

			TextView numReto=(TextView) view.findViewById(R.id.numbola);
			numReto.setTypeface(activity.getTipoThin());
			numReto.setText(""+reto.getId());

			TextView tituloReto=(TextView) view.findViewById(R.id.titulo);
			tituloReto.setTypeface(activity.getTipoLight());
			tituloReto.setText(reto.getTitulo());

			TextView textoReto=(TextView) view.findViewById(R.id.textdescripcion);
			textoReto.setTypeface(activity.getTipoLight());
			textoReto.setText(reto.getTexto());


			textCheckbox=(TextView) view.findViewById(R.id.textcheck);
			textCheckbox.setTypeface(activity.getTipoLight());

			imageCheckbox=(ImageView) view.findViewById(R.id.checkbox);

			if(reto.isCompletado()){
				estado=true;

				textCheckbox.setText(activity.getString(R.string.desconecta_retos_logrado));
				imageCheckbox.setImageResource(R.drawable.btn_logrado);
				
			}else{
				estado=false;
				imageCheckbox.setImageResource(R.drawable.btn_pendiente);
				textCheckbox.setText(activity.getString(R.string.desconecta_retos_pendiente));
			}

			imageCheckbox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Only the pending-to-completed branch runs the all-done check, so unmarking
					// never leaves this screen.
					if(estado){
						//Estava resolt i passem a no resolt					
						activity.setRetoCompletado(reto,false);
						estado=false;

						imageCheckbox.setImageResource(R.drawable.btn_pendiente);
						textCheckbox.setText(activity.getString(R.string.desconecta_retos_pendiente));

					}else{
						//Estava pendent i el posem a completat
						activity.setRetoCompletado(reto,true);
						estado=true;

						textCheckbox.setText(activity.getString(R.string.desconecta_retos_logrado));
						imageCheckbox.setImageResource(R.drawable.btn_logrado);

						if(checkAllRetosCompletados()){
							//Hem complit tots els retos, mostrem la pantalla final de cumplits.
							activity.setFragmentRetosCompletados();
						}
					}

				}
			});

		}else{
			backPressed();			
		}
		return view;
	}

	/**
	 * Rereads the list from MainActivity on each call and stops at the first pending entry; an
	 * empty list yields true.
	 */
	private boolean checkAllRetosCompletados() {

		boolean completado=true;

		listRetos=activity.getListRetos();

		for(Reto reto:listRetos){
			if(!reto.isCompletado()){
				completado=false;
				break;
			}
		}

		return completado;
	}

	public void backPressed() {

		activity.returnRetosPrincipal();
	}
}
