/*
 * Reads an XML list of "promocion" elements into Promocion objects through SAX callbacks.
 * startDocument creates the list, and an opening "promocion" creates the current record. Per-field
 * flags set in startElement and cleared in endElement decide where characters sends each text
 * chunk. Closing "promocion" adds the record; id, tipo and activa are parsed from one chunk, while
 * imagen and texto join all their chunks.
 */
package com.brilazo.cubeparsers;

import android.text.TextUtils;

import com.brilazo.cubepack.Promocion;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CubePromocionesParser extends DefaultHandler {

	Promocion promocion;
	List<Promocion> promociones;
	private boolean in_promocion_id = false; 
	private boolean in_tipo = false; 
	private boolean in_activa = false; 
	private boolean in_imagen = false; 
	private boolean in_texto = false; 
	
	public void startDocument() throws SAXException {
		promociones = new ArrayList<Promocion>();
	}

	public void endDocument() throws SAXException {
		// Nothing to do
	}

	public List<Promocion> getListPromociones() {
		return promociones;
	}

	/** Gets be called on opening tags like:
	 * <tag> 
	 * Can provide attribute(s), when xml was like:
	 * <tag attribute="attributeValue">*/  	
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException 
			{
		if (localName.equals("promocion")) {  
			promocion = new Promocion();
		}else if (localName.equals("promocion_id")) {  		
			this.in_promocion_id = true; 
		}else if (localName.equals("tipo")) {
			this.in_tipo = true; 
		}else if (localName.equals("activa")) {
			this.in_activa = true; 
		}else if (localName.equals("imagen")) {
			this.in_imagen = true; 
		}else if (localName.equals("texto")) {
			this.in_texto = true; 
		}
	}	

	/** Gets be called on closing tags like:
	 * </tag> */
	public void endElement(String namespaceURI, String localName, String qName) 
			throws SAXException 
			{
		
		if (localName.equals("promocion")) {
			// A closing "promocion" with no earlier opening one leaves promocion null, and the
			// inner check keeps that null out of the list.
			if(promociones!=null){
				if(promocion!=null){
					promociones.add(promocion);
				}
			}

		}else if (localName.equals("promocion_id")) {  
			this.in_promocion_id = false; 
		}else if (localName.equals("tipo")) {
			this.in_tipo = false; 
		}else if (localName.equals("activa")) {
			this.in_activa = false; 
		}else if (localName.equals("imagen")) {
			this.in_imagen = false; 
		}else if (localName.equals("texto")) {
			this.in_texto = false; 
		}
	}

	/** Gets be called on the following structure:
	 * <tag>characters</tag> */
	public void characters(char ch[], int start, int length) 
	{			
		try {
			String chars = new String(ch, start, length);
			if (chars != null){
				// Flag order decides ties: promocion_id is tested first and texto last.
				if (this.in_promocion_id) {
					try{
						promocion.setId(Integer.parseInt(chars));
					}catch(NumberFormatException e){
						// Text that is not a plain integer, such as "7 " with a trailing space,
						// stores 0.
						promocion.setId(0);
					}
				}else if (this.in_tipo) {
					try{
						promocion.setTipo(Integer.parseInt(chars));
					}catch(NumberFormatException e){
						promocion.setTipo(0);
					}
				}else if (this.in_activa) {
					try{
						promocion.setActiva(Integer.parseInt(chars));
					}catch(NumberFormatException e){
						promocion.setActiva(0);
					}
				}else if (this.in_imagen) {
					// TextUtils.isEmpty treats null and "" alike, so the first chunk is stored as
					// is and later ones are appended, e.g. "img/" then "a.png" gives "img/a.png".
					if(!TextUtils.isEmpty(promocion.getImagen())){
						String temp=promocion.getImagen();
						temp=temp.concat(chars);
						promocion.setImagen(temp);
					}else{
						promocion.setImagen(chars);
					}
				}else if (this.in_texto) {
					if(!TextUtils.isEmpty(promocion.getTexto())){
						String temp=promocion.getTexto();
						temp=temp.concat(chars);
						promocion.setTexto(temp);
					}else{
						promocion.setTexto(chars);
					}
				}
			}
		}catch (NullPointerException e) {
		}
		

	}	

}
