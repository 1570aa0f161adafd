/*
 * Runs a three-page intro tutorial in a pager. On pages 0 and 1 the text types itself out one
 * character at a time, driven by characterAdder posting itself on mHandler every mDelay ms, and
 * the page's next button is enabled once the text is complete. Page 1 also loops a 29-frame image
 * through runnableImage on handlerImage. The adapter stores each page's TextView, Button and
 * ImageView in the fragment's fields, and the runnables read those fields, so a page must be
 * instantiated before animateText targets it. The last page's button calls
 * MainActivity.nextTutorial.
 */
package com.brilazo.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;
import com.brilazo.extendedeviews.ViewPagerCustomDuration;
import com.brilazo.viewpager.CirclePageIndicator;

import java.util.Random;

public class Fragment_Tutorial_Inici extends Fragment {

	View view;
	ViewPagerCustomDuration mPager;
	CirclePageIndicator mIndicator;
	AdapterInici myAdapter;

	MainActivity p;
	/**
	 * Which text view characterAdder writes to: 1 means page 0's texto, and any other value means
	 * page 1's texto2.
	 */
	int positionAnimating = 1;

	TextView texto;
	TextView texto2;
	
	/**
	 * Milliseconds between typed characters.
	 */
	public long mDelay = 70;
	/**
	 * Count of characters the next characterAdder run will show.
	 */
	public int mIndex = 0;
	private Handler mHandler = new Handler();
	CharSequence mText;
	
	Button next;
	Button next2;
	Button next3;
	
	/**
	 * Becomes true after the first global layout has started page 0's text, so that start happens
	 * only once.
	 */
	private boolean inici=false;
	
	ImageView image;
	
	/**
	 * 29 frames that runnableImage shows in order and then repeats.
	 */
	int[] listImage = { 
			R.drawable.animacion0001,
			R.drawable.animacion0002,
			R.drawable.animacion0003,
			R.drawable.animacion0004,
			R.drawable.animacion0005,
			R.drawable.animacion0006,
			R.drawable.animacion0007,
			R.drawable.animacion0008,
			R.drawable.animacion0009,
			R.drawable.animacion0010,
			R.drawable.animacion0011,
			R.drawable.animacion0012,
			R.drawable.animacion0013,
			R.drawable.animacion0014,
			R.drawable.animacion0015,
			R.drawable.animacion0016,
			R.drawable.animacion0017,
			R.drawable.animacion0018,
			R.drawable.animacion0019,
			R.drawable.animacion0020,
			R.drawable.animacion0021,
			R.drawable.animacion0022,
			R.drawable.animacion0023,
			R.drawable.animacion0024,
			R.drawable.animacion0025,
			R.drawable.animacion0026,
			R.drawable.animacion0027,
			R.drawable.animacion0028,
			R.drawable.animacion0029
			};
	
	/**
	 * Index of the next frame to show. It is not reset in animateText, so a restarted loop resumes
	 * where it stopped.
	 */
	int indexImage=0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// CARGAMOS NUESTRO FRAGMENT
		view = inflater.inflate(R.layout.fragment_tutorial_inici, container,
				false);
		// CRAMOS REFERENCIA DE NUESTRA ACTIVIDAD PRINCIPAL
		p = (MainActivity) getActivity();
		// Reports 1 to the activity; the quiz fragment reports 6.
		p.setNumFragment(1);
		// Analytics errors are swallowed so the view is still built and returned.
		try {
			// Get tracker.
			Tracker easyTracker = EasyTracker.getInstance(p);

			// Page views need names.
			easyTracker.set("&cd", "IntroYQuiz");

			// Send a screenview.
			easyTracker.send(MapBuilder
					.createAppView()
					.build());

		} catch (Exception e) {
		}
		p.trackCubeAnaliticsEvent("IntroYQuiz", 1);
		
		mDelay = getRandom(50, 80);
		
		// Sets a fixed 10 ms per character, replacing the random 50–80 ms value from the line
		// above.
		mDelay=10;
		
		mPager = (ViewPagerCustomDuration) view.findViewById(R.id.pager_principal);
		mPager.setScrollDurationFactor(1.1);
		myAdapter = new AdapterInici();
		mPager.setAdapter(myAdapter);
		
		mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator_practica);
		mIndicator.setViewPager(mPager);
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageSelected(int position) {
				// Selecting page 0 or 1 retypes its text from empty. Page 2 has no animation
				// because its button is enabled when the page is created.
				switch (position) {
				case 0:
					animateText(p.getString(R.string.desconecta_tutorial_text1),1);	
					break;
				case 1:
					animateText(p.getString(R.string.desconecta_tutorial_text2_1),2);
					break;
				default:
					break;
				} // fin del switch
				
				Log.v("Pager","onPageSelected= "+position);
			} // fin onpageselected
		});
		
		
		
        ViewTreeObserver vto = mPager.getViewTreeObserver();
        
        
        
        // texto and the buttons exist only after the adapter instantiates page 0 during layout, so
        // the first animation waits for a global layout. The inici flag and removing the listener
        // keep it to one start.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
             @SuppressLint("NewApi")
			@Override
             public void onGlobalLayout() {
                 
            	 if (!inici) {
            		 animateText(p.getString(R.string.desconecta_tutorial_text1),1);
            		 inici=true;
            		 // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN), so older
            		 // devices use the older method name.
            		 if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            			 mPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            		    }else {
            		        mPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            		    }
				}
             }
         });
      
		
		

		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	/**
	 * Inflates one layout per page and wires that page's views into the fragment's fields, which
	 * the runnables later use.
	 */
	private class AdapterInici extends PagerAdapter {
		private LayoutInflater inflater = p.getLayoutInflater();

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			View imageLayout = null;

			// The first switch chooses the layout; the second finds views and sets listeners on
			// that layout.
			switch (position) {
			case 0:
				imageLayout = inflater.inflate(R.layout.fragment_tutorial_1, null);
				break;
			case 1:
				imageLayout = inflater.inflate(R.layout.fragment_tutorial_2, null);
				break;
			case 2:
				imageLayout = inflater.inflate(R.layout.fragment_tutorial_3, null);
				break;
			default:
				break;
			} // fin del primer switch
			
			switch (position) {
			case 0:
				texto=(TextView)imageLayout.findViewById(R.id.texto);
				texto.setTypeface(p.getTipoLight());
				
				next = (Button) imageLayout.findViewById(R.id.next);
				// Stays disabled until characterAdder finishes page 0's text.
				next.setEnabled(false);
				 
				next.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// position is captured as final, so this button always moves from page 0
						// to page 1.
						mPager.setCurrentItem(position+1);
					}
				});
				
				break;
			case 1:
				texto2=(TextView)imageLayout.findViewById(R.id.texto2);
				texto2.setTypeface(p.getTipoLight());
				
				image=(ImageView)imageLayout.findViewById(R.id.image);
				
				next2 = (Button) imageLayout.findViewById(R.id.next2);
				next2.setEnabled(false);
				 
				next2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						mPager.setCurrentItem(position+1);
					}
				});
				
				
				
				break;

			case 2:
				
				TextView textoBienvenido=(TextView)imageLayout.findViewById(R.id.textobienbenida);
				textoBienvenido.setTypeface(p.getTipoLight());
				
				next3 = (Button) imageLayout.findViewById(R.id.next3);
				// Enabled immediately because page 2 has no typed text to wait for.
				next3.setEnabled(true);
				 
				next3.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						p.nextTutorial();
					}
				});
				
				break;

			default:
				break;
			} // fin segundo switch

			

			((ViewPager) container).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A page is identified by the root view that instantiateItem returned.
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

	} // fin adaptre
	
	/**
	 * nextInt's bound is exclusive, so the +1 makes max inclusive. For getRandom(50, 80),
	 * nextInt(31) gives 0..30, and adding 50 gives 50..80.
	 */
	public int getRandom(int min,int max){
		Random rand = new Random();
		int randomNum = rand.nextInt((max - min) + 1) + min;
		return randomNum;
	}
	
	/**
	 * Restarts typing of text into the view chosen by position and empties that view first. For
	 * any position other than 1 it also restarts the frame loop.
	 */
	public void animateText(CharSequence text,int position) {
        Log.v("Pager","animateText");
		positionAnimating=position;
    	mText = text;
        mIndex = 0;
        
        if (positionAnimating==1) {
        	texto.setText("");	
		}else {
			texto2.setText("");
			
			// Starts the frame loop for page 2's image; a loop already running is removed first,
			// so selecting page 1 again never runs a second one alongside it.
			handlerImage.removeCallbacks(runnableImage);
			handlerImage.postDelayed(runnableImage, 0);
		}
        
        
        
        // Removing any pending step before posting keeps exactly one typing chain running, so two
        // texts never interleave.
        mHandler.removeCallbacks(characterAdder);
        
        
        mHandler.postDelayed(characterAdder, mDelay);
    }
    
    /**
     * Takes effect from the next step characterAdder posts.
     */
    public void setCharacterDelay(long millis) {
        mDelay = millis;
    }
    
    // Writes mText one character more on each step, then shows the page's next button
    private Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            
        	Log.v("Pager","run"); 
        	
        	if (positionAnimating==1) {
        		// Shows the prefix of length mIndex, then increments it. For "Hola" the runs show
        		// "", "H", "Ho", "Hol", "Hola". On that fifth run mIndex becomes 5, which is
        		// greater than 4, so the loop stops.
        		texto.setText(mText.subSequence(0,mIndex++));	
    		}else {
    			texto2.setText(mText.subSequence(0,mIndex++));
    		}
        	
        	
        	
            if(mIndex <= mText.length()) {
            	
               
            	
                mHandler.postDelayed(characterAdder, mDelay);
            }else{
            	// Reveals and enables the button of the page that was typed.
            	mHandler.removeCallbacks(characterAdder);
            	if (positionAnimating==1) {
                    next.setVisibility(View.VISIBLE);
		    	    next.setEnabled(true);
		    	}else {
		    		next2.setVisibility(View.VISIBLE);
		    		next2.setEnabled(true);
		    		
		    		
		    		
		    	}
            }
            
            
        }
    };
    
    
    Handler handlerImage = new Handler();
    
    
   /**
    * Shows one frame, advances the index and reposts itself every 50 ms, so one cycle of 29 frames
    * takes 1450 ms. It keeps running until animateText or onDestroyView removes it.
    */
   private Runnable runnableImage = new Runnable() {
   
		@Override
	        public void run() {
	            
	            if (indexImage <= listImage.length) {
	            	// Wraps to 0 when the index reaches 29, before the array is read, so reads
	            	// stay within 0..28.
	            	if (indexImage==listImage.length) {
						indexImage=0;
					}
	            	image.setImageResource(listImage[indexImage]);
	            	indexImage=indexImage+1;
	            	handlerImage.postDelayed(this, 50);
	        }}};

    @Override
    	public void onDestroyView() {
        // Stops the frame loop when the view is destroyed so it does not keep posting.
        if(handlerImage != null){
        		handlerImage.removeCallbacks(runnableImage);
        }
        super.onDestroyView();
    
    	}

}
