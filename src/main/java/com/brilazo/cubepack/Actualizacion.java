package com.brilazo.cubepack;

/**
 * An update announced by getActualizacion. No reply sets the active flag, so every update is active.
 */
public class Actualizacion {

	int id=0;
	/**
	 * Empty strings rather than null, so getTexto and getUrl return "" unless a value is set.
	 */
	String texto="";
	String url="";
	boolean active=true;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isActive() {
		return active;
	}
}
