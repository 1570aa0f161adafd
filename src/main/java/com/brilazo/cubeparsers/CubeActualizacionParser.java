package com.brilazo.cubeparsers;

import com.brilazo.cubepack.Actualizacion;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills a single Actualizacion; "texto" is buffered across chunks and "link" is
 * appended chunk by chunk, while "id" is taken from each characters() call on its own.
 */
public class CubeActualizacionParser extends DefaultHandler {

	Actualizacion actualizacion;
	private boolean in_id = false; 
	private boolean in_url = false; 

	StringBuffer buff=null;
    boolean buffering=false;


	public void startDocument() throws SAXException {
		// A fresh object per document, so a reused handler never carries values from an earlier
		// parse.
		actualizacion = new Actualizacion();
	}

	public void endDocument() throws SAXException {
		// Nothing to do
	}

	public Actualizacion getActualizacion() {
		return actualizacion;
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
	        // The buffer is reset at each opening "texto", so only the text of the last "texto"
	        // element reaches setTexto.
	        buff=new StringBuffer("");
	        buffering=true;		
			
		}else if (localName.equals("link")) {
			this.in_url = true; 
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
            // All chunks appended since the opening tag are joined here; a parser may split one
            // text node across several characters() calls.
            String chars=buff.toString();
            actualizacion.setTexto(chars);
			
		}else if (localName.equals("link")) {
			this.in_url = false; 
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
		
			// new String never returns null, so this check always passes.
			if (chars != null){
				if (this.in_id) {
					try{
						actualizacion.setId(Integer.parseInt(chars));
					}catch(NumberFormatException e){
						// A non-numeric id, or a split chunk such as "1" then "2", leaves -1 or
						// only the last piece.
						actualizacion.setId(-1);
					}
				}else if (this.in_url) {
					actualizacion.setUrl(actualizacion.getUrl() + chars);
				}
			}
		}catch (NullPointerException e) {
		}
		

	}	

}
