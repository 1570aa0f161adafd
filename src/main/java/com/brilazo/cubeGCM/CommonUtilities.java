package com.brilazo.cubeGCM;

import android.content.Context;
import android.content.Intent;

/**
 * Static holders for GCM settings shared across the package.
 */
public final class CommonUtilities {

    /**
     * Tag used on log messages.
     */
    static final String TAG = "GCMDemo";
    /**
     * Intent used to display a message in the screen.
     */
    static final String DISPLAY_MESSAGE_ACTION = "com.brilazo.cubeGCM.DISPLAY_MESSAGE";
    /**
     * Intent's extra that contains the message to be displayed.
     */
    static final String EXTRA_MESSAGE = "message";


    /**
     * Google API project id registered to use GCM.
     */
    static String SENDER_ID = "";
    
    public static String getSenderId() {
		return SENDER_ID;
	}

	/**
	 * Static field, so the value lasts only as long as the process.
	 */
	public static void setSenderId(String senderId) {
		SENDER_ID = senderId;
	}


    /**
     * Base URL of the Demo Server (such as http://my_host:8080/gcm-demo)
     */
    static final String SERVER_URL = "http://my_host:8080/gcm-demo";
    
    /*
     * Nom que s'aplicarà de la app
     */
    static String AppName = "";
    
    public static String getAppName() {
		return AppName;
	}


	public static void setAppName(String appName) {
		AppName = appName;
	}


	/**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // Sent as a plain broadcast, so any receiver registered for this action gets the message
        // text under EXTRA_MESSAGE.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
