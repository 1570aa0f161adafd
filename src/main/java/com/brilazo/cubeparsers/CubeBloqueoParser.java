package com.brilazo.cubeparsers;

import com.brilazo.cubepack.Bloqueo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills one Bloqueo with a numeric id and a buffered "texto".
 */
public class CubeBloqueoParser extends DefaultHandler {

	Bloqueo bloqueo;
	private boolean in_id = false; 

	StringBuffer buff=null;
    boolean buffering=false;
	
	
	public void startDocument() throws SAXException {
		bloqueo = new Bloqueo();
	}

	public void endDocument() throws SAXException {
		// Nothing to do
	}

	public Bloqueo getBloqueo() {
		return bloqueo;
	}

	/** Gets be called on opening tags like:
	 * <tag> 
	 * Can provide attribute(s), when xml was like:
	 * <tag attribute="attributeValue">*/  	
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException 
			{
		if (localName.equals("id")) {  		
			this.in_id = true; 
		}else if (localName.equals("texto")) {
	        // Restarting the buffer here keeps text from outside "texto" out of the result.
	        buff=new StringBuffer("");
	        buffering=true;
		}
	}
	
	/** Gets be called on closing tags like:
	 * </tag> */
	public void endElement(String namespaceURI, String localName, String qName) 
			throws SAXException 
			{
		if (localName.equals("id")) {  
			this.in_id = false; 
		}else if (localName.equals("texto")) {
            buffering=false;
            // Joins every chunk received while buffering, so split text arrives whole.
            String chars=buff.toString();
			bloqueo.setTexto(chars);
		}
	}

	/** Gets be called on the following structure:
	 * <tag>characters</tag> */
	public void characters(char ch[], int start, int length) 
	{			
		try {
			String chars = new String(ch, start, length);
	        if (buffering){
	            buff.append(ch, start, length);
	        }
			if (chars != null){
				if (this.in_id) {
					try{
						bloqueo.setId(Integer.parseInt(chars));
					}catch(NumberFormatException e){
						// -1 marks an id that could not be parsed, unlike the 0 used by the list
						// parsers.
						bloqueo.setId(-1);
					}
				}
			}
		}catch (NullPointerException e) {
		}
		

	}	

}
