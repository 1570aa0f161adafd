/*
 * Lists the challenges. The list comes from MainActivity or, when that is null or empty, is
 * reloaded through PListExtractor.loadRetosList with the activity's preferences. loadData inflates
 * one row per entry with its id, title and a completed icon, and a tap on a row passes that entry
 * to activity.showFragmentRetosReto. The screen also logs a view to analytics, opens the menu on
 * request, and shows tutorial 3 automatically only the first time.
 */
package com.brilazo.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;
import com.brilazo.pack.PListExtractor;
import com.brilazo.pack.Reto;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Retos extends Fragment{

	MainActivity activity;
	View view;
	List<Reto> listRetos=new ArrayList<Reto>();
	ImageView buttonI;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_retos_principal,
				container, false);

		activity = (MainActivity) getActivity();
		activity.setNumFragment(13);
		
		// Analytics is best effort; any exception from the tracker is swallowed so the screen
		// still builds.
		try{
			Tracker easyTracker = EasyTracker.getInstance(activity);
			easyTracker.set("&cd","Retos");
			easyTracker.send(MapBuilder.createAppView().build());
		}catch(Exception e){
			//Ignoramos
		}
		activity.trackCubeAnaliticsEvent("Retos",3);
		
		
		TextView titulo = (TextView) view.findViewById(R.id.titulofrac);
		titulo.setTypeface(activity.getTipoBold());	
		
		listRetos=activity.getListRetos();
		// If the reload also yields nothing, no rows are added and only the title and buttons
		// show.
		if(listRetos!=null && listRetos.size()>0){
			loadData();
		}else{
			//No tenemos la lista la recargamos.
			PListExtractor plistExtractor=new PListExtractor();
			listRetos=plistExtractor.loadRetosList(activity, activity.getPrefs());
			
			if(listRetos!=null && listRetos.size()>0){
				loadData();
			}
		}
		
		ImageView menu = (ImageView) view.findViewById(R.id.menu);		
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps are ignored while the menu is open or still animating, so openMenu is not
				// called twice.
				if (!activity.isMenuOpened() && !activity.isMenuAnimation()){
					activity.openMenu();
				}
			}
		});
		
		buttonI=(ImageView) view.findViewById(R.id.info);
		buttonI.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.showTutorial(3);
				
			}
		});
		
		// The flag is written right after the automatic tutorial, so later visits show it only
		// through the info button.
		if(!activity.getPrefs().getBoolean("tutoRetos", false)){
			activity.showTutorial(3);
			SharedPreferences.Editor editor = activity.getPrefs().edit();
			editor.putBoolean("tutoRetos", true);
			editor.commit();
		}
		
		return view;
	}

	private void loadData() {

		LayoutInflater inflater = (LayoutInflater) activity
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout linearLayout=(LinearLayout) view.findViewById(R.id.relinflate);
		
		// Rows are appended without clearing the container; this holds because loadData runs once
		// per onCreateView, on a freshly inflated view.
		for(final Reto reto:listRetos){
				final RelativeLayout viewInflate = (RelativeLayout) inflater.inflate(
					R.layout.inflate_retos, null);
				
				TextView numReto=(TextView) viewInflate.findViewById(R.id.numbola);
				numReto.setTypeface(activity.getTipoThin());
				numReto.setText(""+reto.getId());
				
				TextView tituloReto=(TextView) viewInflate.findViewById(R.id.textoreto);
				tituloReto.setTypeface(activity.getTipoLight());
				tituloReto.setText(reto.getTitulo());
				
				ImageView imageReto=(ImageView) viewInflate.findViewById(R.id.retook);
				
				// Only completed entries get a new icon; pending rows keep the layout's default
				// image.
				if(reto.isCompletado()){
					imageReto.setImageResource(R.drawable.icono_retos2);
				}
				
				// The listener captures this row's final Reto, so each row opens its own entry.
				viewInflate.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						activity.showFragmentRetosReto(reto);
						
					}
				});
				
				
				linearLayout.addView(viewInflate);
		}
		
		
	}		
}
