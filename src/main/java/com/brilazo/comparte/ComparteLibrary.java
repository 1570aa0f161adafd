/*
 * Shares text or a PNG image in two ways. For Twitter and Facebook, facebookPost and twitterPost
 * store the context, content kind, bitmap and text in instance fields, show a progress dialog and
 * start SocialAuthAdapter authorization. ResponseListener.onComplete then reads tipoCompartir and
 * tipo to choose a post method, and MessageListener or UploadImageListener dismisses the dialog
 * and shows an ok or ko alert through isShared. For messaging and mail apps, each find method
 * looks for an installed activity by package prefix and pins an Intent to it, and the share method
 * adds the content and opens a chooser or shows a no-app alert. Each call overwrites the shared
 * fields that the listeners read later, so an instance handles one share at a time.
 */
package com.brilazo.comparte;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;

import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;
import com.brilazo.pack.BitmapLibrary;
import com.brilazo.cubeutils.UtilitatsCube;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthAdapter.Provider;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

@SuppressWarnings("deprecation")
public class ComparteLibrary
{
	// 0 = Twitter, 1 = Facebook
	int tipoCompartir=-1;
	/**
	 * Set at the start of every public share method; the find methods need it already set. onError
	 * casts it to MainActivity, so OAuth shares need a MainActivity context.
	 */
	Context c;
	/**
	 * Checks connectivity before either OAuth flow begins.
	 */
	UtilitatsCube util = new UtilitatsCube();
	/**
	 * The image that the photo post methods upload; they skip the upload when it is null.
	 */
	Bitmap bitmap = null;
	String urlVideos = "";
	/**
	 * Status text for text posts and caption for image uploads.
	 */
	String textoComparte="";
	/**
	 * Content kind read in onComplete: 0 posts text, 1 posts the bitmap; other values post
	 * nothing.
	 */
	int tipo;
	/**
	 * Progress dialog shown from the start of authorization until a listener dismisses it.
	 */
	ProgressDialog mDialog;
	/**
	 * Built anew on each OAuth share with a single provider, so the post methods reach that
	 * provider.
	 */
	SocialAuthAdapter adapter;
	
	
	// Chequear acces per twitter
	private boolean accesTwitter = false;
	
	// Facebook post
	public void facebookPost(Context context, int tipo,  Bitmap bm, String url, String texto)
	{
		// The inputs go into fields because the actual post happens later, in
		// ResponseListener.onComplete, after authorization.
		c=context;
		textoComparte = texto;
		this.tipo = tipo;
		
		// Check connexio
		if (util.getConnexio(c)==true)
		{
			// Creem progress dialog
			mDialog = new ProgressDialog(c);
			// The window feature has to be requested before show().
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setMessage("Loading...");
			mDialog.setCancelable(false);
			mDialog.show();
			// Must be set before authorize, because the listener branches on it.
			tipoCompartir=1;
			
			// A fresh adapter and listener per call, so no provider from an earlier share remains.
			adapter = new SocialAuthAdapter(new ResponseListener());
			adapter.addProvider(Provider.FACEBOOK, R.drawable.facebook);

			bitmap = bm;
			urlVideos = url;
			// Called last, once every field the listeners read is set; the result arrives through
			// ResponseListener.
			adapter.authorize(c, Provider.FACEBOOK);
		}
		else
		{
			// Mostrem missatge sense conexio
			AlertDialog.Builder adb=new AlertDialog.Builder(c);
			// Without a connection only this alert is shown and no dialog or adapter is created.
			adb.setCancelable(false);
			adb.setMessage(c.getString(R.string.app_noconexion));
			// The button only closes the alert.
			adb.setPositiveButton(c.getString(R.string.app_aceptar_button),new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {  dialog.dismiss();   } });
			adb.show();
		}
	}
	
	// Twitter post
	public void twitterPost(Context context, int tipo, Bitmap bm, String url, String texto)
	{
		// Same flow as facebookPost, plus a reset of accesTwitter and callback registration for
		// Twitter.
		c=context;
		this.tipo=tipo;
		textoComparte = texto;
		// Check connexio
		if (util.getConnexio(c)==true)
		{
			// Cleared so that a success from an earlier share cannot hide an error from this one
			// in onError's delayed check.
			accesTwitter=false;
			// Creem progress dialog
			mDialog = new ProgressDialog(c);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setCancelable(false);
			mDialog.setMessage("Loading...");
			mDialog.show();
			
			
			
			adapter = new SocialAuthAdapter(new ResponseListener());
			adapter.addProvider(Provider.TWITTER, R.drawable.twitter);
			
			// Callback URLs registered for the Twitter provider before authorization starts.
			adapter.addCallBack(Provider.TWITTER, "http://www.walnuts.org/");
			adapter.addCallBack(Provider.TWITTER, "http://www.studio.example/es");
			
			// 0 makes onComplete take the Twitter branch.
			tipoCompartir=0;
			bitmap = bm;
			urlVideos = url;
			adapter.authorize(c, Provider.TWITTER);
		}
		else
		{
			// Mostrem missatge sense conexio
			AlertDialog.Builder adb=new AlertDialog.Builder(c);
			adb.setCancelable(false);
			adb.setMessage(c.getString(R.string.app_noconexion));
			adb.setPositiveButton(c.getString(R.string.app_aceptar_button),new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {  dialog.dismiss();   } });
			adb.show();
		}
	}
		
	
	
	// Listener
	private final class ResponseListener implements DialogListener
	{
		/**
		 * Runs after authorization succeeds and routes on two fields. For example, twitterPost
		 * with tipo 1 leaves tipoCompartir 0, so this sets accesTwitter and calls
		 * postToTwitterFoto, which starts uploadImageAsync.
		 */
		public void onComplete(Bundle values)
		{
			
			
				Log.v("Custom-UI", "onComplete");
				if (tipoCompartir==0)
				{
					// Set before posting so that a pending delayed check in onError skips its
					// error alert.
					accesTwitter=true;
					
					if (tipo==0)
					{
						postToTwitterText(textoComparte);
					}
					if (tipo==1)
					{
						postToTwitterFoto();	
					}
						
				}
				else
				{
					if (tipo==0)
					{
						postToFacebookText(textoComparte);
					}
					if (tipo==1)
					{
						postToFacebookFoto();
					}
					
					
				}
			
		}
		
		
		/**
		 * For Twitter, waits 5 seconds before deciding that the share failed. For any other
		 * provider, it posts the ko alert to the UI thread right away.
		 */
		public void onError(SocialAuthError error)
		{
			if (tipoCompartir==0)
			{
				Log.v("Custom-UI", "onError tipoCompartir 0");
				// Espera 5 segons per si l'acces a Twitter arriba igualment
				Looper.prepare();
				// Bound to the looper just prepared on this thread.
				Handler handler = new Handler();  
				handler.postDelayed(new Runnable()
				{
				     public void run()
				     {
				    	Log.v("Custom-UI", "run");
						// Evaluated 5 seconds after the error. If onComplete ran in the meantime,
						// no alert is shown.
						if (accesTwitter==false)
						{
							Log.v("Custom-UI", "!accesTwitter");
							try
							{
								// A failure while dismissing is ignored so the alert is still
								// attempted.
								mDialog.dismiss();
							}
							catch(Exception e) {}
							
							// The alert is shown on the UI thread, whose looper handles its button;
							// this temporary looper is quit just below.
							((MainActivity)c).runOnUiThread(new Runnable() { public void run() {
							try
							{
								// Mostrem alerta error al compartir
								AlertDialog.Builder adb=new AlertDialog.Builder(c);
								adb.setCancelable(false);
								adb.setMessage(c.getString(R.string.compartir_ko));
								adb.setPositiveButton(c.getString(R.string.app_aceptar_button),new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {  dialog.dismiss();   } });
								adb.show();
							}
							catch (Exception e) { Log.v("Custom-UI", "!Exception e= " + e.getMessage()); }
							} });
						}
				        // Ends the Looper.loop() call below on both branches, which lets onError
				        // return.
				        Looper.myLooper().quit();
				     }
				}, 5000);
				// Blocks here, running queued messages until the delayed task quits the looper, so
				// onError returns only after about 5 seconds.
				Looper.loop();
			}
			else
			{
				// Non-Twitter failure: dismissing the dialog and showing the alert both happen on
				// the UI thread through the MainActivity cast.
				Log.v("Custom-UI", "Error");
				try
				{
					((MainActivity)c).runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								mDialog.dismiss();
							}
							 catch(Exception e) {} 
							                   
							Log.v("Custom-UI", "Run on uithread");  
							
							// Mostrem alerta error al compartir
							AlertDialog.Builder adb=new AlertDialog.Builder(c);
							adb.setCancelable(false);
							adb.setMessage(c.getString(R.string.compartir_ko));
							adb.setPositiveButton(c.getString(R.string.app_aceptar_button),new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {  dialog.dismiss();   } });
							adb.show();
					     }
					});
				} catch (Exception e) {}
			}
			// Reached on both branches; for Twitter, only after the loop has ended.
			Log.v("Custom-UI", "Error");
		}
		
		/**
		 * A cancelled authorization only closes the progress dialog; no alert is shown and the
		 * fields are left as they are.
		 */
		public void onCancel() 
		{
			try
			{
				mDialog.dismiss();
			} catch(Exception e){}
			
			Log.v("Custom-UI", "Cancelled");
		}
		
		/**
		 * Same handling as onCancel when the auth dialog is closed with Back.
		 */
		public void onBack() 
		{
			try
			{
				mDialog.dismiss();
			} catch(Exception e){}
			
			Log.v("Custom-UI", "Dialog Closed by pressing Back Key");
		}
	}
	
	
	/**
	 * 200, 201 and 204 are a successful post or upload; any other status shows the share error.
	 */
	private static boolean isShared(Integer status)
	{
		// Each comparison unboxes status and compares by value.
		return status == 200 || status == 201 || status == 204;
	}
	
	// To get status of message after authentication
	private final class MessageListener implements SocialAuthListener<Integer>
	{
		@SuppressWarnings("deprecation")
		public void onExecute(String provider, Integer t)
		{
			// Used for text posts. The dialog is closed first, then the status picks the message:
			// 201 gives compartir_ok, and 403 gives compartir_ko.
			mDialog.dismiss();
			
			if(isShared(t))
			{
				// Mostrem missatge compartit correctament
				AlertDialog.Builder adb=new AlertDialog.Builder(c);
				adb.setCancelable(false);
				adb.setMessage(c.getString(R.string.compartir_ok));
				adb.setPositiveButton(c.getString(R.string.app_aceptar_button),new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {  dialog.dismiss();   } });
				adb.show();
			}
			else
			{
				// Mostrem alerta error al compartir
				AlertDialog.Builder adb=new AlertDialog.Builder(c);
				adb.setCancelable(false);
				adb.setMessage(c.getString(R.string.compartir_ko));
				adb.setPositiveButton(c.getString(R.string.app_aceptar_button),new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {  dialog.dismiss();   } });
				adb.show();
			}
		}
		
		/**
		 * Only closes the dialog, with no alert, unlike UploadImageListener.onError.
		 */
		public void onError(SocialAuthError e)
		{
			try
			{
				mDialog.dismiss();
			} catch (Exception e2) { }
		}
	}
	
	/**
	 * Posts the text as a status. The destination is whichever single provider the adapter was
	 * built with.
	 */
	private void postToFacebookText(String texto)
	{  
		try
		{
			// Updates the text of the progress dialog that is still showing; the listener
			// dismisses it.
			mDialog.setMessage("Compartiendo...");
			adapter.updateStatus(texto, new MessageListener(), false);  
		} catch (Exception e) { e.printStackTrace(); }
    }
	
	/**
	 * Same body as postToFacebookText; only the adapter's provider sets where the text goes.
	 */
	private void postToTwitterText(String texto)
	{
		try
		{
			mDialog.setMessage("Compartiendo...");
			adapter.updateStatus(texto, new MessageListener(), false);  
		} catch (Exception e) { e.printStackTrace(); }
    }
    
	/**
	 * Uploads the bitmap with textoComparte as its caption; UploadImageListener reports the
	 * result.
	 */
	private void postToTwitterFoto()
	{
		if (bitmap!=null)
		{
			try
			{
				mDialog.setMessage("Compartiendo...");
				adapter.uploadImageAsync(textoComparte, "icon.png", bitmap, 0, new UploadImageListener());  
			} catch (Exception e) { e.printStackTrace(); }
		}
    }

	/**
	 * Same upload as postToTwitterFoto, sent to the Facebook provider set on the adapter.
	 */
	private void postToFacebookFoto()
	{
		if (bitmap!=null)
		{
			try
			{
				mDialog.setMessage("Compartiendo...");
				adapter.uploadImageAsync(textoComparte, "icon.png", bitmap, 0, new UploadImageListener());  
			} catch (Exception e) { e.printStackTrace(); }
		}
    }
	
	
	/// Compartir whass client foto
	public void compartitWhatsAppFoto(Context context, Bitmap bm, String fileName)
	{
		// Must be set before findWhatsAppFoto, which calls c.getPackageManager().
		c=context;
		// The lookup runs first, but the bitmap is written to a file below even when no matching
		// app is found.
		Intent shareIntent = findWhatsAppFoto();
		
		BitmapLibrary bl = new BitmapLibrary();
		// The bitmap is written to a file first so its Uri can be passed, as the one-item list
		// that a multiple send takes, in EXTRA_STREAM to the receiving app.
		File f = bl.copyBitmapToSD(c, bm, "BabyAbuelos", fileName + ".png");
		
		Uri uri = Uri.fromFile(f);
		
		// Verificar que tenemos la App instalada
        if(shareIntent != null && uri != null)
        {
        	// Matches the type used in the search, so the pinned activity still handles the
        	// intent.
        	shareIntent.setType("image/png");
        	shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Babyabuelos");
        	shareIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, new ArrayList<Uri>(Arrays.asList(uri)));
        	// The chooser wraps an intent pinned to one package, so it offers only that app.
        	c.startActivity(Intent.createChooser(shareIntent, "Share"));
        }
        else
        {
        	// Shown when no matching app was found or the file produced no Uri.
        	AlertDialog.Builder adb=new AlertDialog.Builder(c);
			adb.setCancelable(false);
			adb.setMessage(c.getString(R.string.compartir_error_no_app));
			adb.setPositiveButton(c.getString(R.string.app_aceptar_button),new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {  dialog.dismiss();   } });
			adb.show();
        }
	}
	
	// Find whatsapp
	public Intent findWhatsAppFoto()
	{
		// Prefixes are tried in order, and the first installed activity whose package starts with
		// one wins; with a single entry the outer loop runs once.
		String[] appPackages={"com.whatsapp"};
		// The search uses ACTION_SEND_MULTIPLE, so the Intent returned takes a list of Uris in
		// EXTRA_STREAM.
		Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		sendIntent.setType("image/png");
	
		PackageManager packManager = c.getPackageManager();
		// MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which
		// startActivity requires.
		List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
		
		boolean resolved = false;
		// The outer loop stops once a match is found, and break leaves the inner loop at the first
		// hit.
		for(int i=0;i<appPackages.length && !resolved;i++)
		{
			for(ResolveInfo resolveInfo: resolvedInfoList)
			{
				String p = resolveInfo.activityInfo.packageName;
				if(p != null && p.startsWith(appPackages[i]))
				{
					// Restricts the intent to that package so it cannot resolve to another app.
					sendIntent.setPackage(p);
					resolved = true;
					break;
				}
			}
		}

		// Null means no match; callers show the no-app alert.
		if(resolved)  return sendIntent;
		else  return null;
	}
	// Compartir line
	public void compartirLineFoto(Context context, Bitmap bm, String fileName)
	{
		// Unlike the WhatsApp photo share, the file is written before the lookup and sent as a
		// single Uri.
		c=context;
		
		BitmapLibrary bl = new BitmapLibrary();
		File f = bl.copyBitmapToSD(c, bm, "BabyAbuelos", fileName + ".png");
		
		Uri uri = Uri.fromFile(f);
		
		Intent shareIntent = findLineClientFoto();
		// Verificar que tenemos la App instalada
        if(shareIntent != null && uri!=null)
        {
        	// A single Uri rather than a list, because findLineClientFoto builds an ACTION_SEND
        	// intent.
        	shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        	shareIntent.setType("image/png");
        	c.startActivity(Intent.createChooser(shareIntent, "Share"));
        }
        else
        {
        	AlertDialog.Builder adb=new AlertDialog.Builder(c);
			adb.setCancelable(false);
			adb.setMessage(c.getString(R.string.compartir_error_no_app));
			adb.setPositiveButton(c.getString(R.string.app_aceptar_button),new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {  dialog.dismiss();   } });
			adb.show();
        }
	}	
	
	
	// Find Line client
	public Intent findLineClientFoto()
	{
		// Same prefix search as findWhatsAppFoto, but with ACTION_SEND for one image.
		String[] appPackages={"jp.naver.line.android"};
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("image/png");
		PackageManager packManager = c.getPackageManager();
		List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
		
		boolean resolved = false;
		for(int i=0;i<appPackages.length && !resolved;i++)
		{
			for(ResolveInfo resolveInfo: resolvedInfoList)
			{
				String p = resolveInfo.activityInfo.packageName;
				if(p != null && p.startsWith(appPackages[i]))
				{
					sendIntent.setPackage(p);
					resolved = true;
					break;
				}
			}
		}

		if(resolved)  return sendIntent;
		else  return null;
	}
	
	
	
	
	/// Compartir whass client texte
	public void compartitWhatsAppTexto(Context context, String text)
	{
		// Set before the lookup, which reads the package manager from c.
		c=context;
		
		Intent shareIntent = findWhatsAppTexto();
		// Verificar que tenemos la App instalada
        if(shareIntent != null)
        {
        	// The same type as the search in findWhatsAppTexto, so the pinned activity still
        	// matches.
        	shareIntent.setType("text/plain");
        	shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        	c.startActivity(Intent.createChooser(shareIntent, "Share"));
        }
        else
        {
        	AlertDialog.Builder adb=new AlertDialog.Builder(c);
			adb.setCancelable(false);
			adb.setMessage(c.getString(R.string.compartir_error_no_app));
			adb.setPositiveButton(c.getString(R.string.app_aceptar_button),new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {  dialog.dismiss();   } });
			adb.show();
        }
	}
	
	// Find whatsapp
	public Intent findWhatsAppTexto()
	{
		// Same prefix search as findWhatsAppFoto, for a text/plain ACTION_SEND.
		String[] appPackages={"com.whatsapp"};
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
	
		PackageManager packManager = c.getPackageManager();
		List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
		
		boolean resolved = false;
		for(int i=0;i<appPackages.length && !resolved;i++)
		{
			for(ResolveInfo resolveInfo: resolvedInfoList)
			{
				String p = resolveInfo.activityInfo.packageName;
				if(p != null && p.startsWith(appPackages[i]))
				{
					sendIntent.setPackage(p);
					resolved = true;
					break;
				}
			}
		}

		if(resolved)  return sendIntent;
		else  return null;
	}
	
	
	/// Compartir line client texte
	public void compartirLineTexto(Context context, String text)
	{
		// Same flow as compartitWhatsAppTexto, using the package prefix from findLineClientTexto.
		c=context;
		
		Intent shareIntent = findLineClientTexto();
		// Verificar que tenemos la App instalada
        if(shareIntent != null)
        {
        	shareIntent.setType("text/plain");
        	shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        	c.startActivity(Intent.createChooser(shareIntent, "Share"));
        }
        else
        {
        	AlertDialog.Builder adb=new AlertDialog.Builder(c);
			adb.setCancelable(false);
			adb.setMessage(c.getString(R.string.compartir_error_no_app));
			adb.setPositiveButton(c.getString(R.string.app_aceptar_button),new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {  dialog.dismiss();   } });
			adb.show();
        }
	}

	// Find Line client
	public Intent findLineClientTexto()
	{
		// Searches for a text/plain ACTION_SEND handler under this package prefix.
		String[] appPackages={"jp.naver.line.android"};
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		PackageManager packManager = c.getPackageManager();
		List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
		
		boolean resolved = false;
		for(int i=0;i<appPackages.length && !resolved;i++)
		{
			for(ResolveInfo resolveInfo: resolvedInfoList)
			{
				String p = resolveInfo.activityInfo.packageName;
				if(p != null && p.startsWith(appPackages[i]))
				{
					sendIntent.setPackage(p);
					resolved = true;
					break;
				}
			}
		}

		if(resolved)  return sendIntent;
		else  return null;
	}
	
	
	// Envio mail 
	public void emailPostFoto(Context context, Bitmap bm, String subject, String text, String fileName)
	{
		// Writes the bitmap to a file and attaches its Uri. If the Uri is null, nothing is sent
		// and no alert is shown.
		c=context;
		
		
		BitmapLibrary bl = new BitmapLibrary();
		File f = bl.copyBitmapToSD(c, bm, "BabyAbuelos", fileName + ".png");
		
		Uri uri = Uri.fromFile(f);
	    try
	    {
		    if (uri!=null)
		    {
		  
				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    		
	    		emailIntent.setType("image/png");

				// Preferim Gmail si esta instal·lat
				final List<ResolveInfo> matches = c.getPackageManager().queryIntentActivities(emailIntent, 0);
				ResolveInfo best = null;
				// The first match wins; break stops at the first preferred mail activity.
				for(final ResolveInfo info : matches)
					if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) { best = info; break; }
				// Naming the exact component makes startActivity open that app directly. Without a
				// match the intent resolves the normal way.
				if (best != null) emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
		    	emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
		    	emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		    	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
		    	emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		    	// Started without a chooser; an exception from here on falls through to the catch.
		    	c.startActivity(emailIntent);
		    }
	    }
	    catch(Exception e)
	    {
			// Fallback intent without a pinned component, offered through a chooser; an exception
			// thrown here is not caught.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("image/png");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
			emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
			c.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	    }
	}
	
	
	
	// Envio mail 
	public void emailPostTexto(Context context, String subject, String text)
	{
		// Same preferred-mail-app flow as emailPostFoto, without an attachment or a Uri check.
		c=context;
	    try
	    {
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
    		
    		// The catch below reuses this type string, so both intents target the same handlers.
    		emailIntent.setType("plain/text");

			// Preferim Gmail si esta instal·lat
			final List<ResolveInfo> matches = c.getPackageManager().queryIntentActivities(emailIntent, 0);
			ResolveInfo best = null;
			for(final ResolveInfo info : matches)
				if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) { best = info; break; }
			if (best != null) emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
	    	emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
	    	emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
	    	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
	    	c.startActivity(emailIntent);
		    
	    }
	    catch(Exception e)
	    {
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
			c.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	    }
	}
	
	

	//Listeners for upload button
	class UploadImageListener implements SocialAuthListener<Integer>
	{
		/**
		 * A failed upload closes the dialog and shows the ko alert.
		 */
		public void onError(SocialAuthError e)
		{
			mDialog.dismiss();
			// Mostrem alerta error al compartir
			AlertDialog.Builder adb=new AlertDialog.Builder(c);
			adb.setCancelable(false);
			adb.setMessage(c.getString(R.string.compartir_ko));
			adb.setPositiveButton(c.getString(R.string.app_aceptar_button),new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {  dialog.dismiss();   } });
			adb.show();
		}
		
		/**
		 * The status picks the message: 200 shows compartir_ok, and any status outside 200, 201
		 * and 204 shows compartir_ko.
		 */
		public void onExecute(String provider, Integer t)
		{
			// Closed before the alert so the two dialogs never overlap.
			mDialog.dismiss();
			// Mostrem missatge compartit correctament
			AlertDialog.Builder adb=new AlertDialog.Builder(c);
			adb.setCancelable(false);
			adb.setMessage(c.getString(isShared(t) ? R.string.compartir_ok : R.string.compartir_ko));
			adb.setPositiveButton(c.getString(R.string.app_aceptar_button),new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {  dialog.dismiss();   } });
			adb.show();
		}
	}
		
}
