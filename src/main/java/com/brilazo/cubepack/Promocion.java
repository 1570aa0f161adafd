/*
 * Holds one promotion: its image, its text, the answer given, and its active and sync flags. Its
 * fields share names and order with the columns of the Promociones table, where activa and synch
 * are integers.
 */
package com.brilazo.cubepack;

/**
 * A promotion. Promotions show while respuesta is empty, so a new one starts unanswered and unsynched.
 */
public class Promocion {

	int id=0;
	int tipo=0;
	int activa=0;
	String imagen="";
	String texto="";
	/**
	 * Empty until the promotion is answered.
	 */
	String respuesta="";
	/**
	 * 0 on a new promotion.
	 */
	int synch=0;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public int getActiva() {
		return activa;
	}

	public void setActiva(int activa) {
		this.activa = activa;
	}

	public String getImagen() {
		return imagen;
	}

	public void setImagen(String imagen) {
		this.imagen = imagen;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public String getRespuesta() {
		return respuesta;
	}

	public void setRespuesta(String respuesta) {
		this.respuesta = respuesta;
	}

	public int getSynch() {
		return synch;
	}

	public void setSynch(int synch) {
		this.synch = synch;
	}
}
