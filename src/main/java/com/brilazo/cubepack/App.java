/*
 * Holds descriptive values for one app install as plain fields with getters and setters, with no
 * logic of its own. Strings start empty except id, which starts as "0", and SO and SERVER_URL,
 * which have fixed defaults; codeApp starts at 0 and screenOrientation at 1. Implements
 * Serializable so a whole instance can be written and read back with Java serialization.
 */
package com.brilazo.cubepack;

import java.io.Serializable;

public class App implements Serializable{

	/**
	 * Fixed serialization version; changing it makes App objects serialized earlier fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 40L;
	/**
	 * Kept as a String rather than an int, unlike codeApp. The fields have package access, so
	 * classes in com.brilazo.cubepack can read and write them without the accessors.
	 */
	String id="0";
	String versionSO="";
	String idiomaSO="";
	String pais="";
	String tipusMobil="";
	String operadora="";
	String versionApp="";
	int codeApp=0;
	String UID="";
	String packageName="";
	int screenOrientation = 1; // Portrait
	String resolution="";
	/**
	 * SO has a getter but no setter here, so outside this package it keeps its default.
	 * Same-package code can still assign the field directly.
	 */
	String SO="Android";
	String DB_PATH="";	
	String SENDER_ID="";
	String SERVER_URL="http://my_host:8080/gcm-demo";
	String AppName="";
	
	/**
	 * The three Extension fields are grouped apart from the rest and have their own accessors.
	 * Like the other strings, they start empty.
	 */
	String idiomaAppExtension="";
	String resolutionExtension="";
	String nombreTelefonoExtension="";
		
	public String getIdiomaAppExtension() {
		return idiomaAppExtension;
	}
	public void setIdiomaAppExtension(String idiomaAppExtension) {
		this.idiomaAppExtension = idiomaAppExtension;
	}
	public String getResolutionExtension() {
		return resolutionExtension;
	}
	public void setResolutionExtension(String resolutionExtension) {
		this.resolutionExtension = resolutionExtension;
	}
	public String getNombreTelefonoExtension() {
		return nombreTelefonoExtension;
	}
	public void setNombreTelefonoExtension(String nombreTelefonoExtension) {
		this.nombreTelefonoExtension = nombreTelefonoExtension;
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
	/**
	 * The getter and setter for codeApp are split around the resolution accessors. Both still read
	 * and write the same int field.
	 */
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
