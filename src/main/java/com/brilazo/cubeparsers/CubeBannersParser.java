/*
 * Turns an XML list of "entrada" elements into a list of Banner objects through SAX callbacks.
 * startDocument creates an empty list, and each opening "entrada" creates a fresh Banner that
 * becomes the current target. startElement and endElement raise and lower one boolean flag per
 * field tag, and characters writes each text chunk into the current Banner according to the first
 * raised flag. Closing "entrada" appends the current Banner, so getListBanners gives the complete
 * result only after parsing ends.
 */
package com.brilazo.cubeparsers;

import com.brilazo.cubepack.Banner;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CubeBannersParser extends DefaultHandler {

	/**
	 * Current record; it stays null until the first opening "entrada", so text arriving earlier is
	 * dropped through the NullPointerException that characters catches.
	 */
	Banner banner;
	List<Banner> banners;
	/**
	 * Flags are not tied to a record, and characters tests them in the order id, resolucion,
	 * imagen, link, orientacion, activo, eliminada, aplicacion, so if two are set the earlier one
	 * wins.
	 */
	private boolean in_id = false; 
	private boolean in_resolucion = false; 
	private boolean in_link = false; 
	private boolean in_imagen = false;
	private boolean in_orientacion = false;
	private boolean in_activo = false;
	private boolean in_eliminada = false;
	private boolean in_aplicacion = false;
	
	
	public void startDocument() throws SAXException {
		banners = new ArrayList<Banner>();
	}

	public void endDocument() throws SAXException {
		// Nothing to do
	}

	public List<Banner> getListBanners() {
		return banners;
	}

	/** Gets be called on opening tags like:
	 * <tag> 
	 * Can provide attribute(s), when xml was like:
	 * <tag attribute="attributeValue">*/  	
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException 
			{
		if (localName.equals("entrada")) {  
			banner = new Banner();
		}else if (localName.equals("id")) {  		
			this.in_id = true; 
		}else if (localName.equals("resolucion")) {
			this.in_resolucion = true; 
		}else if (localName.equals("imagen")) {
			this.in_imagen = true; 
		}else if (localName.equals("link")) {
			this.in_link = true; 
		}else if (localName.equals("orientation")) {
			this.in_orientacion = true;
		}else if (localName.equals("activo")) {
			this.in_activo = true;
		}else if (localName.equals("eliminada")) {
			this.in_eliminada = true;
		}else if (localName.equals("aplicacion")) {
			this.in_aplicacion = true;
		}
	}	

	/** Gets be called on closing tags like:
	 * </tag> */
	public void endElement(String namespaceURI, String localName, String qName) 
			throws SAXException 
			{
		if (localName.equals("entrada")) {
			// Each list entry is a distinct object because the next opening "entrada" replaces the
			// reference with a new Banner.
			banners.add(banner);
		}else if (localName.equals("id")) {  
			this.in_id = false; 
		}else if (localName.equals("resolucion")) {
			this.in_resolucion = false; 
		}else if (localName.equals("imagen")) {
			this.in_imagen = false; 
		}else if (localName.equals("link")) {
			this.in_link = false; 
		}else if (localName.equals("orientation")) {
			this.in_orientacion = false; 
		}else if (localName.equals("activo")) {
			this.in_activo = false; 
		}else if (localName.equals("eliminada")) {
			this.in_eliminada = false; 
		}else if (localName.equals("aplicacion")) {
			this.in_aplicacion = false; 
		}
	}

	/** Gets be called on the following structure:
	 * <tag>characters</tag> */
	public void characters(char ch[], int start, int length) 
	{			
		try {
			// A parser may split one value across calls: text is appended, numbers use this chunk.
			String chars = new String(ch, start, length);
			// Whitespace between tags also arrives here, but it falls through every branch when no
			// flag is set.
			if (chars != null){
				if (this.in_id) {
					// Example: "12" delivered as "1" then "2" leaves id 2, and padded text such as
					// " 12" fails parseInt and becomes 0.
					try{
						banner.setIdBanner(Integer.parseInt(chars));
					}catch(NumberFormatException e){
						banner.setIdBanner(0);
					}
				}else if (this.in_resolucion) {
					banner.setResolucion(banner.getResolucion() + chars);  
				}else if (this.in_imagen) {
					banner.setUrlImagen(banner.getUrlImagen() + chars);
				}else if (this.in_link) {
					banner.setLink(banner.getLink() + chars); 
				}else if (this.in_orientacion) {
					banner.setOrientacion(banner.getOrientacion() + chars);
				}else if (this.in_activo) {
					try{
						// Only the exact value 1 gives true; "0", "true" or an unparsable chunk
						// give false.
						banner.setIsActive(Integer.parseInt(chars)==1);
					}catch(NumberFormatException e){
						banner.setIsActive(false);
					}
				}else if (this.in_eliminada) {
					try{
						banner.setEliminada(Integer.parseInt(chars)==1);
					}catch(NumberFormatException e){
						banner.setEliminada(false);
					}
				}else if (this.in_aplicacion) {
					try{
						banner.setIdAplicacion(Integer.parseInt(chars));
					}catch(NumberFormatException e){
						banner.setIdAplicacion(0);
					}
				}
			}
		}catch (NullPointerException e) {
		}
		

	}	

}
