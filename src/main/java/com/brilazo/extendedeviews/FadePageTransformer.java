package com.brilazo.extendedeviews;

import android.support.v4.view.ViewPager;
import android.view.View;

public class FadePageTransformer implements ViewPager.PageTransformer {
    @Override
  	public void transformPage(View view, float position) {
    	if (position < -1) {    // [-Infinity,-1)
    	// This page is way off-screen to the left.
    		view.setAlpha(0);
    	} else if (position > 1) {   // (1,+Infinity]
    	// This page is way off-screen to the right.
    		view.setAlpha(0);
    	// This is the primary next and previous slide use. Provides a cross fade effect.
    	//This code also applies alpha to the next and previous view pagers themselves during swipe motion, rather than pages inside view pager.
    	} else if (position <= 0 || position <= 1) {
    		// Alpha falls linearly with distance from centre: position -0.25 gives 0.75, position
    		// 0.4 gives 0.6, and 0 gives 1. The later position == 0 branch is never reached
    		// because this one already covers [-1, 1].
    		view.setAlpha(position <= 0 ? position + 1 : 1 - position);
    	} else if (position == 0) {     // [0]
    	// This page is the primary page the user is on.
    		view.setAlpha(1);
      	}
    }
}
