package com.brilazo.cubepack;

/**
 * A page or session event kept in the Eventos table until it is posted to track_events.
 */
public class TrackEvent {

	/**
	 * In the Eventos table this is the AUTOINCREMENT key.
	 */
	int id=0;
	int tipo=0;
	String fecha="";
	String pagina="";
	/**
	 * An int, matching the INTEGER column of Eventos, unlike the text categoria of EventoCube.
	 */
	int categoria=0;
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

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public String getPagina() {
		return pagina;
	}

	public void setPagina(String pagina) {
		this.pagina = pagina;
	}

	public int getCategoria() {
		return categoria;
	}

	public void setCategoria(int categoria) {
		this.categoria = categoria;
	}

	public void setSynch(int synch) {
		this.synch = synch;
	}
}
