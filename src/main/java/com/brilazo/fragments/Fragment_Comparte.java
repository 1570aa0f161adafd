/*
 * Builds the sharing screen: four image buttons each decode the same drawable when tapped and pass
 * it, with fixed text, to one method of a shared ComparteLibrary instance. A back arrow returns to
 * the home fragment through the host activity. All listeners use the host activity captured in
 * onCreateView, so they only work after the view has been created.
 */
package com.brilazo.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilazo.comparte.ComparteLibrary;
import com.brilazo.desconecta2.MainActivity;
import com.brilazo.desconecta2.R;

public class Fragment_Comparte extends Fragment {
	
	View view;
    /**
     * Created with the fragment and reused by all four share listeners.
     */
    ComparteLibrary comp = new ComparteLibrary(); 
    ImageView btnMail,btn_twitter,btn_facebook,btn_whatsapp;
    
    MainActivity p;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_comparte, container, false);
		
		// The cast throws ClassCastException if the fragment is attached to any activity other
		// than MainActivity.
		p= (MainActivity) getActivity();
		p.setNumFragment(16);
		
    	TextView titulo = (TextView) view.findViewById(R.id.textocomparte);
		titulo.setTypeface(p.getTipoLight());
    	
		ImageView atras = (ImageView) view.findViewById(R.id.atras);
		atras.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				backPressed();
			}
		});
		
		btn_facebook = (ImageView) view.findViewById(R.id.btn_facebook);
		btn_facebook.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The bitmap is decoded again on every tap, on the UI thread, rather than cached
				// once for the fragment.
				Bitmap bmap = BitmapFactory.decodeResource(getResources(),R.drawable.imagen_comparte);                		
                comp.facebookPost(p,1,bmap,"",p.getString(R.string.compartir_text_buttonmas));  

			}
		});
		
		btn_twitter = (ImageView) view.findViewById(R.id.btn_twitter);
		btn_twitter.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Bitmap bmap = BitmapFactory.decodeResource(getResources(),R.drawable.imagen_comparte);                		
                comp.twitterPost(p,1,bmap,"",p.getString(R.string.compartir_text_buttonmas));  

			}
		});
		
		btn_whatsapp = (ImageView) view.findViewById(R.id.btn_whatsapp);
		btn_whatsapp.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Bitmap bmap = BitmapFactory.decodeResource(getResources(),R.drawable.imagen_comparte);                		
                // Unlike the other share paths, this call passes no resource text, only the bitmap
                // and a literal string.
                comp.compartitWhatsAppFoto(p,bmap,"Faceupimg");

			}
		});
		
		btnMail = (ImageView) view.findViewById(R.id.btn_email);
		btnMail.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Bitmap bmap = BitmapFactory.decodeResource(getResources(),R.drawable.imagen_comparte);                		
                // The message strings here are literals in the code, not string resources, so they
                // are not localized.
                comp.emailPostFoto(p,bmap,"Faceup ¡desconecta y vívelo!", "Descárgate Faceup y únete al movimiento \"desconecta y vívelo\"","faceup");  


			}
		});

		return view;
	}
	
 
	/**
	 * Used by the back arrow listener, and delegates navigation entirely to the host activity.
	 */
	public void backPressed(){
		p.returnFragmentHome();
	}

}
