/*
 * Converts an XML list of "imagenInicio" elements into ImagenInicio objects through SAX callbacks.
 * startDocument creates the empty list, and an opening "imagenInicio" creates the current object.
 * Per-tag flags set and cleared by startElement and endElement route each characters chunk to one
 * field, and the closing tag appends the object. Text fields are concatenated chunk by chunk;
 * numeric fields are parsed from the single chunk at hand.
 */
package com.brilazo.cubeparsers;

import com.brilazo.cubepack.ImagenInicio;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CubeImagenInicioParser extends DefaultHandler {

	/**
	 * Null until the first opening "imagenInicio"; text arriving before then raises a
	 * NullPointerException that characters swallows.
	 */
	ImagenInicio imagenInicio;
	List<ImagenInicio> imagenes;
	private boolean in_id = false; 
	private boolean in_resolucion = false; 
	private boolean in_imagen = false;
	private boolean in_orientacion = false;
	private boolean in_activo = false;
	private boolean in_aplicacion = false;
	/**
	 * The flags are not tied to a record, and characters tests in_id first and in_aplicacion last,
	 * so an earlier flag wins if two are set.
	 */
	private boolean in_segundos = false;
	
	
	public void startDocument() throws SAXException {
		imagenes = new ArrayList<ImagenInicio>();
	}

	public void endDocument() throws SAXException {
		// Nothing to do
	}

	public List<ImagenInicio> getListImagenesInicio() {
		return imagenes;
	}

	/** Gets be called on opening tags like:
	 * <tag> 
	 * Can provide attribute(s), when xml was like:
	 * <tag attribute="attributeValue">*/  	
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException 
			{
		if (localName.equals("imagenInicio")) {  
			imagenInicio = new ImagenInicio();
		}else if (localName.equals("id")) {  		
			this.in_id = true; 
		}else if (localName.equals("resolucion")) {
			this.in_resolucion = true; 
		}else if (localName.equals("imagen")) {
			this.in_imagen = true; 
		}else if (localName.equals("segundos")) {
			this.in_segundos = true; 
		}else if (localName.equals("orientacion")) {
			this.in_orientacion = true;
		}else if (localName.equals("activo")) {
			this.in_activo = true;
		}else if (localName.equals("aplicacion")) {
			this.in_aplicacion = true;
		}
	}	

	/** Gets be called on closing tags like:
	 * </tag> */
	public void endElement(String namespaceURI, String localName, String qName) 
			throws SAXException 
			{
		if (localName.equals("imagenInicio")) {
			// Entries stay distinct because startElement creates a new object for every
			// "imagenInicio".
			imagenes.add(imagenInicio);
		}else if (localName.equals("id")) {  
			this.in_id = false; 
		}else if (localName.equals("resolucion")) {
			this.in_resolucion = false; 
		}else if (localName.equals("imagen")) {
			this.in_imagen = false; 
		}else if (localName.equals("segundos")) {
			this.in_segundos = false; 
		}else if (localName.equals("orientacion")) {
			this.in_orientacion = false; 
		}else if (localName.equals("activo")) {
			this.in_activo = false; 
		}else if (localName.equals("aplicacion")) {
			this.in_aplicacion = false; 
		}
	}

	/** Gets be called on the following structure:
	 * <tag>characters</tag> */
	public void characters(char ch[], int start, int length) 
	{			
		try {
			String chars = new String(ch, start, length);
			if (chars != null){
				if (this.in_id) {
					try{
						imagenInicio.setId(Integer.parseInt(chars));
					}catch(NumberFormatException e){
						imagenInicio.setId(0);
					}
				}else if (this.in_resolucion) {
					// Appends to what getResolucion returns, so a value such as "1080" split into
					// "10" and "80" is rebuilt whole.
					imagenInicio.setResolucion(imagenInicio.getResolucion() + chars);  
				}else if (this.in_imagen) {
					imagenInicio.setUrlImagen(imagenInicio.getUrlImagen() + chars);
				}else if (this.in_segundos) {
					// Float.parseFloat accepts decimals like "2.5" and tolerates surrounding
					// whitespace; a comma decimal such as "2,5" or an empty chunk stores 0.
					try{
						imagenInicio.setSegundos(Float.parseFloat(chars));
					}catch(NumberFormatException e){
						imagenInicio.setSegundos(0);
					}
				}else if (this.in_orientacion) {
					imagenInicio.setOrientacion(imagenInicio.getOrientacion() + chars);
				}else if (this.in_activo) {
					try{
						// Only exactly 1 marks the image active; any other number or unparsable
						// text gives false.
						imagenInicio.setIsActive(Integer.parseInt(chars)==1);
					}catch(NumberFormatException e){
						imagenInicio.setIsActive(false);
					}
				}else if (this.in_aplicacion) {
					try{
						imagenInicio.setIdAplicacion(Integer.parseInt(chars));
					}catch(NumberFormatException e){
						imagenInicio.setIdAplicacion(0);
					}
				}
			}
		}catch (NullPointerException e) {
		}
		

	}	

}
