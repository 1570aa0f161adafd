package com.brilazo.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;

/**
 * Splash screen; after a fixed delay the activity starts the app.
 */
public class Fragment_Splash extends Fragment {

	MainActivity activity;
	View view;
	Handler handler=new Handler();
	Runnable runnableInit;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_splash, container, false);

		activity = (MainActivity) getActivity();
		activity.setNumFragment(-1);
		
		try{
			Tracker easyTracker = EasyTracker.getInstance(activity);
			easyTracker.set("&cd","Splash");
			easyTracker.send(MapBuilder.createAppView().build());
		}catch(Exception e){
			//Ignoramos
		}
		
		return view;
	}

	@Override
	public void onResume() {

		// Every resume posts the delayed initApp again; a pause removes it, so it runs once, 3 s
		// after the last resume.
		handler.postDelayed(runnableInit=new Runnable() {
			
			@Override
			public void run() {
				// Runs 3 s after resume; once the splash has gone (replaced, or the activity left)
				// there is nothing to open.
				if (isAdded())
					activity.initApp();
				
			}
		}, 3000);
		
		super.onResume();
	}

	@Override
	public void onPause() {
		handler.removeCallbacks(runnableInit);
		super.onPause();
	}

	@Override
	public void onDestroyView() {

		
		// The preload image is hidden and its bitmap released 1 s after the view is destroyed,
		// leaving the splash visible during the transition; view stays referenced by the field
		// until then.
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {

				ImageView preload = (ImageView) view.findViewById(R.id.preload);
				preload.setVisibility(View.GONE);
				preload.setImageBitmap(null);
			
				
			}
		}, 1000);
		
		super.onDestroyView();
	}

	
}
