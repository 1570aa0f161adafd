package com.brilazo.grafiques;

/**
 * Aggregates one app's usage: id, package, name, a float total and a counter of how many times the
 * total was set.
 */
public class AppGeneral {
	
	/**
	 * Stays -1 until setId is called.
	 */
	int id				= -1;
	String paquet		= "";
	String nomApp		= "";
	float qttTotal		= 0;
	
	int consultasTotales	= 0;
	
	
	public void incrementConsultes(){
		consultasTotales++;
	}

	public int getConsultasTotales() {
		return consultasTotales;
	}

	public void setConsultasTotales(int consultasTotales) {
		this.consultasTotales = consultasTotales;
	}

	public float getQttTotal() {
		return qttTotal;
	}

	/**
	 * Each call also increments consultasTotales, even when the value is unchanged; a later
	 * setConsultasTotales overwrites that count.
	 */
	public void setQttTotal(float qttTotal) {
		this.qttTotal = qttTotal;
		
		incrementConsultes();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPaquet() {
		return paquet;
	}

	public void setPaquet(String paquet) {
		this.paquet = paquet;
	}

	public String getNomApp() {
		return nomApp;
	}

	public void setNomApp(String nomApp) {
		this.nomApp = nomApp;
	}

	

}
