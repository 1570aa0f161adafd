/*
 * Holds one app-usage record for the charts: package, name, id, start and end timestamps, time
 * totals, calendar fields, a list of AppGeneral aggregates and x and y values. setStartTime with
 * otherValues true derives day of month, 1-based month, week of year, year and a short month name
 * from the timestamp; with false it stores only the raw time and the date fields keep their
 * earlier values. The remaining members are plain accessors.
 */
package com.brilazo.grafiques;

import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AppData {

	String paquet	= "";
	String nomApp	= "";
	int idApp		= 0;
	
	long startTime 	= 0;
	long endTime	= 0;
	float totalTime	= 0;
	int numDia		= 0;
	int numSemana	= 0;
	int numMes		= 0;
	int numYear		= 0;
	String nomMes	= "";
	
	float totalTimeGrafica	= 0;
	float totalTotales		= 0;
	int qttConsultasTotales	= 0;
	
	/**
	 * setListGeneralApps replaces this reference with the list it is given.
	 */
	List<AppGeneral> listGeneralApps = new ArrayList<AppGeneral>();
	
	int yReal = 0;
	int xReal = 0;
	
	
	
	public List<AppGeneral> getListGeneralApps() {
		return listGeneralApps;
	}
	public void setListGeneralApps(List<AppGeneral> listGeneralApps) {
		Log.v("Dades","setListGeneralApps");
		// Each entry is logged before the list is stored; a null list makes this loop throw before
		// the assignment.
		for (AppGeneral app:listGeneralApps){
			Log.v("Dades","app = " +app.getNomApp() + " qtt=" +app.getQttTotal());
		}
		this.listGeneralApps = listGeneralApps;
	}
	
	public int getQttConsultasTotales() {
		return qttConsultasTotales;
	}
	public void setQttConsultasTotales(int qttConsultasTotales) {
		this.qttConsultasTotales = qttConsultasTotales;
	}
	
	public int getIdApp() {
		return idApp;
	}
	public void setIdApp(int idApp) {
		this.idApp = idApp;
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
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime, boolean otherValues) {
		
		// The calendar uses the device's default time zone, so the derived day, week and month
		// depend on it; WEEK_OF_YEAR also depends on the locale's first day of the week.
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTimeInMillis(startTime);
			
		Log.v("AppData","Calendari dia=" +calendar.get(Calendar.DAY_OF_MONTH));
		Log.v("AppData","Calendari semana=" +calendar.get(Calendar.WEEK_OF_YEAR));
		Log.v("AppData","Calendari mes=" +calendar.get(Calendar.MONTH));
		Log.v("AppData","Calendari any=" +calendar.get(Calendar.YEAR));
		
		
		if (otherValues){
			numDia			= calendar.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH counts from 0, so 1 is added to match getStringMes: a March timestamp
			// gives MONTH 2, numMes 3 and the name "mar".
			numMes			= calendar.get(Calendar.MONTH)+1;
			numSemana		= calendar.get(Calendar.WEEK_OF_YEAR);
			numYear			= calendar.get(Calendar.YEAR);
			
			nomMes 			= getStringMes(numMes);
		}
		
		
		
		this.startTime = startTime;
		
		
		
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		
		this.endTime = endTime;
	}
	public float getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(float totalTime) {
		this.totalTime = totalTime;
	}
	public int getNumDia() {
		return numDia;
	}
	public void setNumDia(int numDia) {
		this.numDia = numDia;
	}
	public int getNumSemana() {
		return numSemana;
	}
	public void setNumSemana(int numSemana) {
		this.numSemana = numSemana;
	}
	public int getNumMes() {
		return numMes;
	}
	public void setNumMes(int numMes) {
		this.numMes = numMes;
	}
	public int getNumYear() {
		return numYear;
	}
	public void setNumYear(int numYear) {
		this.numYear = numYear;
	}
	public float getTotalTimeGrafica() {
		return totalTimeGrafica;
	}
	public void setTotalTimeGrafica(float totalTimeGrafica) {
		this.totalTimeGrafica = totalTimeGrafica;
	}
	public float getTotalTotales() {
		return totalTotales;
	}
	public void setTotalTotales(float totalTotales) {
		this.totalTotales = totalTotales;
	}
	
	
	/**
	 * Maps a month number from 1 to 12 to its three-letter abbreviation; any other number falls to
	 * the default case.
	 */
	public String getStringMes(int mes) {
		String nomMes	= "";
		
		switch (mes) {
			case 1:
				nomMes="ene";
				break;
			case 2:
				nomMes="feb";
				break;
			case 3:
				nomMes="mar";
				break;
			case 4:
				nomMes="abr";
				break;
			case 5:
				nomMes="may";
				break;
			case 6:
				nomMes="jun";
				break;
			case 7:
				nomMes="jul";
				break;
			case 8:
				nomMes="ago";
				break;
			case 9:
				nomMes="sep";
				break;
			case 10:
				nomMes="oct";
				break;
			case 11:
				nomMes="nov";
				break;
			case 12:
				nomMes="dic";
				break;
	
			default:
				nomMes="mar";
				break;
		}
		return nomMes;
	}
	
	
	public String getNomMes() {
		return nomMes;
	}
	public void setNomMes(String nomMes) {
		this.nomMes = nomMes;
	}
	public int getyReal() {
		return yReal;
	}
	public void setyReal(int yReal) {
		this.yReal = yReal;
	}
	public int getxReal() {
		return xReal;
	}
	public void setxReal(int xReal) {
		this.xReal = xReal;
	}
	
	
	
}
