/*
 * Holds one button event in the form of a row of the Events table, with fields matching its
 * columns. The date and the category are strings, as in that table.
 */
package com.brilazo.cubepack;

/**
 * A button event kept in the Events table.
 */
public class EventoCube {

	/**
	 * Only id and synch have setters and no getters, so they can be written here but not read
	 * back.
	 */
	int id=0;
	int tipo=0;
	int id_objeto=0;
	String nombre="";
	String categoria="";
	String fecha="";
	/**
	 * 0 on a new event.
	 */
	int synch=0;

	public void setId(int id) {
		this.id = id;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public int getId_objeto() {
		return id_objeto;
	}

	public void setId_objeto(int id_objeto) {
		this.id_objeto = id_objeto;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setSynch(int synch) {
		this.synch = synch;
	}
}
