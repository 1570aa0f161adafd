package com.brilazo.pack;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the property lists shipped in assets: retos.plist (an array of dicts with id, titulo and
 * texto) and sabiasque.plist (an array of strings). On a read or parse error the entries read so
 * far are returned, never null.
 */
public class PListExtractor {

	private static final String TAG="PListExtractor";
	
	public PListExtractor() {
	}

	/**
	 * Challenges 1 to 15 in file order; completed when the int pref "Reto"+id is not 0.
	 */
	public List<Reto> loadRetosList(Context context, SharedPreferences prefs) {
		List<Reto> list=new ArrayList<Reto>();
		InputStream in=null;
		try{
			in=context.getAssets().open("retos.plist");
			XmlPullParser parser=Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			
			// These hold the current dict's fields. They are reset at every dict start so one
			// entry's values never carry into the next.
			String key="";
			int id=0;
			String titulo="";
			String texto="";
			
			int event=parser.getEventType();
			while(event!=XmlPullParser.END_DOCUMENT){
				if(event==XmlPullParser.START_TAG){
					String name=parser.getName();
					if(name.equals("dict")){
						key="";
						id=0;
						titulo="";
						texto="";
					}else if(name.equals("key")){
						// nextText leaves the parser on the key's end tag, so the next() below
						// moves on to the value.
						key=parser.nextText().trim();
					}else if(name.equals("integer") || name.equals("string")){
						String value=parser.nextText().trim();
						if(key.equals("id")){
							try{
								id=Integer.parseInt(value);
							}catch(NumberFormatException e){
								// A non-numeric id becomes 0, which the range check below drops.
								id=0;
							}
						}else if(key.equals("titulo")){
							titulo=value;
						}else if(key.equals("texto")){
							texto=value;
						}
					}
				}else if(event==XmlPullParser.END_TAG && parser.getName().equals("dict")){
					// Only ids 1 to 15 are kept: a dict with id 0, 16 or no id is skipped.
					if(id>=1 && id<=15){
						// Any non-zero value counts as completed.
						boolean completado=prefs.getInt("Reto"+id, 0)!=0;
						list.add(new Reto(id, titulo, texto, completado));
					}
				}
				event=parser.next();
			}
		}catch(IOException | XmlPullParserException e){
			Log.e(TAG, "Error leyendo retos.plist", e);
		}finally{
			close(in);
		}
		return list;
	}

	/**
	 * Every string of sabiasque.plist, in file order.
	 */
	public List<String> loadSabiasQuePList(Context context) {
		List<String> list=new ArrayList<String>();
		InputStream in=null;
		try{
			in=context.getAssets().open("sabiasque.plist");
			XmlPullParser parser=Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			
			int event=parser.getEventType();
			while(event!=XmlPullParser.END_DOCUMENT){
				// Every string element counts, whatever its depth in the file.
				if(event==XmlPullParser.START_TAG && parser.getName().equals("string")){
					list.add(parser.nextText().trim());
				}
				event=parser.next();
			}
		}catch(IOException | XmlPullParserException e){
			Log.e(TAG, "Error leyendo sabiasque.plist", e);
		}finally{
			close(in);
		}
		return list;
	}

	private void close(InputStream in) {
		if(in!=null){
			try{
				in.close();
			}catch(IOException e){
				//Ignoramos
			}
		}
	}
	
}
