/*
 * Carries the same kind of descriptive fields as App, plus idiomaApp and nombre, through plain
 * getters and setters with no logic. Unlike App, it exposes a setter for SO, so that default can
 * be replaced. It has none of App's Extension fields. Its serialized form is separate from App's,
 * because the stream records the class name even though both classes use the same serialVersionUID
 * value.
 */
package com.brilazo.cubepack;

import java.io.Serializable;

public class AppExtension implements Serializable{

	/**
	 * Fixed serialization version. Sharing the value 40 with App links nothing, because the two
	 * are different classes.
	 */
	private static final long serialVersionUID = 40L;
	
	String id="0";
	String versionSO="";
	String idiomaSO="";
	/**
	 * Stored separately from idiomaSO, and nothing here keeps the two in step; both default to
	 * empty.
	 */
	String idiomaApp="";
	String pais="";
	String tipusMobil="";
	String operadora="";
	String versionApp="";
	int codeApp=0;
	String UID="";
	String packageName="";
	int screenOrientation = 1; // Portrait
	String resolution="";
	String SO="Android";
	/**
	 * nombre has no counterpart in App and starts as an empty string.
	 */
	String nombre="";
	String DB_PATH="";	
	String SENDER_ID="";
	String SERVER_URL="http://my_host:8080/gcm-demo";
	String AppName="";
	
	public String getIdiomaApp() {
		return idiomaApp;
	}
	public void setIdiomaApp(String idiomaApp) {
		this.idiomaApp = idiomaApp;
	}
	/**
	 * This setter for SO is absent from App and lets callers replace the default value.
	 */
	public void setSO(String sO) {
		SO = sO;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public String getAppName() {
		return AppName;
	}
	public void setAppName(String appName) {
		AppName = appName;
	}
	public String getSENDER_ID() {
		return SENDER_ID;
	}
	public void setSENDER_ID(String sENDER_ID) {
		SENDER_ID = sENDER_ID;
	}
	public String getSERVER_URL() {
		return SERVER_URL;
	}
	public void setSERVER_URL(String sERVER_URL) {
		SERVER_URL = sERVER_URL;
	}
	public String getDB_PATH() {
		return DB_PATH;
	}
	public void setDB_PATH(String dB_PATH) {
		DB_PATH = dB_PATH;
	}
	public String getSO() {
		return SO;
	}	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getVersionSO() {
		return versionSO;
	}
	public void setVersionSO(String versionSO) {
		this.versionSO = versionSO;
	}
	public String getIdiomaSO() {
		return idiomaSO;
	}
	public void setIdiomaSO(String idiomaSO) {
		this.idiomaSO = idiomaSO;
	}
	public String getPais() {
		return pais;
	}
	public void setPais(String pais) {
		this.pais = pais;
	}
	public String getTipusMobil() {
		return tipusMobil;
	}
	public void setTipusMobil(String tipusMobil) {
		this.tipusMobil = tipusMobil;
	}
	public String getOperadora() {
		return operadora;
	}
	public void setOperadora(String operadora) {
		this.operadora = operadora;
	}
	public String getVersionApp() {
		return versionApp;
	}
	public void setVersionApp(String versionApp) {
		this.versionApp = versionApp;
	}
	public int getCodeApp() {
		return codeApp;
	}
	public String getResolution() {
		return resolution;
	}
	public void setResolution(String resolution) {
		this.resolution = resolution;
	}
	public void setCodeApp(int codeApp) {
		this.codeApp = codeApp;
	}
	public String getUID() {
		return UID;
	}
	public void setUID(String uID) {
		UID = uID;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public int getScreenOrientation() {
		return screenOrientation;
	}
	public void setScreenOrientation(int screenOrientation) {
		this.screenOrientation = screenOrientation;
	}
	
	
}
