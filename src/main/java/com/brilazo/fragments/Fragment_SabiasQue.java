/*
 * Shows four "did you know" sentences per day plus a fixed closing sentence in a paged view. The
 * position in the full list and the last day used are kept in preferences under "indexSabias" and
 * "dataSabias". On the first visit of a later day the index moves on by 4, and when fewer than
 * four sentences remain from it the index wraps to 0. showData binds the five chosen strings to
 * AdapterSabias and a CirclePageIndicator, and tutorial 4 shows automatically once and later from
 * the info button.
 */
package com.brilazo.fragments;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import com.brilazo.pack.PListExtractor;
import com.brilazo.viewpager.CirclePageIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Fragment_SabiasQue extends Fragment{

	MainActivity activity;
	View view;
	ViewPager mPager;
	/**
	 * Start of today's four sentences in listSabiasQueTotal, persisted as "indexSabias".
	 */
	int indexAnterior=0;
	/**
	 * Last day the index advanced, as a yyyyMMdd string, persisted as "dataSabias".
	 */
	String dataAnterior="";
	List<String> listSabiasQueTotal=new ArrayList<String>();
	List<String> listSabiasQueToShow=new ArrayList<String>();
	/**
	 * Fixed-width yyyyMMdd keeps string order equal to date order, which the compareTo below
	 * relies on.
	 */
	SimpleDateFormat formateadorOut =new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
	ImageView buttonI;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_sabiasque,
				container, false);

		activity = (MainActivity) getActivity();
		activity.setNumFragment(12);

		try{
			Tracker easyTracker = EasyTracker.getInstance(activity);
			easyTracker.set("&cd","SabiasQue");
			easyTracker.send(MapBuilder.createAppView().build());
		}catch(Exception e){
			//Ignoramos
		}
		activity.trackCubeAnaliticsEvent("SabiasQue",3);
		
		
		TextView titulo = (TextView) view.findViewById(R.id.titulofrac);
		titulo.setTypeface(activity.getTipoBold());	

		//Recuperem valors guardats
		indexAnterior=activity.getPrefs().getInt("indexSabias", 0);
		// The default lies before any real date, so the first visit advances the index: with no
		// saved values and at least 8 entries it goes from 0 to 4 and shows entries 4 to 7.
		dataAnterior=activity.getPrefs().getString("dataSabias", "19000101");

		//Data actual
		Date d = new Date();
		String fechaActual= formateadorOut.format(d);

		Log.v("Sabias", "Index anterior= "+indexAnterior);
		Log.v("Sabias", "dataAnterior= "+dataAnterior);
		Log.v("Sabias", "fechaActual= "+fechaActual);

		//Recuperem la llista
		listSabiasQueTotal=activity.getListSabiasQue();
		// Reloads only when the activity's list is present but empty.
		if(listSabiasQueTotal!=null && listSabiasQueTotal.size()==0){			
			//Si per alguna casualitat està buida ho tornem a llegir
			PListExtractor plistExtractor= new PListExtractor();
			listSabiasQueTotal=plistExtractor.loadSabiasQuePList(activity);
		}

		//Comparem la data actual amb l'ultima data feta servir
		if(fechaActual.compareTo(dataAnterior)>0){
			//La data actual es posterior a l'ultima data guardada, guardem la nova data i sumem l'index.
			Log.v("Sabias", "La data actual es posterior la guardem");

			// Advances once per new day however many days passed, so a week's gap still moves only
			// 4 entries, and repeat visits on the same day show the same sentences.
			indexAnterior+=4;

			SharedPreferences.Editor editor = activity.getPrefs().edit();	
			editor.putString("dataSabias", fechaActual);
			editor.putInt("indexSabias", indexAnterior);
			editor.commit();
		}

		//Si no queden quatre frases a partir de l'index tornem a començar
		if(indexAnterior+3>=listSabiasQueTotal.size()){
			indexAnterior=0;
			SharedPreferences.Editor editor = activity.getPrefs().edit();			
			editor.putInt("indexSabias", indexAnterior);
			editor.commit();
		}

		if(listSabiasQueTotal!=null && listSabiasQueTotal.size()>0){
			//Quatre frases a partir de l'index del dia
			for(int i=indexAnterior;i<=indexAnterior+3;i++){					
				// Copies entries indexAnterior to indexAnterior+3 inclusive, four strings.
				listSabiasQueToShow.add(listSabiasQueTotal.get(i));
			}
			//Col·loquem últim item fix, enlloc de sumar i sumar a l'index.
			listSabiasQueToShow.add(activity.getString(R.string.desconecta_sabias_frase5));

			// listSabiasQueToShow now holds five strings; the adapter colours the fifth
			// differently.
			showData();
		}else{
			//No tenim la info, la tornem a demanar
			PListExtractor plistExtractor= new PListExtractor();
			// Fallback when the list is still empty: reload and build the same five strings, with
			// the index at 0 because the wrap check reset it for an empty list.
			listSabiasQueTotal=plistExtractor.loadSabiasQuePList(activity);

			if(listSabiasQueTotal!=null && listSabiasQueTotal.size()>0){

				for(int i=indexAnterior;i<=indexAnterior+3;i++){					
					listSabiasQueToShow.add(listSabiasQueTotal.get(i));
				}
				//Col·loquem últim item fix, enlloc de sumar i sumar a l'index.
				listSabiasQueToShow.add(activity.getString(R.string.desconecta_sabias_frase5));

				showData();
			}
		}

		ImageView menu = (ImageView) view.findViewById(R.id.menu);		
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!activity.isMenuOpened() && !activity.isMenuAnimation()){
					activity.openMenu();
				}
			}
		});
		
		buttonI=(ImageView) view.findViewById(R.id.info);
		buttonI.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.showTutorial(4);
				
			}
		});
		
		if(!activity.getPrefs().getBoolean("tutoSabias", false)){
			activity.showTutorial(4);
			SharedPreferences.Editor editor = activity.getPrefs().edit();
			editor.putBoolean("tutoSabias", true);
			editor.commit();
		}
		
		return view;
	}

	private void showData() {

		AdapterSabias myAdapter= new AdapterSabias();
		mPager = (ViewPager) view.findViewById(R.id.pager_practica);
		mPager.setAdapter(myAdapter);
		mPager.setCurrentItem(0);
		CirclePageIndicator mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator_practica);
		mIndicator.setViewPager(mPager);

		mIndicator.setCurrentItem(1); //Perque recarregui el fragment inicial.
		mIndicator.setCurrentItem(0);

	}

	/**
	 * Pager adapter over listSabiasQueToShow using the View-based PagerAdapter callbacks; it keeps
	 * no state, since saveState returns null and restoreState does nothing.
	 */
	private class AdapterSabias extends PagerAdapter {

		// //////////////////////////////////////////////////////////////////////////////
		//
		// Attributes
		//
		// //////////////////////////////////////////////////////////////////////////////

		private LayoutInflater inflater;

		// //////////////////////////////////////////////////////////////////////////////
		//
		// Constructor
		//
		// //////////////////////////////////////////////////////////////////////////////

		AdapterSabias() {
			inflater = activity.getLayoutInflater();
		}

		// //////////////////////////////////////////////////////////////////////////////
		//
		// Public Methods
		//
		// //////////////////////////////////////////////////////////////////////////////

		@Override
		public void destroyItem(View container, int position, Object object) {

			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return listSabiasQueToShow.size();
		}

		/**
		 * Inflates one page for position, sets its text, and inserts it into the pager at child
		 * index 0; the returned layout is the key that isViewFromObject compares against.
		 */
		@Override
		public Object instantiateItem(View view, int position) {

			View imageLayout = inflater.inflate(
					R.layout.view_pager_sabias, null);

			TextView titulo = (TextView) imageLayout.findViewById(R.id.texto);
			titulo.setTypeface(activity.getTipoLight());
			titulo.setText(listSabiasQueToShow.get(position));

			// Position 4 is the fixed closing sentence added after the daily four, drawn in green;
			// the others are dark grey.
			if (position == 4) {
				titulo.setTextColor(Color.argb(255, 140, 216, 159));
			} else {
				titulo.setTextColor(Color.argb(255, 83, 83, 83));
			}

			((ViewPager) view).addView(imageLayout, 0);

			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}
	
}
