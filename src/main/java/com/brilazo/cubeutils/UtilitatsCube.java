/*
 * Wraps Android system services to report the device's phone type, whether a usable network is
 * connected, and a device identifier, and adds an email-format check and a stream copier. Each
 * public getter first stores its Context in the shared field c, which the helper methods read.
 * findDeviceType writes phoneType, and isNetworkAvailable branches on that value, so the
 * classification must run before the network check.
 */
package com.brilazo.cubeutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.regex.Pattern;

public class UtilitatsCube {
	
	/**
	 * Shared by the helpers and null until a getter sets it, so calling findDeviceType or
	 * findDeviceID first throws NullPointerException.
	 */
	private Context c;
	boolean conexio = false;
	/**
	 * Set only by findDeviceType, to CDMA, GSM or NONE; any other phone type leaves the earlier
	 * value in place.
	 */
	private String phoneType = "";
	        
	
	public boolean getConnexio(Context c) {
		this.c = c;
		findDeviceType();
		// Order matters: isNetworkAvailable reads the phoneType that findDeviceType has just
		// refreshed.
		return isNetworkAvailable();
	}
	
	public String getPhoneType(Context c)
	{
		this.c = c;
		findDeviceType();
		return phoneType;
	}
	
	public String getDeviceUid(Context c)
	{
		this.c = c;
		String uid = findDeviceID();
		// Strips colons so a Wi-Fi MAC such as a1:b2:c3 becomes a1b2c3; telephony ids pass through
		// unchanged.
		if (uid.contains(":"))
			uid = uid.replaceAll(":", "");
		
		return uid;
	}

	   private boolean isNetworkAvailable() 
	   {	        
	        ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

	        if (connectivityManager != null) 
	        {
	        	NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
	        	
	            if (info != null) 
	            {
	                // Returns at the first qualifying network; if none qualifies, the method falls
	                // through to false.
	                for (int i = 0; i < info.length; i++) 
	                {
	                    // A device with no telephony counts only a connected Wi-Fi network; any
	                    // other phoneType, including the initial empty string, accepts any
	                    // connected network.
	                    if ( phoneType.compareTo("NONE") == 0 )
	                    {
	                    	// Lowercasing with a fixed English locale keeps the comparison
	                    	// independent of the device language, so WIFI matches wifi.
	                    	if ((info[i].getTypeName().toLowerCase(Locale.ENGLISH).compareTo("wifi") == 0) && (info[i].getState() == NetworkInfo.State.CONNECTED))
	                    	{
	                    		return true;
	                    	}
	                    }
	                    else 
	                    {
		                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
		                    {
		                    	return true;
		                    }
	                    }
	                }
	            }
	        }
	        return false;
	   }
	   
		 public void findDeviceType()
		 {
			 TelephonyManager m_telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
		
		     int deviceType = m_telephonyManager.getPhoneType();
		     switch ( deviceType )
		     {
		     case (TelephonyManager.PHONE_TYPE_CDMA):
		    	 phoneType = "CDMA";
				break;
		     case (TelephonyManager.PHONE_TYPE_GSM):
		    	 phoneType = "GSM";
				break;
		     case (TelephonyManager.PHONE_TYPE_NONE):
		    	 phoneType = "NONE";
				break;
		     }
		 }
		 
		 public String findDeviceID()
		 {			 
			 String deviceID;
			 
			 TelephonyManager m_telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
			     int deviceType = m_telephonyManager.getPhoneType();
			     // CDMA, GSM and every unlisted type return the telephony device id; only NONE
			     // falls back to the Wi-Fi MAC, or the literal Error if there is no WifiManager.
			     switch ( deviceType )
			     {
			     case (TelephonyManager.PHONE_TYPE_CDMA):
			    	 deviceID = m_telephonyManager.getDeviceId();
					break;
			     case (TelephonyManager.PHONE_TYPE_GSM):
			    	 deviceID = m_telephonyManager.getDeviceId();
					break;
			     case (TelephonyManager.PHONE_TYPE_NONE):
			    	 WifiManager wimanager = (WifiManager) c.getSystemService(Context.WIFI_SERVICE); 
			         if (wimanager != null) { 
			        	 deviceID = wimanager.getConnectionInfo().getMacAddress(); 
			         } else {
			        	 deviceID = "Error";
			         } 
					break;
					default:
						deviceID = m_telephonyManager.getDeviceId();
			     }
		     
			 return deviceID;
		 }

		/**
		 * Method for email check.
		 * 
		 * @param email
		 */
		public boolean checkEmail(String email) {
			// A null or empty input returns false before any pattern is built.
			if (TextUtils.isEmpty(email)) {
				return false;
			} else {
				// Requires 1 to 256 local-part characters, an @, a domain label that starts
				// alphanumeric, and at least one dot-prefixed suffix; the pattern is compiled
				// again on each call.
				Pattern EMAIL_ADDRESS_PATTERN = Pattern
						.compile("[a-zA-Z0-9+._%-+]{1,256}@"
								+ "[a-zA-Z0-9][a-zA-Z0-9-]{0,64}" + "(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+");
				return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
			}
		}
		
		/**
		 * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, so the
		 * caller owns both. Any exception ends the copy without telling the caller.
		 */
		public static void CopyStream(InputStream is, OutputStream os)
	    {
	        try
	        {
	            byte[] buffer = new byte[1024]; // Adjust if you want
	            int bytesRead;
	            while (true) {
		            bytesRead = is.read(buffer, 0, buffer.length);
		            if (bytesRead == -1) {
		            	break;
		            }
		            // Writes only bytesRead bytes, because the last chunk can be short: 2500 bytes
		            // go out as 1024, 1024 and 452.
		            os.write(buffer, 0, bytesRead);            	
	            }
	        }
	        catch (Exception e)
	        {
	        }
	    }
}
