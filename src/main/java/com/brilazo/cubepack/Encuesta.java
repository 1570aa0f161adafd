/*
 * Holds one survey: its question, its offered answers, the answer given, and its active and sync
 * flags. Its fields share names and order with the columns of the Encuestas table, where activa
 * and synch are integers too.
 */
package com.brilazo.cubepack;

/**
 * A survey. Surveys show while respuesta is empty, so a new one starts unanswered and unsynched.
 */
public class Encuesta {

	int id=0;
	int tipo=0;
	int activa=0;
	String pregunta="";
	/**
	 * The offered answers, in one string, kept apart from the single chosen respuesta.
	 */
	String respuestas="";
	String respuesta="";
	/**
	 * 0 on a new survey.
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

	public String getPregunta() {
		return pregunta;
	}

	public void setPregunta(String pregunta) {
		this.pregunta = pregunta;
	}

	public String getRespuestas() {
		return respuestas;
	}

	public void setRespuestas(String respuestas) {
		this.respuestas = respuestas;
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
