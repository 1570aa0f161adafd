/*
 * Binds to the CubeExtensionAnalitics service and passes it page tracking, application checks and
 * the end of a session once it is bound. init must run first: it stores the activity and context
 * that doBindService and doUnbindService use, and the page and category that onServiceConnected
 * tracks as soon as the binder arrives. Until the service connects, and after it disconnects, the
 * forwarding methods do nothing because the service reference is null.
 */
package com.brilazo.cube;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class ServiceConnectionCube {
	private CubeExtensionAnalitics mAnaliticsService;
	String pagina="";
	int categoria=0;
	private boolean mIsBound;
	Activity activity;
	Context context;
	
	private ServiceConnection mConnection = new ServiceConnection() {
	public void onServiceConnected(ComponentName className, IBinder service) {
		mAnaliticsService = ((CubeExtensionAnalitics.CubeExtensionAnaliticsBinder)service).getService();
		// Track the pending page as soon as the service is available
		if (mAnaliticsService!=null) {
			Log.v("Track", "onServiceConnected mAnaliticsService!=null");
			mAnaliticsService.trackPage(pagina, categoria);
		}
    }

    public void onServiceDisconnected(ComponentName className) {
           mAnaliticsService = null;
    }
};

	public void doBindService() {
		
	    // BIND_AUTO_CREATE starts the service if it is not running; mIsBound is set only when
	    // bindService reports success, so a failed bind is never unbound later.
	    boolean correcte=context.bindService(new Intent(activity,CubeExtensionAnalitics.class), mConnection, Context.BIND_AUTO_CREATE);
	    if (correcte) {
	    	Log.v("Track", "doBindService correcte");
	    	mIsBound = true;
	    }
	}

	public void doUnbindService() {
	    // The guard stops a second call, or a call after a failed bind, from unbinding a
	    // connection that was never registered.
	    if (mIsBound) {
	        // Detach our existing connection.
	    	activity.unbindService(mConnection);
	        mIsBound = false;
	    }
	}
	
	public void init(Activity act, Context context, String page, int cat)
	{
		Log.v("Track", "ServiceConnectionCube init page= "+page+" cat="+cat);
		this.activity=act;
		this.context=context;
        this.pagina=page;
        this.categoria=cat;
	}

	public CubeExtensionAnalitics getmAnaliticsService() {
		return mAnaliticsService;
	}

	public void setmAnaliticsService(CubeExtensionAnalitics mAnaliticsService) {
		this.mAnaliticsService = mAnaliticsService;
	}
	
	public void trackPage(String pagina, int categoria)
	{
		Log.v("Track", "ServiceConnectionCube trackPage pagina= "+ pagina+ " categoria= " +categoria);
		if (mAnaliticsService!=null)
			mAnaliticsService.trackPage(pagina,categoria);
	}
	
	public void initCheckApplication() {
		if (mAnaliticsService!=null)
			mAnaliticsService.initCheckApplication();		
	}

	public void trackEndSession() {
		if (mAnaliticsService!=null)
			mAnaliticsService.tractEndSession(false);		
	}
	
}
