/*
 * Builds the home menu with four entries (relEstadisticas, relRetos, relPhone, relSabias), each
 * reachable through its layout or its button, which both call startApp with the same index. The
 * entries and their separators start invisible. After the first layout pass and a 500 ms delay, a
 * chain of animations reveals them one by one, and each step starts the next from its
 * onAnimationEnd. The screen also sends an analytics screen view, shows the tutorial the first
 * time through a stored flag, and has an export button that copies the app database to external
 * storage.
 */
package com.brilazo.fragments;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public class Fragment_Home extends Fragment {
	
	View view;
	MainActivity p;
	ImageView buttonI;
	
	RelativeLayout relRetos, relPhone, relSabias, relEstadisticas;
	Button btnRetos, btnPhone, btnSabias, btnEstadisticas;
	ImageView sep1,sep2,sep3;
	TextView typeName;
	
	private boolean onKeyDown = false;
	private boolean animated = false;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_home, container, false);
		p= (MainActivity) getActivity();
		p.setNumFragment(8);
		
		// Any exception from the analytics tracker is swallowed so that building the view still
		// continues.
		try {
			Tracker easyTracker = EasyTracker.getInstance(p);  
	        // The "&cd" field sets the screen name, so the app-view hit sent next is recorded as
	        // the Home screen.
	        easyTracker.set("&cd", "Home");
	        easyTracker.send(MapBuilder.createAppView().build());
		} catch (Exception e) {
		}
        
        p.trackCubeAnaliticsEvent("Home",1);
        
        sep1 = (ImageView) view.findViewById(R.id.sep1);
        sep2 = (ImageView) view.findViewById(R.id.sep2);
        sep3 = (ImageView) view.findViewById(R.id.sep3);
        
        // Each separator is made visible as the entry after it starts animating: sep1 with
        // relRetos, sep2 with relPhone and sep3 with relSabias.
        sep1.setVisibility(View.INVISIBLE);
        sep2.setVisibility(View.INVISIBLE);
        sep3.setVisibility(View.INVISIBLE);
        
        relEstadisticas = (RelativeLayout) view.findViewById(R.id.relestadisticas);
    	// INVISIBLE rather than GONE keeps each entry's space in the layout, so nothing shifts
    	// when the entries appear one by one.
    	relEstadisticas.setVisibility(View.INVISIBLE);
    	relEstadisticas.setOnClickListener(new View.OnClickListener() {
    		@Override public void onClick(View v) {
    			// Index mapping used by both the layouts and the buttons: relEstadisticas 1,
    			// relRetos 0, relPhone 2, relSabias 3.
    			p.startApp(1);
    		}
    	});
		
        relRetos = (RelativeLayout) view.findViewById(R.id.relretos);
    	relRetos.setVisibility(View.INVISIBLE);
    	relRetos.setOnClickListener(new View.OnClickListener() {
    		@Override public void onClick(View v) {
    			p.startApp(0);
    		}
    	});
    	
    	relPhone = (RelativeLayout) view.findViewById(R.id.relphone);
    	relPhone.setVisibility(View.INVISIBLE);
    	relPhone.setOnClickListener(new View.OnClickListener() {
    		@Override public void onClick(View v) {
    			p.startApp(2);
    		}
    	});
    	
    	relSabias = (RelativeLayout) view.findViewById(R.id.relsabias);
    	relSabias.setVisibility(View.INVISIBLE);
    	relSabias.setOnClickListener(new View.OnClickListener() {
    		@Override public void onClick(View v) {
    			p.startApp(3);
    		}
    	});
    	
    	// Each button repeats the startApp index of its matching layout, so tapping either one has
    	// the same effect.
    	btnEstadisticas = (Button) view.findViewById(R.id.btnestadisticas);
		btnEstadisticas.setTypeface(p.getTipoBold());
    	btnEstadisticas.setOnClickListener(new View.OnClickListener() {
    		@Override public void onClick(View v) {
    			p.startApp(1);
    		}
    	});
    	
    	btnRetos = (Button) view.findViewById(R.id.btnretos);
		btnRetos.setTypeface(p.getTipoBold());
    	btnRetos.setOnClickListener(new View.OnClickListener() {
    		@Override public void onClick(View v) {
    			p.startApp(0);
    		}
    	});
    	
    	btnPhone = (Button) view.findViewById(R.id.btnphone);
		btnPhone.setTypeface(p.getTipoBold());
    	btnPhone.setOnClickListener(new View.OnClickListener() {
    		@Override public void onClick(View v) {
    			p.startApp(2);
    		}
    	});
    	
    	btnSabias = (Button) view.findViewById(R.id.btnsabias);
		btnSabias.setTypeface(p.getTipoBold());
    	btnSabias.setOnClickListener(new View.OnClickListener() {
    		@Override public void onClick(View v) {
    			p.startApp(3);
    		}
    	});
    	
    	typeName = (TextView) view.findViewById(R.id.editnombre);
    	typeName.setTypeface(p.getTipoBold());
    	// The name stays hidden until the last reveal animation ends.
    	typeName.setVisibility(View.INVISIBLE);
		// If no name is stored, the default empty string leaves the label blank.
		String nombre = p.getPrefs().getString("nombre", "");
		typeName.setText(nombre);
		
		buttonI = (ImageView) view.findViewById(R.id.info);
		buttonI.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				p.showTutorial(1);
			}
		});
		
		// The reveal waits for the first global layout so the views are measured before they are
		// scaled and faded.
		ViewTreeObserver vto = buttonI.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	        @Override
	        @SuppressLint("NewApi")
			public void onGlobalLayout() {
	             if(!animated){
                    // The Handler is created on the UI thread, so startEstadisticas runs on the
                    // main thread 500 ms later.
                    final Handler handler2 = new Handler();
                    handler2.postDelayed(new Runnable() {
                        @Override public void run() {
                           startEstadisticas();
                        }
                    }, 500);

	            	 // removeGlobalOnLayoutListener is the older name of the method, and
	            	 // removeOnGlobalLayoutListener exists only from Jelly Bean on, hence the
	            	 // version check and the NewApi suppression. Removing the listener here means
	            	 // the reveal is scheduled once for each view that is created.
	            	 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
	            		 buttonI.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	                 } else {
	                     buttonI.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	                 }
	             }
	        }
	    });
		
		Button export = (Button) view.findViewById(R.id.button1);
		export.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				copyDataBase();

			}
		});
		
		// The tutorial flag defaults to false, so the tutorial shows on the first visit only.
		// Writing true right after showing it suppresses it later, and commit writes it
		// synchronously.
		if( !p.getPrefs().getBoolean("tutoHome", false) ){
			p.showTutorial(1);
			
	        SharedPreferences.Editor editor = p.getPrefs().edit();
	        editor.putBoolean("tutoHome", true);
			editor.commit();
		}
		
		return view;
	}
	
	/**
	 * Copies the app's desconecta.db into a Desconecta folder on external storage as
	 * desconecta.sqlite, deleting any earlier copy first. Failures are only printed, and the
	 * export button gives no feedback.
	 */
	private void copyDataBase() {

		try {
			File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Desconecta" + File.separator);

			if (!folder.exists()) {
				folder.mkdirs();
			}

			File existe = new File(Environment.getExternalStorageDirectory() + File.separator + "Desconecta" + File.separator + "desconecta.sqlite");

			if (existe.exists()) {
				existe.delete();
			}

			String pathdatabase = p.getFilesDir().getPath(); //Obtener el directorio de la aplicacion
			// The data directory is derived from the files directory. For example,
			// /data/data/pkg/files is cut at its last slash to /data/data/pkg, and DB_PATH then
			// becomes /data/data/pkg/databases/.
			pathdatabase = pathdatabase.substring (0, pathdatabase.lastIndexOf("/")); //Quitar files del final del path
			String DB_PATH =  pathdatabase + "/databases/"; //Simplemente nos vamos a la dirección donde estan las bases de datos
			File folderdata = new File(DB_PATH);

			if(!folderdata.exists())
				folderdata.mkdirs();

			String inFileName =  DB_PATH + "desconecta.db";

			// If the database file does not exist, this throws FileNotFoundException, which is
			// caught below, and nothing is copied.
			InputStream myInput = new FileInputStream(inFileName);
			OutputStream myOutput = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + "Desconecta" + File.separator + "desconecta.sqlite");

			// IOUtils.copy reads the whole input through an internal buffer and writes every byte
			// to the output.
			IOUtils.copy(myInput, myOutput);

			myOutput.flush();
			myOutput.close();
			myInput.close();


		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}


	}

	/**
	 * Only calls super, so coming back to the fragment does not restart the reveal animations.
	 */
	@Override
	public void onResume() {
		super.onResume();		
	}
	
	/**
	 * First step of the reveal chain. relEstadisticas fades from alpha 0 to 1 while it scales
	 * through the keyframes 0.2, 1.6 and 1 over 300 ms. With a linear interpolator and three
	 * evenly spaced keyframes, the 1.6 overshoot is reached at 150 ms and the scale settles back
	 * to 1 at 300 ms.
	 */
	private void startEstadisticas(){
		relEstadisticas.setVisibility(View.VISIBLE);
		ObjectAnimator a1 = ObjectAnimator.ofFloat(relEstadisticas, "alpha", 0f,1f);
		
		ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(relEstadisticas, "scaleX", 0.2f, 1.6f, 1f);
		ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(relEstadisticas, "scaleY", 0.2f, 1.6f, 1f);
	    	    
	    scaleDownX.setDuration(300);
	    scaleDownY.setDuration(300);
	    a1.setDuration(300);
	    
	    scaleDownX.setInterpolator(new LinearInterpolator());
	    scaleDownY.setInterpolator(new LinearInterpolator());
	  	 a1.setInterpolator(new LinearInterpolator());
	    
	    AnimatorSet scale = new AnimatorSet();
	    // play().with().with() starts both scale animators and the fade together, so the set ends
	    // after 300 ms.
	    scale.play(scaleDownX).with(scaleDownY).with(a1);
	    
	    // The chain continues only when this set ends: startRetos, then startPhone, then
	    // startSabias. With the 500 ms delay, the last entry settles about 1700 ms after the first
	    // layout.
	    scale.addListener(new AnimatorListenerAdapter() {
			@Override public void onAnimationEnd(Animator animation) {
				startRetos();							
			}
		});
	    
	    scale.start();
	}
	
	/**
	 * Second step, with the same 300 ms pop as startEstadisticas. The 200 ms separator fade starts
	 * on its own, outside the set, so it finishes before the set and does not delay the next step.
	 */
	private void startRetos(){
		relRetos.setVisibility(View.VISIBLE);
		sep1.setVisibility(View.VISIBLE);
		ObjectAnimator a2 = ObjectAnimator.ofFloat(sep1, "alpha", 0f,1f);
		a2.setDuration(200);
		a2.start();
		
		ObjectAnimator a1 = ObjectAnimator.ofFloat(relRetos, "alpha", 0f,1f);
		
		ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(relRetos, "scaleX", 0.2f, 1.6f, 1f);
		ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(relRetos, "scaleY", 0.2f, 1.6f, 1f);
	    	    
	    scaleDownX.setDuration(300);
	    scaleDownY.setDuration(300);
	    a1.setDuration(300);
	    
	    scaleDownX.setInterpolator(new LinearInterpolator());
	    scaleDownY.setInterpolator(new LinearInterpolator());
	  	 a1.setInterpolator(new LinearInterpolator());
	    
	    AnimatorSet scale = new AnimatorSet();
	    scale.play(scaleDownX).with(scaleDownY).with(a1);
	    
	    scale.addListener(new AnimatorListenerAdapter() {
			@Override public void onAnimationEnd(Animator animation) {
				startPhone();							
			}
		});
	    
	    scale.start();
	}
	
	/**
	 * Third step, the same as startRetos but for relPhone and sep2, and it chains to startSabias.
	 */
	private void startPhone(){
		relPhone.setVisibility(View.VISIBLE);
		sep2.setVisibility(View.VISIBLE);
		ObjectAnimator a2 = ObjectAnimator.ofFloat(sep2, "alpha", 0f,1f);
		a2.setDuration(200);
		a2.start();
		
		ObjectAnimator a1 = ObjectAnimator.ofFloat(relPhone, "alpha", 0f,1f);
		
		ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(relPhone, "scaleX", 0.2f, 1.6f, 1f);
		ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(relPhone, "scaleY", 0.2f, 1.6f, 1f);
	    	    
	    scaleDownX.setDuration(300);
	    scaleDownY.setDuration(300);
	    a1.setDuration(300);
	    
	    scaleDownX.setInterpolator(new LinearInterpolator());
	    scaleDownY.setInterpolator(new LinearInterpolator());
	  	 a1.setInterpolator(new LinearInterpolator());
	    
	    AnimatorSet scale = new AnimatorSet();
	    scale.play(scaleDownX).with(scaleDownY).with(a1);
	    
	    scale.addListener(new AnimatorListenerAdapter() {
			@Override public void onAnimationEnd(Animator animation) {
				startSabias();							
			}
		});
	    
	    scale.start();
	}
	
	/**
	 * Last step, with the same pop for relSabias and fade for sep3, but its end listener finishes
	 * the screen setup instead of chaining further.
	 */
	private void startSabias(){
		relSabias.setVisibility(View.VISIBLE);
		sep3.setVisibility(View.VISIBLE);
		ObjectAnimator a2 = ObjectAnimator.ofFloat(sep3, "alpha", 0f,1f);
		a2.setDuration(200);
		a2.start();
		
		ObjectAnimator a1 = ObjectAnimator.ofFloat(relSabias, "alpha", 0f,1f);
		
		ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(relSabias, "scaleX", 0.2f, 1.6f, 1f);
		ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(relSabias, "scaleY", 0.2f, 1.6f, 1f);
	    	    
	    scaleDownX.setDuration(300);
	    scaleDownY.setDuration(300);
	    a1.setDuration(300);
	    
	    scaleDownX.setInterpolator(new LinearInterpolator());
	    scaleDownY.setInterpolator(new LinearInterpolator());
	  	 a1.setInterpolator(new LinearInterpolator());
	    
	    AnimatorSet scale = new AnimatorSet();
	    scale.play(scaleDownX).with(scaleDownY).with(a1);
	    
	    scale.addListener(new AnimatorListenerAdapter() {
			// The name label and all four buttons become visible or enabled only here, after every
			// entry has been revealed.
			@Override public void onAnimationEnd(Animator animation) {				
				typeName.setVisibility(View.VISIBLE);
				btnEstadisticas.setEnabled(true);
				btnRetos.setEnabled(true);
				btnSabias.setEnabled(true);
				btnPhone.setEnabled(true);
			}
		});
	    
	    scale.start();
	}

}
