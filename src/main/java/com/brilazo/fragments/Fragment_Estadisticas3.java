/*
 * Shows nine read-only bars, each with a percentage label, whose values come from per-bar weighted
 * challenge lists read from the activity's preferences. The first global layout of the scroll view
 * starts InitTaskLoadContent, which computes nivelAdiccion and then fills listValues. On
 * finishing, the task animates each on-screen bar down from 100 to its value. Later scroll events
 * re-run the same visibility check, so bars are animated as they scroll into view and reset to 100
 * once their label leaves the screen. Every progress change, animated or not, goes through
 * setProgress, which rewrites the label text and moves it to follow the thumb.
 */
package com.brilazo.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;
import com.brilazo.extendedeviews.InteractiveScrollView;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Estadisticas3 extends Fragment{
	MainActivity activity;
	View view;
	
	/**
	 * Labels level1..level9; label N belongs to seekbarAnalisisN, and setProgress moves it
	 * horizontally to track that bar's progress.
	 */
	TextView progressText1, progressText2, progressText3, progressText4, progressText5;
	TextView progressText6, progressText7, progressText8, progressText9;
	/**
	 * Bar N shows the value at index N-1 of listValues, so the bar number, label number,
	 * retos/values pair and list index must stay aligned.
	 */
	SeekBar seekbarAnalisis1, seekbarAnalisis2, seekbarAnalisis3, seekbarAnalisis4, seekbarAnalisis5;
	SeekBar seekbarAnalisis6, seekbarAnalisis7, seekbarAnalisis8, seekbarAnalisis9;
	InteractiveScrollView scroll;
	/**
	 * Set on the first global layout so that repeated layout passes do not start the load task
	 * again.
	 */
	private boolean isIniciated = false;
	/**
	 * Holds one fraction per bar in bar order, cleared in onPreExecute and filled by getValors()
	 * on the background thread; startAnimatingSeekBars reads indexes 0..8, so it must hold nine
	 * entries before that runs.
	 */
	List<Float> listValues = new ArrayList<Float>();
	
	/**
	 * Each retosN/valuesN pair is a set of parallel arrays: challenge ids and the weight each one
	 * carries for bar N. getValors loops over retos.length, so values must be at least as long as
	 * retos.
	 */
	int[] retos1 = new int[]{3, 4, 5, 7, 9, 10, 12, 13};
	float[] values1 = new float[]{1, 0.33f, 0.25f, 0.5f, 0.25f, 0.33f, 0.5f, 0.33f};
	
	int[] retos2 = new int[]{4, 6, 8, 9, 11, 12, 14, 15};
	float[] values2 = new float[]{0.33f, 0.25f, 0.5f, 0.25f, 0.33f, 0.5f, 0.33f, 0.33f};
	
	int[] retos3 = new int[]{1, 3, 4, 5, 7, 9, 10, 11, 12, 13, 15};
	float[] values3 = new float[]{0.25f, 1, 0.75f, 0.25f, 0.5f, 0.25f, 0.25f, 0.33f, 1, 0.33f, 0.33f};
	
	int[] retos4 = new int[]{2, 4, 5, 9, 10, 11, 14, 15};
	float[] values4 = new float[]{1, 0.33f, 0.25f, 0.75f, 0.75f, 0.5f, 0.25f, 0.5f};
	
	int[] retos5 = new int[]{1, 9, 10, 11, 15};
	float[] values5 = new float[]{1, 0.25f, 0.25f, 0.25f, 0.25f};
	
	int[] retos6 = new int[]{1, 2, 3, 4, 5, 6, 7, 9, 10, 11, 12, 13, 15};
	float[] values6 = new float[]{1, 1, 0.5f, 0.33f, 1, 0.5f, 0.25f, 0.5f, 1, 0.5f, 0.25f, 1, 0.5f};
	
	int[] retos7 = new int[]{7, 9, 10, 11, 12, 15};
	float[] values7 = new float[]{1, 0.5f, 1, 0.5f, 0.75f, 0.5f};
	
	int[] retos8 = new int[]{1, 2, 3, 4, 6, 13, 14};
	float[] values8 = new float[]{0.5f, 0.25f, 0.75f, 1, 1, 0.25f, 1};
	
	int[] retos9 = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
	/**
	 * Bar 9 weighs challenges 1..15 equally, so its ratio is the share left undone: with 5
	 * completed it is 10/15 ≈ 0.667, then times maxim 1.0 and nivelAdiccion.
	 */
	float[] values9 = new float[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
	
	/**
	 * Stays 1.0 until getNivelDeAdiccion runs; getValors multiplies every bar's result by it, so
	 * it has to be computed first.
	 */
	float nivelAdiccion = 1.0f;
	ImageView buttonI;
	
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 
		 // The inflated view is kept in a field because all lookups below and the returned root
		 // use it.
		 view = inflater.inflate(R.layout.fragment_estadisticas3, container, false);
		 activity = (MainActivity) getActivity();
		 activity.setNumFragment(15);
		 
		 TextView titulo = (TextView) view.findViewById(R.id.titulofrac);
		 titulo.setTypeface(activity.getTipoBold());
		 
		 progressText1 = (TextView) view.findViewById(R.id.level1);
		 progressText1.setTypeface(activity.getTipoLight());
		 progressText2 = (TextView) view.findViewById(R.id.level2);
		 progressText2.setTypeface(activity.getTipoLight());
		 progressText3 = (TextView) view.findViewById(R.id.level3);
		 progressText3.setTypeface(activity.getTipoLight());
		 progressText4 = (TextView) view.findViewById(R.id.level4);
		 progressText4.setTypeface(activity.getTipoLight());
		 progressText5 = (TextView) view.findViewById(R.id.level5);
		 progressText5.setTypeface(activity.getTipoLight());
		 progressText6 = (TextView) view.findViewById(R.id.level6);
		 progressText6.setTypeface(activity.getTipoLight());
		 progressText7 = (TextView) view.findViewById(R.id.level7);
		 progressText7.setTypeface(activity.getTipoLight());
		 progressText8 = (TextView) view.findViewById(R.id.level8);			
		 progressText8.setTypeface(activity.getTipoLight());
		 progressText9 = (TextView) view.findViewById(R.id.level9);
		 progressText9.setTypeface(activity.getTipoLight());
		 		 
		 // Every bar starts at 100. startAnimationSeekBar always animates from 100, and
		 // startAnimatingSeekBars only animates a visible bar whose progress is still 100, so 100
		 // marks a bar as not yet animated.
		 seekbarAnalisis1 = (SeekBar) view.findViewById(R.id.seekbarAnalisis1);
	     seekbarAnalisis1.setProgress(100);	
	     seekbarAnalisis1.setClickable(false);
	     // Returning true consumes every touch event, so the user cannot drag the thumb; only code
	     // changes the progress.
	     seekbarAnalisis1.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	     
	     seekbarAnalisis2 = (SeekBar) view.findViewById(R.id.seekbarAnalisis2);
	     seekbarAnalisis2.setProgress(100);			
	     seekbarAnalisis2.setClickable(false);
	     seekbarAnalisis2.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
	     
	     seekbarAnalisis3 = (SeekBar) view.findViewById(R.id.seekbarAnalisis3);
	     seekbarAnalisis3.setProgress(100);			
	     seekbarAnalisis3.setClickable(false);
	     seekbarAnalisis3.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
	     
	     seekbarAnalisis4 = (SeekBar) view.findViewById(R.id.seekbarAnalisis4);
	     seekbarAnalisis4.setProgress(100);			
	     seekbarAnalisis4.setClickable(false);
	     seekbarAnalisis4.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
	     
	     seekbarAnalisis5 = (SeekBar) view.findViewById(R.id.seekbarAnalisis5);
	     seekbarAnalisis5.setProgress(100);			
	     seekbarAnalisis5.setClickable(false);
	     seekbarAnalisis5.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
	     
	     seekbarAnalisis6 = (SeekBar) view.findViewById(R.id.seekbarAnalisis6);
	     seekbarAnalisis6.setProgress(100);			
	     seekbarAnalisis6.setClickable(false);
	     seekbarAnalisis6.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
	     
	     seekbarAnalisis7 = (SeekBar) view.findViewById(R.id.seekbarAnalisis7);
	     seekbarAnalisis7.setProgress(100);			
	     seekbarAnalisis7.setClickable(false);
	     seekbarAnalisis7.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
	     
	     seekbarAnalisis8 = (SeekBar) view.findViewById(R.id.seekbarAnalisis8);
	     seekbarAnalisis8.setProgress(100);
	     seekbarAnalisis8.setClickable(false);
	     seekbarAnalisis8.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
	     
	     seekbarAnalisis9 = (SeekBar) view.findViewById(R.id.seekbarAnalisis9);
	     seekbarAnalisis9.setProgress(100);
	     seekbarAnalisis9.setClickable(false);
	     seekbarAnalisis9.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});	
	 
	     
	  			// Fires for both programmatic and animated changes, so setProgress keeps label 1
	  			// in step with each animation frame; the other eight listeners do the same for
	  			// their own pairs.
	  			seekbarAnalisis1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { 

	  				@Override 
	  				public void onStopTrackingTouch(SeekBar seekBar) { 
	  				}

	  				@Override 
	  				public void onStartTrackingTouch(SeekBar seekBar) {
	  				} 
	  				
	  				@Override 
	  				public void onProgressChanged(SeekBar seekB, int progress, boolean fromUser) {

	  					setProgress(seekB, progressText1, progress);
	  					}
	  			});

	  			seekbarAnalisis2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { 

	  				@Override 
	  				public void onStopTrackingTouch(SeekBar seekBar) { 
	  				}

	  				@Override 
	  				public void onStartTrackingTouch(SeekBar seekBar) {
	  				} 
	  				
	  				@Override 
	  				public void onProgressChanged(SeekBar seekB, int progress, boolean fromUser) {
	  					setProgress(seekB, progressText2, progress);
	  					}
	  			});
	  			
	  			seekbarAnalisis3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { 

	  				@Override 
	  				public void onStopTrackingTouch(SeekBar seekBar) { 
	  				}

	  				@Override 
	  				public void onStartTrackingTouch(SeekBar seekBar) {
	  				} 
	  				
	  				@Override 
	  				public void onProgressChanged(SeekBar seekB, int progress, boolean fromUser) {
	  					setProgress(seekB, progressText3, progress);
	  					}
	  			});

	  			
	  			seekbarAnalisis4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { 

	  				@Override 
	  				public void onStopTrackingTouch(SeekBar seekBar) { 
	  				}

	  				@Override 
	  				public void onStartTrackingTouch(SeekBar seekBar) {
	  				} 
	  				
	  				@Override 
	  				public void onProgressChanged(SeekBar seekB, int progress, boolean fromUser) {
	  					setProgress(seekB, progressText4, progress);
	  					}
	  			});

	  			
	  			seekbarAnalisis5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { 

	  				@Override 
	  				public void onStopTrackingTouch(SeekBar seekBar) { 
	  				}

	  				@Override 
	  				public void onStartTrackingTouch(SeekBar seekBar) {
	  				} 
	  				
	  				@Override 
	  				public void onProgressChanged(SeekBar seekB, int progress, boolean fromUser) {
	  					setProgress(seekB, progressText5, progress);
	  					}
	  			});


	  			
	  			
	  			
	  			seekbarAnalisis6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { 

	  				@Override 
	  				public void onStopTrackingTouch(SeekBar seekBar) { 
	  				}

	  				@Override 
	  				public void onStartTrackingTouch(SeekBar seekBar) {
	  				} 
	  				
	  				@Override 
	  				public void onProgressChanged(SeekBar seekB, int progress, boolean fromUser) {
	  					setProgress(seekB, progressText6, progress);
	  					}
	  			});

	  			
	  			seekbarAnalisis7.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { 

	  				@Override 
	  				public void onStopTrackingTouch(SeekBar seekBar) { 
	  				}

	  				@Override 
	  				public void onStartTrackingTouch(SeekBar seekBar) {
	  				} 
	  				
	  				@Override 
	  				public void onProgressChanged(SeekBar seekB, int progress, boolean fromUser) {
	  					setProgress(seekB, progressText7, progress);
	  					}
	  			});

	  			
	  			seekbarAnalisis8.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { 

	  				@Override 
	  				public void onStopTrackingTouch(SeekBar seekBar) { 
	  				}

	  				@Override 
	  				public void onStartTrackingTouch(SeekBar seekBar) {
	  				} 
	  				
	  				@Override 
	  				public void onProgressChanged(SeekBar seekB, int progress, boolean fromUser) {
	  					setProgress(seekB, progressText8, progress);
	  					}
	  			});
	  			

	  			seekbarAnalisis9.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { 

	  				@Override 
	  				public void onStopTrackingTouch(SeekBar seekBar) { 
	  				}

	  				@Override 
	  				public void onStartTrackingTouch(SeekBar seekBar) {
	  				} 
	  				
	  				@Override 
	  				public void onProgressChanged(SeekBar seekB, int progress, boolean fromUser) {
	  					setProgress(seekB, progressText9, progress);
	  					}
	  			});
		 
	  			TextView textanal1 = (TextView) view.findViewById(R.id.textoestadistica1);	
	  			textanal1.setTypeface(activity.getTipoLight());
	  			TextView textanal2 = (TextView) view.findViewById(R.id.textoestadistica2);	
	  			textanal2.setTypeface(activity.getTipoLight());
	  			TextView textanal3 = (TextView) view.findViewById(R.id.textoestadistica3);	
	  			textanal3.setTypeface(activity.getTipoLight());
	  			TextView textanal4 = (TextView) view.findViewById(R.id.textoestadistica4);	
	  			textanal4.setTypeface(activity.getTipoLight());
	  			TextView textanal5 = (TextView) view.findViewById(R.id.textoestadistica5);	
	  			textanal5.setTypeface(activity.getTipoLight());
	  			TextView textanal6 = (TextView) view.findViewById(R.id.textoestadistica6);	
	  			textanal6.setTypeface(activity.getTipoLight());
	  			TextView textanal7 = (TextView) view.findViewById(R.id.textoestadistica7);	
	  			textanal7.setTypeface(activity.getTipoLight());
	  			TextView textanal8 = (TextView) view.findViewById(R.id.textoestadistica8);	
	  			textanal8.setTypeface(activity.getTipoLight());
	  			TextView textanal9 = (TextView) view.findViewById(R.id.textoestadistica9);	
	  			textanal9.setTypeface(activity.getTipoLight());
	  			
	  		 	
		 // Loading waits for the first global layout because the visibility checks and label
		 // positions rely on real on-screen bounds and getLeft/getRight values.
		 scroll = (InteractiveScrollView) view.findViewById(R.id.scroll);
		 ViewTreeObserver vto = scroll.getViewTreeObserver(); 
		 vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			 
	            @SuppressLint("NewApi")
				@SuppressWarnings("deprecation")
				@Override
	            public void onGlobalLayout() {
	            	// A layout pass can fire more than once before the listener is removed; the
	            	// flag makes sure only one task is created.
	            	if (!isIniciated) {
	            		isIniciated = true;
	            		loadContentTask = new InitTaskLoadContent();
	            		// On HONEYCOMB and later, AsyncTask.execute runs tasks one after another,
	            		// so the thread-pool executor is requested explicitly; older versions fall
	            		// back to execute.
	            		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) loadContentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity);
	            		else loadContentTask.execute(activity);
	            		
	            		// The listener is removed with the method available on the running API
	            		// level: the old name before JELLY_BEAN, the new one after.
	            		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
	    	            	scroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	    	            } else {
	    	            	scroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	    	            }
	            	}
	            }

	        });
		 
		 scroll.setOnScrollViewListener(new InteractiveScrollView.OnScrollViewListener() {
	            @SuppressLint("NewApi")
	            @Override
	            public void onScrollChanged(InteractiveScrollView v, int l, int t, int oldl, int oldt) {
	            	// Every scroll step re-checks all nine bars against the screen, once the load task
	            	// has filled listValues; until then onPostExecute checks them.
	            	if (loadContentTask != null && loadContentTask.getStatus() == AsyncTask.Status.FINISHED)
	            		startAnimatingSeekBars();
	               }
	        });
		
		
		// The menu opens only when it is not already open and not mid-animation, so repeated taps
		// do nothing.
		ImageView menu = (ImageView) view.findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!activity.isMenuOpened() && !activity.isMenuAnimation())
					activity.openMenu();
			}
		});
        
        buttonI = (ImageView) view.findViewById(R.id.info);	
		 // The info button shows the same tutorial (index 0) that is shown automatically on the
		 // first visit.
		 buttonI.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {					
				           activity.showTutorial(0);
	}

});  
		 
		 // On first display the tutorial is shown and the "tutoEstadisticas" flag is stored with
		 // commit, a synchronous write, so it is not shown again.
		 if (!activity.getPrefs().getBoolean("tutoEstadisticas", false)) {
			 activity.showTutorial(0);
			 SharedPreferences.Editor editor = activity.getPrefs().edit();
			 editor.putBoolean("tutoEstadisticas", true);
			 editor.commit();
	    }
		
		return view;                                      
	    }

	/**
	 * Null until the first global layout; the scroll listener checks both null and FINISHED before
	 * it reads listValues.
	 */
	protected InitTaskLoadContent loadContentTask;
	
	 
	/**
	 * Runs the same two-way rule for every bar. A bar whose label has no visible rect is reset at
	 * once to 100. A visible bar that still sits at 100 is animated down to its listValues entry.
	 * Visible bars that have already left 100 are left alone, so scrolling does not restart their
	 * animation.
	 */
	private void startAnimatingSeekBars(){
		Rect rect = new Rect();
		// Only logged; the decisions below use each label's visible rect, not the bar's.
		boolean isVisible = seekbarAnalisis1.getGlobalVisibleRect(rect);
		Log.v("IsVisible", "isVisible= "+isVisible);
		// Off-screen means getGlobalVisibleRect returns false. An immediate animation from 100 to
		// 100 resets the bar, so it animates again the next time it becomes visible.
		if (!progressText1.getGlobalVisibleRect(rect)) startAnimationSeekBar(seekbarAnalisis1, progressText1, 100, true);
		else if (seekbarAnalisis1.getProgress() == 100) startAnimationSeekBar(seekbarAnalisis1, progressText1, listValues.get(0), false);
		
		if (!progressText2.getGlobalVisibleRect(rect)) startAnimationSeekBar(seekbarAnalisis2, progressText2, 100, true);
		else if (seekbarAnalisis2.getProgress() == 100) startAnimationSeekBar(seekbarAnalisis2, progressText2, listValues.get(1), false);
		
		if (!progressText3.getGlobalVisibleRect(rect)) startAnimationSeekBar(seekbarAnalisis3, progressText3, 100, true);
		else if (seekbarAnalisis3.getProgress() == 100) startAnimationSeekBar(seekbarAnalisis3, progressText3, listValues.get(2), false);
		
		if (!progressText4.getGlobalVisibleRect(rect)) startAnimationSeekBar(seekbarAnalisis4, progressText4, 100, true);
		else if (seekbarAnalisis4.getProgress() == 100) startAnimationSeekBar(seekbarAnalisis4, progressText4, listValues.get(3), false);
		
		if (!progressText5.getGlobalVisibleRect(rect)) startAnimationSeekBar(seekbarAnalisis5, progressText5, 100, true);
		else if (seekbarAnalisis5.getProgress() == 100) startAnimationSeekBar(seekbarAnalisis5, progressText5, listValues.get(4), false);
		
		if (!progressText6.getGlobalVisibleRect(rect)) startAnimationSeekBar(seekbarAnalisis6, progressText6, 100, true);
		else if (seekbarAnalisis6.getProgress() == 100) startAnimationSeekBar(seekbarAnalisis6, progressText6, listValues.get(5), false);
		
		if (!progressText7.getGlobalVisibleRect(rect)) startAnimationSeekBar(seekbarAnalisis7, progressText7, 100, true);
		else if (seekbarAnalisis7.getProgress() == 100) startAnimationSeekBar(seekbarAnalisis7, progressText7, listValues.get(6), false);
		
		if (!progressText8.getGlobalVisibleRect(rect)) startAnimationSeekBar(seekbarAnalisis8, progressText8, 100, true);
		else if (seekbarAnalisis8.getProgress() == 100) startAnimationSeekBar(seekbarAnalisis8, progressText8, listValues.get(7), false);
		
		if (!progressText9.getGlobalVisibleRect(rect)) startAnimationSeekBar(seekbarAnalisis9, progressText9, 100, true);
		else if (seekbarAnalisis9.getProgress() == 100) startAnimationSeekBar(seekbarAnalisis9, progressText9, listValues.get(8), false);
	}
	
	
	/**
	 * Produces a level from the stored "qttKo" count out of 12, reduced by the fraction the
	 * activity reports. For example, qttKo 6 gives 0.5, and a reported fraction of 0.2 gives 0.5 ×
	 * 0.8 = 0.4. The result is not clamped.
	 */
	private void getNivelDeAdiccion() {
		// The cast to float comes before the division by 12, so a count of 6 gives 0.5 rather than
		// 0 from integer division.
		float porcentajeAdiccion = (float) activity.getPrefs().getInt("qttKo", 0) / 12;
		float porcentajeFiltrado = activity.getPorcentageRetosCumplido();
		nivelAdiccion = porcentajeAdiccion * (1 - porcentajeFiltrado);
		
		Log.v("Estadisticas", "nivelAdiccion= " + nivelAdiccion);
		
	}

	/**
	 * Appends the nine bar values in bar order. The first argument is each bar's ceiling before
	 * the level is applied, e.g. 0.43 for bar 1.
	 */
	private void getValors() {
			
		listValues.add(getValors(0.43f, retos1, values1));
		listValues.add(getValors(0.92f, retos2, values2));
		listValues.add(getValors(0.97f, retos3, values3));
		listValues.add(getValors(0.71f, retos4, values4));
		listValues.add(getValors(1.0f, retos5, values5));
		listValues.add(getValors(0.89f, retos6, values6));
		listValues.add(getValors(0.71f, retos7, values7));
		listValues.add(getValors(0.86f, retos8, values8));
		listValues.add(getValors(1.0f, retos9, values9));
		
	}


	/**
	 * Returns maxim × (weight of undone challenges / total weight) × nivelAdiccion. For bar 5
	 * (weights 1, .25, .25, .25, .25, total 2) with challenges 1 and 9 done, the undone weight is
	 * 0.75, the ratio is 0.375, and at level 0.4 the result is 1.0 × 0.375 × 0.4 = 0.15, shown as
	 * 15%.
	 */
	private float getValors(float maxim, int[] retos, float[] values) {
		float total = 0;
		float acumulado = 0;
		// Each iteration reads a preference through getCompletado, so this runs on the task's
		// background thread.
		for (int i = 0; i < retos.length; i++) {
			float porcentaje = values[i] ; // valor en % relativo al reto
			total += porcentaje;
			// si el reto no se ha completado se suma a lo que falta por completar
			if (!getCompletado(retos[i])) acumulado += porcentaje;
		}
			
		float porcentageDeReduccion;
		// The ratio lies between 0 (all weighted challenges done) and 1 (none done), because
		// acumulado sums a subset of the same non-negative weights as total.
		if (total != 0) porcentageDeReduccion = acumulado / total;
		else porcentageDeReduccion = 1; // sin retos (total=0) se toma el 100%
		
		// The same value goes to the log, multiplied by the level, before it is returned.
		float porcentageFinal = maxim * porcentageDeReduccion;
		Log.v("porcentageFinal", "porcentageFinal value= " + porcentageFinal * nivelAdiccion);
		// Because nivelAdiccion is applied here, the order in doInBackground (level first, then
		// values) decides whether the default 1.0 or the computed level is used.
		return porcentageFinal * nivelAdiccion;
	}

	/**
	 * A challenge counts as completed when its "Reto"+id preference holds any non-zero int; a
	 * missing key reads as 0, which means not completed.
	 */
	private boolean getCompletado(int id){
		
		// The key is built from the numeric id, e.g. id 9 reads "Reto9".
		if (activity.getPrefs().getInt("Reto"+id, 0) == 0) return false;
		else return true;
	}

	/**
	 * Animates from 100 to value × 100, or, when inmediatly is true, jumps there with zero
	 * duration. Negative values take the else branch, which only places the label and sets "0%".
	 */
	private void startAnimationSeekBar(final SeekBar seekbar, TextView progressText, float value, boolean inmediatly) {
		
		Log.v("Estadisticas", "startAnimationSeekBar value= " + value);
		// The cast truncates rather than rounds: 0.157 becomes 15 and 0.999 becomes 99.
		final int valorAnim = (int) (value * 100f);
		
		// Zero is still animated (100 down to 0); only negative results skip the animation.
		if (valorAnim >= 0) {
			// We animate our seekbar
			ValueAnimator anim = ValueAnimator.ofInt(100, valorAnim);
			// Lower targets travel further from 100, so they get more time: above 80 takes 500 ms,
			// 51..80 takes 1000 ms, and 80 or less down to 0 takes 2000 ms.
			if (valorAnim > 80) anim.setDuration(500);
			else if (valorAnim > 50 && valorAnim <= 80) anim.setDuration(1000);
			else anim.setDuration(2000);
			
			// Used by the off-screen reset so the bar is back at 100 right away, before the next
			// visibility check.
			if (inmediatly) anim.setDuration(0);
			
			// Each frame sets the bar's progress, which fires its change listener and, through
			// setProgress, moves and rewrites the label.
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	            @Override
	            public void onAnimationUpdate(ValueAnimator animation) {
	            	int animProgress = (Integer) animation.getAnimatedValue();
	            	seekbar.setProgress(animProgress);
	            }
	        });
			anim.start();
		
		} else {
			// Uses margins instead of setX, so it assumes the label sits in a RelativeLayout; the
			// cast fails for any other parent.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressText.getLayoutParams();
			// The thumb position is the bar width scaled by progress/max plus the bar's left edge,
			// using integer arithmetic.
			int seek_label_pos = (seekbar.getRight()-seekbar.getLeft()) * seekbar.getProgress() / seekbar.getMax() + seekbar.getLeft();
			lp.setMargins(seek_label_pos-10, lp.topMargin, lp.rightMargin, lp.bottomMargin);
			progressText.setLayoutParams(lp);
			// The label reads 0% while the bar keeps its current progress.
			progressText.setText("0%");
		}
	}
	
	/**
	 * Called from every bar's change listener: it writes "progress%" into the label, then moves
	 * the label to the thumb's x position.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void setProgress(SeekBar seekbar, TextView progressText, int progress){
		
		String what_to_say = String.valueOf(progress);
		progressText.setText(what_to_say+"%");
		
		// Positioning correctly the progress text.
    	// The offset depends on whether the value has one or two digits
		int seek_label_pos = (seekbar.getRight()-seekbar.getLeft()) * seekbar.getProgress() / seekbar.getMax() + seekbar.getLeft();
		// The position is derived from seekbar.getProgress() rather than the argument, and
		// single-digit values shift 20 px left while two- and three-digit values shift 30.
		// Example: left 20, width 600, progress 40, max 100 gives 600×40/100+20 = 260, so x is
		// 230.
		if (progress <= 9) {
			// setX exists only from HONEYCOMB on. Older versions get the same shift through the
			// left margin, which again requires RelativeLayout params.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) progressText.setX(seek_label_pos-20);
        	else {
        		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressText.getLayoutParams();
    		    lp.setMargins(seek_label_pos-20, lp.topMargin, lp.rightMargin, lp.bottomMargin);
    		    progressText.setLayoutParams(lp);
        	}
		}
		else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) progressText.setX(seek_label_pos-30);
	        else {
	        	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressText.getLayoutParams();
				lp.setMargins(seek_label_pos-30, lp.topMargin, lp.rightMargin, lp.bottomMargin);
				progressText.setLayoutParams(lp);
	        }
		}
	}
	
	
	/**
	 * Computes the statistic values in the background while a progress dialog
	 * is shown, then animates the seekbars.
	 */
	protected class InitTaskLoadContent extends
			AsyncTask<Context, Integer, String> {
		/**
		 * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
		 */
		ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The final true makes the dialog indeterminate; onProgressUpdate does nothing, so no
			// progress value is ever shown.
			mProgressDialog = ProgressDialog.show(activity, activity.getString(R.string.desconecta_esperar), activity.getString(R.string.desconecta_estadisticas_cargando), true);
			// Cleared before doInBackground appends, so a rerun would not leave more than nine
			// entries.
			listValues.clear();
		}

		@Override
		protected String doInBackground(Context... params) {
			Log.v("Response", "doInBackground");
			
			// Must run before getValors, because every bar value is multiplied by nivelAdiccion.
			getNivelDeAdiccion();
			getValors();
			

			// onPostExecute ignores this result; it always dismisses the dialog and starts the
			// animations.
			return "Correcte";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);

			// The dialog is dismissed before animating, so on-screen bars start moving down from
			// 100 as soon as the dialog closes.
			mProgressDialog.dismiss();
			// This first pass covers bars already on screen; later bars are handled by the scroll
			// listener once the status is FINISHED.
			startAnimatingSeekBars();
			
		}
	}

	
	
}
