/*
 * Builds a list of Encuesta objects, plus one header string, from XML read through SAX callbacks.
 * Each opening "encuesta" starts a new current record, and its closing tag adds that record to the
 * list. Flags set in startElement and cleared in endElement tell characters which field receives
 * the text. Numeric fields take each text chunk on its own, while pregunta, respuestas and the
 * header join all their chunks.
 */
package com.brilazo.cubeparsers;

import android.text.TextUtils;

import com.brilazo.cubepack.Encuesta;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CubeEncuestasParser extends DefaultHandler {

	Encuesta encuesta;
	List<Encuesta> encuestas;
    private boolean in_heather = false;
	private boolean in_encuesta_id = false; 
	private boolean in_tipo = false; 
	private boolean in_activa = false; 
	private boolean in_pregunta = false; 
	private boolean in_respuestas = false; 
	/**
	 * Starts empty at construction; startDocument clears only the list, so parsing a second
	 * document with the same handler appends its header to the first one.
	 */
	String heather="";
	
	public void startDocument() throws SAXException {
		encuestas = new ArrayList<Encuesta>();
	}

	public void endDocument() throws SAXException {
		// Nothing to do
	}

	public List<Encuesta> getListEncuestas() {
		return encuestas;
	}
	
	public String getHeather() {
		return heather;
	}

	/** Gets be called on opening tags like:
	 * <tag> 
	 * Can provide attribute(s), when xml was like:
	 * <tag attribute="attributeValue">*/  	
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException 
			{
		if (localName.equals("encuesta")) {  
			// A new record per opening tag keeps earlier list entries from being overwritten by
			// later text.
			encuesta = new Encuesta();
		}else if (localName.equals("encuesta_id")) {  		
			this.in_encuesta_id = true; 
		}else if (localName.equals("tipo")) {
			this.in_tipo = true; 
		}else if (localName.equals("activa")) {
			this.in_activa = true; 
		}else if (localName.equals("pregunta")) {
			this.in_pregunta = true; 
		}else if (localName.equals("respuestas")) {
			this.in_respuestas = true; 
		}else if (localName.equals("header")) {
			this.in_heather = true;
		}
	}	

	/** Gets be called on closing tags like:
	 * </tag> */
	public void endElement(String namespaceURI, String localName, String qName) 
			throws SAXException 
			{
		if (localName.equals("encuesta")) {
			encuestas.add(encuesta);
		}else if (localName.equals("encuesta_id")) {  
			this.in_encuesta_id = false; 
		}else if (localName.equals("tipo")) {
			this.in_tipo = false; 
		}else if (localName.equals("activa")) {
			this.in_activa = false; 
		}else if (localName.equals("pregunta")) {
			this.in_pregunta = false; 
		}else if (localName.equals("respuestas")) {
			this.in_respuestas = false; 
		}else if (localName.equals("header")) {
			this.in_heather = false;
		}
	}

	/** Gets be called on the following structure:
	 * <tag>characters</tag> */
	public void characters(char ch[], int start, int length) 
	{			
		try {
			String chars = new String(ch, start, length);
			if (chars != null){
				// The flags are tested in this order, so if two were set at once the earlier one
				// decides the field.
				if (this.in_encuesta_id) {
					try{
						encuesta.setId(Integer.parseInt(chars));
					}catch(NumberFormatException e){
						// Non-numeric content, including whitespace around the digits, stores 0; a
						// split number keeps only its last chunk.
						encuesta.setId(0);
					}
				}else if (this.in_tipo) {
					try{
						encuesta.setTipo(Integer.parseInt(chars));
					}catch(NumberFormatException e){
						encuesta.setTipo(0);
					}
				}else if (this.in_activa) {
					try{
						encuesta.setActiva(Integer.parseInt(chars));
					}catch(NumberFormatException e){
						encuesta.setActiva(0);
					}
				}else if (this.in_pregunta) {
					// TextUtils.isEmpty is true for null and for "", so the first chunk replaces
					// an unset value and later chunks are concatenated, e.g. "Hola " then "mundo"
					// gives "Hola mundo".
					if(!TextUtils.isEmpty(encuesta.getPregunta())){
						String temp=encuesta.getPregunta();
						temp=temp.concat(chars);
						encuesta.setPregunta(temp);
					}else{
						encuesta.setPregunta(chars);
					}
				}else if (this.in_respuestas) {
					if(!TextUtils.isEmpty(encuesta.getRespuestas())){
						String temp=encuesta.getRespuestas();
						temp=temp.concat(chars);
						encuesta.setRespuestas(temp);
					}else{
						encuesta.setRespuestas(chars);
					}
				}else if (this.in_heather) {
					// Same accumulation on the handler's own field; no record is touched, so a
					// header before any "encuesta" is still captured.
					if(!TextUtils.isEmpty(heather)){
						String temp=heather;
						temp=temp.concat(chars);
						heather= temp;
					}else{
						heather = chars;
					}
				}
			}
		}catch (NullPointerException e) {
		}
		

	}	

}
