package com.brilazo.cubepack;

/**
 * A lock announced by getBloqueo. No reply sets the active flag, so every lock is active.
 */
public class Bloqueo {

	int id=0;
	/**
	 * Defaults to empty, so getTexto returns "" when no text is set.
	 */
	String texto="";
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

	public boolean isActive() {
		return active;
	}
}
