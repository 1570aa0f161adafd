/*
 * Static flags that record whether an activity is visible or newly created; GestorPromociones
 * reads them to decide whether to fetch.
 */
package com.brilazo.cube;

import android.app.Application;

public class MyApplicationCube extends Application{
	 private static boolean activityVisible;
	 private static boolean newActivity;
	  
	  public static boolean isActivityCreated(){
	    return newActivity;
	  }
	  
	  public static boolean isActivityVisible(){
	    return activityVisible;
	  }
	  
	  public static void activityResumed(){
	    activityVisible=true;
	    newActivity=true;
	  }
	  
	  public static void activityPaused(){
	    activityVisible=false;
	    newActivity=false;
	  }
	  
	  /**
	   * Sets only the created flag; visibility keeps the value left by the last resume or pause.
	   */
	  public static void activityCreated(){
		  newActivity=true;
		  
	  }
}
