/*
 * Runs a 12-question yes/no quiz in a pager. Each answer button scores the answer into qttOk or
 * qttKo through checkResposta, then showNext animates the progress bar and moves to the next page.
 * After the twelfth answer, both counts are saved to the activity's preferences and
 * MainActivity.nextTutorial is called. Opening the quiz first writes the starting zero counts, and
 * from/to carry the bar's position between animations.
 */
package com.brilazo.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;
import com.brilazo.extendedeviews.ViewPagerCustomDuration;

public class Fragment_Tutorial_Quiz extends Fragment {
	
	View view;
	ViewPagerCustomDuration mPager;
	AdapterQuiz myAdapter;
	MainActivity p;
	
	/**
	 * Index of the question answered last.
	 */
	int position = 0;
	
	ProgressBar progressBar;

	/**
	 * Running counts of answers scored as right (qttOk) and wrong (qttKo).
	 */
	int qttOk=0;
	int qttKo=0;
	
	/**
	 * from and to are the bar's start and end values for the current animation. increment is about
	 * 100/12 per step.
	 */
	float from=0;
	float to=0;
	float increment=8.33f;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// CARGAMOS NUESTRO FRAGMENT
		view = inflater.inflate(R.layout.fragment_tutorial_quiz, container, false);
		// CRAMOS REFERENCIA DE NUESTRA ACTIVIDAD PRINCIPAL
		p = (MainActivity) getActivity();
		p.setNumFragment(6);


		// Writes the fresh counts of 0 so results from an earlier run are overwritten as soon as
		// the quiz opens.
		SharedPreferences.Editor editor = p.getPrefs().edit();
		editor.putInt("qttOk", qttOk);
		editor.putInt("qttKo", qttKo);
		editor.commit();
		
		mPager = (ViewPagerCustomDuration)view.findViewById(R.id.pager_principal);
		mPager.setScrollDurationFactor(1.1);
		myAdapter = new AdapterQuiz();
		mPager.setAdapter(myAdapter);
		
		
		
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		progressBar.setMax(100);
		// The first step animates from 0 to 8.33, so the bar shows 8 before any answer is given.
		animateProgress(0);
		
		return view;
	}
	
	 public void showNext(int position) {
         
         this.position=position;

		 // Position 11 is the last question, so answering it saves the counts and leaves the quiz
		 // without another progress step.
		 if ((this.position + 1) == 12) {
			 Log.v("Resposta","Resposta qttOk= "+qttOk +"   -qttKo= "+qttKo); 
			 SharedPreferences.Editor editor = p.getPrefs().edit();
			 editor.putInt("qttOk", qttOk);
			 editor.putInt("qttKo", qttKo);
			 editor.commit();
			 
			 p.nextTutorial();
		 }else {
			 
			 
			 
			
			 // After answering question k the bar ends at about 8.33·(k+2). Answering 9 gives
			 // 91.63, and answering 10 is forced to 100 by animateProgress.
			 animateProgress(this.position);
			 mPager.setCurrentItem((this.position + 1), true);
			 
		
			
		 }
	    }
	
	
	private class AdapterQuiz extends PagerAdapter{
        /**
         * Every page uses the same layout; only the title text differs by position.
         */
        private LayoutInflater inflater = p.getLayoutInflater();
        
        @Override
        public void destroyItem(View container, int position, Object object) {
           ((ViewPager) container).removeView((View) object);
        }
        @Override
        public void finishUpdate(View container) {}
        @Override
        public int getCount() {
           // Must stay 12 to match the end check in showNext.
           return 12;
        }

        @Override
        public Object instantiateItem(View container, final int position) {
           View imageLayout =inflater.inflate(R.layout.fragment_tutorial_quiz_adapter, null);
           
           TextView titulo = (TextView)imageLayout.findViewById(R.id.texto);
           titulo.setTypeface(p.getTipoLight());
           Button btnSi = (Button)imageLayout.findViewById(R.id.btnsi);
           btnSi.setTypeface(p.getTipoLight());
           // Each button scores the captured position and then advances. Both buttons call
           // showNext, so every page must be answered to move forward.
           btnSi.setOnClickListener(new View.OnClickListener() {
 				
 				public void onClick(View v) {
 						 checkResposta(position, true);
 						 showNext(position);
 				}
 				
 			});
           
           Button btnNo = (Button)imageLayout.findViewById(R.id.btnno);
           btnNo.setTypeface(p.getTipoLight());
           btnNo.setOnClickListener(new View.OnClickListener() {
  				
  				public void onClick(View v) {
  						checkResposta(position, false);
  						showNext(position);
  				}
  				
  			});
           
           // Page i shows the quiz string numbered i+1.
           switch (position) {
			case 0:
				titulo.setText(p.getString(R.string.desconecta_tutorial_quiz_1));			
				break;
			case 1:
				titulo.setText(p.getString(R.string.desconecta_tutorial_quiz_2));
				
				break;

			case 2:
				titulo.setText(p.getString(R.string.desconecta_tutorial_quiz_3));
				break;
				
			case 3:
				titulo.setText(p.getString(R.string.desconecta_tutorial_quiz_4));
				break;
				
			case 4:
				titulo.setText(p.getString(R.string.desconecta_tutorial_quiz_5));
				break;
				
			case 5:
				titulo.setText(p.getString(R.string.desconecta_tutorial_quiz_6));
				break;
				
			case 6:
				titulo.setText(p.getString(R.string.desconecta_tutorial_quiz_7));
				break;
				
			case 7:
				titulo.setText(p.getString(R.string.desconecta_tutorial_quiz_8));
				break;
				
			case 8:
				titulo.setText(p.getString(R.string.desconecta_tutorial_quiz_9));
				break;	
				
			case 9:
				titulo.setText(p.getString(R.string.desconecta_tutorial_quiz_10));
				break;	
				
			case 10:
				titulo.setText(p.getString(R.string.desconecta_tutorial_quiz_11));
				break;	
				
			case 11:
				titulo.setText(p.getString(R.string.desconecta_tutorial_quiz_12));
				break;	
			default:
				break;
			}
           
           
           ((ViewPager) container).addView(imageLayout, 0);
           return imageLayout;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
           return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {}

        @Override
        public Parcelable saveState() {
           return null;
        }
        @Override
        public void startUpdate(View container) {}
   }
	
	// Question 4 counts "si" as the right answer; every other question counts "no"
	private void checkResposta(int position, boolean siPressed) {
		// Whatever the answer, exactly one of the two counts rises by 1, so qttOk + qttKo equals
		// the number of answers given.
		switch (position) {
			case 0:
				if (siPressed) {
					qttKo=qttKo+1;
				}else {
					qttOk=qttOk+1;
				}			
				break;
			case 1:
				if (siPressed) {
					qttKo=qttKo+1;
				}else {
					qttOk=qttOk+1;
				}
				
				
				break;
	
			case 2:
				if (siPressed) {
					qttKo=qttKo+1;
				}else {
					qttOk=qttOk+1;
				}
				break;
				
			case 3:
				if (siPressed) {
					qttKo=qttKo+1;
				}else {
					qttOk=qttOk+1;
				}
				break;
				
			case 4:
				if (siPressed) {
					qttOk=qttOk+1;
				}else {
					qttKo=qttKo+1;
				}
				break;
				
			case 5:
				if (siPressed) {
					qttKo=qttKo+1;
				}else {
					qttOk=qttOk+1;
				}
				break;
				
			case 6:
				if (siPressed) {
					qttKo=qttKo+1;
				}else {
					qttOk=qttOk+1;
				}
				break;
				
			case 7:
				if (siPressed) {
					qttKo=qttKo+1;
				}else {
					qttOk=qttOk+1;
				}
				break;	
				
			case 8:
				if (siPressed) {
					qttKo=qttKo+1;
				}else {
					qttOk=qttOk+1;
				}
				break;	
				
			case 9:
				if (siPressed) {
					qttKo=qttKo+1;
				}else {
					qttOk=qttOk+1;
				}
				break;	
				
			case 10:
				if (siPressed) {
					qttKo=qttKo+1;
				}else {
					qttOk=qttOk+1;
				}
				break;	
				
			case 11:
				if (siPressed) {
					qttKo=qttKo+1;
				}else {
					qttOk=qttOk+1;
				}
				break;	
			default:
				break;
			}
    }
	
	/**
	 * Chains each animation from the previous end value, so repeated calls make the bar climb step
	 * by step.
	 */
	private void animateProgress(int position){
		
		Log.v("Tuto","animateProgress position="+position);
		from=to;
		to=from+increment;

		// Caps the bar at 100, its maximum.
		if (to>100) {
			to=100;
		}

		// Forces 100 when position is 10, the last question that still calls this method.
		if (position==10) {
			to=100;
		}
		
		Log.v("Tuto","animateProgress from="+from);
		Log.v("Tuto","animateProgress to="+to);
		
		ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, from, to);
		// Each step lasts 300 ms.
		anim.setDuration(300);
		progressBar.startAnimation(anim);
	}
	
	
	
	/**
	 * Moves the bar from one value to another as the animation runs, using the animation's
	 * interpolated time.
	 */
	public class ProgressBarAnimation extends Animation {
		private ProgressBar progressBar;
		private float from;
		private float  to;

		public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
			super();
			this.progressBar = progressBar;
			this.from = from;
			this.to = to;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// Linear blend between from and to. From 8.33 to 16.66 at time 0.5 gives 12.495, and
			// the int cast sets the progress to 12.
			float value = from + (to - from) * interpolatedTime;
			progressBar.setProgress((int) value);
		}

	}

	

	

	
	
	 
}
