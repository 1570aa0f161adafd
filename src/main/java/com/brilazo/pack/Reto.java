package com.brilazo.pack;

/**
 * A challenge read from assets/retos.plist. The completed flag comes from the pref "Reto"+id.
 */
public class Reto {

	int id=0;
	String titulo="";
	String texto="";
	boolean completado=false;
	
	public Reto(int id, String titulo, String texto, boolean completado) {
		this.id = id;
		this.titulo = titulo;
		this.texto = texto;
		this.completado = completado;
	}

	public int getId() {
		return id;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getTexto() {
		return texto;
	}

	public boolean isCompletado() {
		return completado;
	}

	/**
	 * Only this object changes. The pref "Reto"+id is not written here.
	 */
	public void setCompletado(boolean completado) {
		this.completado = completado;
	}
	
}
